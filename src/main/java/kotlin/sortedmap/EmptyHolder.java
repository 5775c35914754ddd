/*
 * Shares one empty iterator and one EmptyIterable whose iterator() returns it, so callers needing
 * an empty sequence allocate nothing.
 */
package kotlin.sortedmap;

/**
 * Shared empty iterator and iterable.
 */
public abstract class EmptyHolder {
    public static final java.util.Iterator EMPTY_ITERATOR =
            java.util.Collections.emptyIterator();
    public static final EmptyIterable EMPTY_ITERABLE = new EmptyIterable();
}
