/*
 * ViewPager2 adapter whose pages are fragments supplied by the caller. The constructor copies the
 * given list into its own ArrayList. The page count is that list's size, and each position returns
 * the stored fragment as is.
 */
package app.fragments;

import java.util.ArrayList;

import app.base.BaseActivity;

public final class ItemListAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    public final ArrayList items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public ItemListAdapter(BaseActivity baseActivity, ArrayList list) {
        super(baseActivity);
        // Later changes to the caller's list do not reach the adapter, because only the elements
        // are copied into this list.
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        arrayList.clear();
        arrayList.addAll(list);
    }

    @Override
    public final long getItemId(int i) {
        // The id is simply the position: page 3 has id 3.
        return (long) i;
    }

    /** The page at the position: the tab fragments are handed in ready-made. */
    @Override
    public final androidx.fragment.app.Fragment createFragment(int i) {
        return (androidx.fragment.app.Fragment) this.items.get(i);
    }
}
