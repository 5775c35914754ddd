/*
 * Adapts an ItemInfo list state for scroll animation. Counts, indices and offsets come from its
 * latest layout info, distances to items that are not laid out are estimated from the average
 * visible item size, and snapToItem jumps straight to a position.
 */
package app.lazylist;

import collectionutils.ListUtils3;

import layout.ActionViewHolder2;

import lazylayout.AnimatedScrollScope;
import lazylayout.EmptyKeyIndexMap;

import java.util.List;

public final class LazyLayoutInfo implements AnimatedScrollScope {
    public final ItemInfo state;

    public LazyLayoutInfo(ItemInfo state) {
        this.state = state;
    }

    @Override
    public final int getItemCount() {
        return ((AddSpecialContinuation) this.state.getLayoutInfo()).totalItemsCount;
    }

    @Override
    public final int getFirstVisibleItemScrollOffset() {
        return this.state.scrollPosition.firstVisibleOffset.getIntValue();
    }

    @Override
    public final int getFirstVisibleItemIndex() {
        return this.state.getFirstVisibleItemIndex();
    }

    @Override
    public final int getAverageItemSize() {
        AddSpecialContinuation info = (AddSpecialContinuation) this.state.getLayoutInfo();
        List items = info.visibleItems;
        int size = items.size();
        int total = 0;
        for (int i = 0; i < size; i++) {
            AutomatedMessageViewHolder item = (AutomatedMessageViewHolder) ((DeepLinkType) items.get(i));
            total += item.sizeWithSpacing;
        }
        // Integer division: sizes 100, 110 and 121 sum to 331, giving 110, and itemSpacing 8 then
        // makes 118.
        return (total / items.size()) + info.itemSpacing;
    }

    @Override
    public final int getEdgeItemIndex() {
        List items = ((AddSpecialContinuation) this.state.getLayoutInfo()).visibleItems;
        DeepLinkType last = items.isEmpty() ? null : (DeepLinkType) items.get(items.size() - 1);
        return last != null ? ((AutomatedMessageViewHolder) last).index : 0;
    }

    @Override
    public final int getTargetItemOffset(int i) {
        List items = ((AddSpecialContinuation) this.state.getLayoutInfo()).visibleItems;
        int size = items.size();
        int fallback = 0;
        int position = 0;
        Object found;
        // Linear search of the visible items; an index that is not visible yields offset 0.
        while (true) {
            if (position >= size) {
                found = null;
                break;
            }
            found = items.get(position);
            if (((AutomatedMessageViewHolder) (DeepLinkType) found).index == i) {
                break;
            }
            position++;
        }
        DeepLinkType item = (DeepLinkType) found;
        return item != null ? ((AutomatedMessageViewHolder) item).offset : fallback;
    }

    @Override
    public final float calculateDistanceTo(int i, int i2) {
        int d = getAverageItemSize();
        ItemInfo state = this.state;
        // i3 counts items from the first visible one to i, and i2 is clamped to at most d in
        // either direction. Example: d 100, first visible item 2 at offset 30, i 5 and i2 150 give
        // 300 + 100 - 30 = 370.
        int i3 = i - state.getFirstVisibleItemIndex();
        int min = Math.min(Math.abs(i2), d);
        return (float) (d * i3) + (i2 < 0 ? -1 * min : min) - state.scrollPosition.firstVisibleOffset.getIntValue();
    }

    @Override
    public final void snapToItem(int i, int i2) {
        LazyStateHolder s = this.state.scrollPosition;
        s.setIndices(i, i2);
        s.lastKnownItem = null;
        ScrollMode mode = this.state.scrollMode;
        // Clearing the entries, key map and last index drops state tied to the old position;
        // remeasurement is then called only when one is attached.
        mode.entries.clear();
        mode.keyMap = EmptyKeyIndexMap.EMPTY;
        mode.lastIndex = -1;
        ActionViewHolder2 remeasurement = this.state.remeasurement;
        if (remeasurement != null) {
            ((androidx.compose.ui.node.a_2) remeasurement).j();
        }
    }
}
