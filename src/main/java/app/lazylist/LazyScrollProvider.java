/*
 * Reports which item indices a lazy list should keep placed. The visible range is widened by
 * extraItems on each side and clamped to the valid indices.
 */
package app.lazylist;

import collectionutils.ListUtils3;

import layout.ActionViewHolder2;

import lazylayout.ScrollProvider;

public final class LazyScrollProvider implements ScrollProvider {
    public final int extraItems;
    public final ItemInfo state;

    public LazyScrollProvider(ItemInfo state, int i) {
        this.state = state;
        this.extraItems = i;
    }

    @Override
    public final int getItemCount() {
        return ((AddSpecialContinuation) this.state.getLayoutInfo()).totalItemsCount;
    }

    @Override
    public final int getLastPlacedIndex() {
        AddSpecialContinuation info = (AddSpecialContinuation) this.state.getLayoutInfo();
        // Reads the last visible item's index, so it needs a non-empty visible list. Example: last
        // visible 10, extraItems 2 and 12 items give min(11, 12) = 11.
        return Math.min(getItemCount() - 1, ((AutomatedMessageViewHolder) (DeepLinkType) ListUtils3.lastOrNull(info.visibleItems)).index + this.extraItems);
    }

    @Override
    public final void remeasure() {
        ActionViewHolder2 remeasurement = this.state.remeasurement;
        if (remeasurement != null) {
            ((androidx.compose.ui.node.a_2) remeasurement).j();
        }
    }

    @Override
    public final boolean hasVisibleItems() {
        return !((AddSpecialContinuation) this.state.getLayoutInfo()).visibleItems.isEmpty();
    }

    @Override
    public final int getFirstPlacedIndex() {
        // First visible 1 with extraItems 2 clamps to 0.
        return Math.max(0, this.state.getFirstVisibleItemIndex() - this.extraItems);
    }
}
