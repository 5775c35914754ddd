/*
 * Wraps a track list as a FrozenList built by FrozenList.copyOf; EMPTY is the shared no-track
 * instance, built from ArrayFrozenList.EMPTY in the static block when the class loads.
 */
package app.media2;

import media.MediaUtil;

import java.util.List;

import collect.ArrayFrozenList;
import collect.FrozenList;
import collect.FrozenListIterator;

public final class ImmutableTracks {

    /** An instance with no tracks. */
    public static final ImmutableTracks EMPTY;

    public final FrozenList items;

    static {
        FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
        EMPTY = new ImmutableTracks(ArrayFrozenList.EMPTY);
        MediaUtil.toMaxRadixString(0);
        MediaUtil.toMaxRadixString(1);
    }

    public ImmutableTracks(List tracks) {
        this.items = FrozenList.copyOf(tracks);
    }
}
