/*
 * Orders items by the index that keySelector reports for each item's key, with sortMode choosing
 * both the item type and the direction.
 */
package app.lazylist;

import java.util.Comparator;

import comparisons.ComparisonHelper;

import items.MeasureItem;

import lazylayout.KeyProvider;

public final class ItemComparator implements Comparator {
    public final int sortMode;
    public final KeyProvider keySelector;

    public ItemComparator(KeyProvider keySelector, int sortMode) {
        this.sortMode = sortMode;
        this.keySelector = keySelector;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int sortMode = this.sortMode;
        KeyProvider keySelector = this.keySelector;
        // Modes 0 and 1 compare AutomatedMessageViewHolder keys as given, and 2 and 3 swap the
        // arguments to reverse the order. Mode 4 compares MeasureItem keys as given, and any other
        // value compares them swapped. Items of the other type throw ClassCastException.
        switch (sortMode) {
            case 0:
                return ComparisonHelper.compareValues(keySelector.getIndex(((AutomatedMessageViewHolder) obj).key), keySelector.getIndex(((AutomatedMessageViewHolder) obj2).key));
            case 1:
                return ComparisonHelper.compareValues(keySelector.getIndex(((AutomatedMessageViewHolder) obj).key), keySelector.getIndex(((AutomatedMessageViewHolder) obj2).key));
            case 2:
                // With obj at index 3 and obj2 at index 5, this compares 5 with 3, the reverse of
                // what mode 0 gives for the same pair.
                return ComparisonHelper.compareValues(keySelector.getIndex(((AutomatedMessageViewHolder) obj2).key), keySelector.getIndex(((AutomatedMessageViewHolder) obj).key));
            case 3:
                return ComparisonHelper.compareValues(keySelector.getIndex(((AutomatedMessageViewHolder) obj2).key), keySelector.getIndex(((AutomatedMessageViewHolder) obj).key));
            case 4:
                return ComparisonHelper.compareValues(keySelector.getIndex(((MeasureItem) obj).key), keySelector.getIndex(((MeasureItem) obj2).key));
            default:
                return ComparisonHelper.compareValues(keySelector.getIndex(((MeasureItem) obj2).key), keySelector.getIndex(((MeasureItem) obj).key));
        }
    }
}
