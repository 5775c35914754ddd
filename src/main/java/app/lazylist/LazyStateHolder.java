/*
 * Holds a list's first visible index and its offset as snapshot state, and feeds each new index to
 * an AverageTracker.
 */
package app.lazylist;

import lazylayout.AverageTracker;

import runtime.ParcelableHolder2;

public final class LazyStateHolder {
    public final AverageTracker averageSize;
    public final ParcelableHolder2 firstVisibleOffset;
    public final ParcelableHolder2 firstVisibleIndex;
    public boolean hasPendingScroll;
    public Object lastKnownItem;

    public LazyStateHolder(int i, int i2) {
        this.firstVisibleIndex = snapshots.StateFactory.create(i);
        this.firstVisibleOffset = snapshots.StateFactory.create(i2);
        this.averageSize = new AverageTracker(i, 30, 100);
    }

    public final void setIndices(int i, int i2) {
        // The check runs before any write, so a negative index throws IllegalArgumentException and
        // leaves all three fields unchanged.
        if (!(i >= 0.0f)) {
            throw new IllegalArgumentException(("Index should be non-negative (" + i + ")").toString());
        }
        this.firstVisibleIndex.setIntValue(i);
        this.averageSize.update(i);
        this.firstVisibleOffset.setIntValue(i2);
    }
}
