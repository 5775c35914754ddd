/*
 * Holds two mutable holders for the visible start and end items, with no behavior.
 */
package app.lazylist;

import runtime.ParcelableHolder2;

public final class LazyMeasureState implements androidx.compose.foundation.lazy.a_2 {
    public ParcelableHolder2 visibleEndItem;
    public ParcelableHolder2 visibleStartItem;
}
