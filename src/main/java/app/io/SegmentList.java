/*
 * A read-only list view over an array of ByteString segments, built on Kotlin's AbstractList, with
 * an offsets array kept alongside it. Size and element access read straight from the segments
 * array.
 */
package app.io;

import java.util.RandomAccess;
import okio.ByteString;

import kotlin.collections.AbstractList;

public final class SegmentList extends AbstractList implements RandomAccess {
    /**
     * get(index) returns segments[index]; an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final ByteString[] segments;
    public final int[] offsets;

    public static final int FIRST = 0;

    public SegmentList(ByteString[] segments, int[] offsets) {
        this.segments = segments;
        this.offsets = offsets;
    }

    @Override 
    public final boolean contains(Object element) {
        // A non-ByteString argument answers false here, and -1 in indexOf and lastIndexOf, without
        // searching; only ByteStrings reach the inherited search.
        if (element instanceof ByteString) {
            return super.contains((ByteString) element);
        } else {
            return false;
        }
    }

    @Override 
    public final Object get(int index) {
        return segments[index];
    }

    @Override 
    public final int getSize() {
        return segments.length;
    }

    @Override 
    public final int indexOf(Object element) {
        if (element instanceof ByteString) {
            return super.indexOf((ByteString) element);
        } else {
            return -1;
        }
    }

    @Override 
    public final int lastIndexOf(Object element) {
        if (element instanceof ByteString) {
            return super.lastIndexOf((ByteString) element);
        } else {
            return -1;
        }
    }
}
