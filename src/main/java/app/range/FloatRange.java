/*
 * Closed float range backed by primitive bounds. The Comparable methods box them, and contains
 * compares through Number.floatValue, so a value that is not a Number throws ClassCastException.
 */
package app.range;

import kotlin.ranges.ClosedFloatingPointRange;

public final class FloatRange implements ClosedFloatingPointRange {
    public final float start;
    public final float endInclusive;

    public FloatRange(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof FloatRange) {
            // Any two empty ranges are equal whatever their bounds; otherwise both bounds must
            // match with ==, so a NaN bound never matches.
            if (!isEmpty() || !((FloatRange) o).isEmpty()) {
                FloatRange other = (FloatRange) o;
                if (start != other.start || endInclusive != other.endInclusive) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every empty range hashes to -1, in line with equals treating all empty ranges as one.
        return isEmpty() ? -1 : Float.hashCode(start) * 31 + Float.hashCode(endInclusive);
    }

    @Override
    public final boolean contains(Comparable value) {
        return lessThanOrEquals(getStart(), value) && lessThanOrEquals(value, getEndInclusive());
    }

    @Override
    public final boolean isEmpty() {
        // The negation makes NaN bounds count as empty: 2..1 and NaN..1 are both empty, while 1..1
        // is not.
        return !(start <= endInclusive);
    }

    @Override
    public final String toString() {
        return start + ".." + endInclusive;
    }

    @Override
    public final Comparable getStart() {
        return Float.valueOf(start);
    }

    @Override
    public final Comparable getEndInclusive() {
        return Float.valueOf(endInclusive);
    }

    @Override
    public final boolean lessThanOrEquals(Comparable a, Comparable b) {
        return ((Number) a).floatValue() <= ((Number) b).floatValue();
    }
}
