package app.util;

public abstract class EmptyArrays {
    /** Shared empty int array. */
    public static final int[] EMPTY = {};
}
