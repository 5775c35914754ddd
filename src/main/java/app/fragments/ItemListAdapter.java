package app.fragments;

import java.util.ArrayList;

import app.base.BaseActivity;

/**
 * Page adapter over a private copy of the given list; later changes to the caller's list do not
 * show here.
 */
public final class ItemListAdapter extends l4.e_2 {
    public final ArrayList items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public ItemListAdapter(BaseActivity baseActivity, ArrayList list) {
        super(baseActivity);
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        arrayList.clear();
        arrayList.addAll(list);
    }

    /**
     * The position is the id, so moving an item changes its id.
     */
    @Override
    public final long getItemId(int i) {
        return (long) i;
    }
}
