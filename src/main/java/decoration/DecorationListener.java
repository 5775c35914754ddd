/*
 * Layout listener that replaces the carousel's first item decoration with spacing sized to its
 * alignment, then unregisters itself so it runs once.
 */
package decoration;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import carousel.Alignment;

import itemdecoration.SpacingDecoration;

public final class DecorationListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CarouselAdapter pager;
    public final CarouselViewHolder holder;

    public DecorationListener(CarouselAdapter carouselAdapter, CarouselViewHolder viewHolder) {
        this.pager = carouselAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onGlobalLayout() {
        CarouselAdapter adapter = this.pager;
        // Removing the decoration at index 0 before adding a new one there keeps spacing from
        // stacking at that slot.
        if (adapter.recyclerView.getItemDecorationCount() > 0) {
            adapter.recyclerView.removeItemDecorationAt(0);
        }

        int index = 0;
        Alignment alignment = Alignment.START;
        Alignment currentAlignment = adapter.alignment;
        RecyclerView.ViewHolder holder = this.holder;
        // START alignment adds zero spacing; any other alignment uses the measured item width, so
        // a 320-pixel-wide item gives SpacingDecoration(320).
        if (currentAlignment == alignment) {
            adapter.recyclerView.addItemDecoration(new SpacingDecoration(index), index);
        } else {
            int width = holder.itemView.getWidth();
            adapter.recyclerView.addItemDecoration(new SpacingDecoration(width), index);
        }
        // Without this removal every later layout pass would repeat the swap.
        holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
