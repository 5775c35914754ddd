/*
 * Carousel adapter whose positions map back onto a finite item list: getItem and getRealPosition
 * reduce a position modulo the item count.
 */
package decoration;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import carousel.Alignment;
import carousel.CarouselConfig;
import carousel.CarouselItem;

import java.util.ArrayList;

// Repeats the items endlessly by reporting a huge item count and wrapping positions.
public final class InfinitePagerAdapter extends CarouselAdapter {

    public InfinitePagerAdapter(
            RecyclerView recyclerView,
            CarouselConfig carouselConfig,
            Alignment alignment,
            boolean enabled,
            ImageView.ScaleType scaleType,
            Drawable drawable
    ) {
        super(recyclerView, carouselConfig, alignment, enabled, scaleType, drawable);
    }

    @Override
    public final CarouselItem getItem(int position) {
        CarouselItem carouselItem = null;
        // Positions below the count wrap by modulo, so with 3 items position 7 returns item 1;
        // with no items the count is 0 and null is returned.
        if (position < getItemCount()) {
            ArrayList items = this.items;
            carouselItem = (CarouselItem) items.get(position % items.size());
        }
        return carouselItem;
    }

    @Override
    public final int getRealPosition(int position) {
        // -1 marks an empty list and avoids a modulo by zero.
        if (this.items.size() == 0) return -1;
        return position % this.items.size();
    }

    @Override
    public final int getItemCount() {
        if (this.items.isEmpty()) return 0;
        // Any list with at least one item reports Integer.MAX_VALUE.
        return Integer.MAX_VALUE;
    }
}
