package kotlin.sortedmap;

import java.util.Iterator;

/**
 * Iterable implementation that returns {@link EmptyHolder#EMPTY_ITERATOR}.
 */
public final class EmptyIterable implements Iterable {
    @Override
    public final Iterator iterator() {
        // Every call returns the same shared iterator from EmptyHolder.
        return EmptyHolder.EMPTY_ITERATOR;
    }
}
