package kotlin.sortedmap;

/**
 * Shared empty iterator and iterable.
 */
public abstract class EmptyHolder {
    /**
     * Shared instances, so empty results need no allocation per call.
     */
    public static final EmptyIterator EMPTY_ITERATOR =
            new EmptyIterator();
    public static final EmptyIterable EMPTY_ITERABLE = new EmptyIterable();
}
