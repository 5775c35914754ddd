/*
 * Orders aspect ratios by how well they fit a target ratio, each ratio being drawn as the largest
 * rectangle of that shape inside a box sized by the fallback ratio, which is 4:3 when none is
 * given. Ratios whose rectangle covers the target's in both width and height sort first, smallest
 * area first; the rest follow, those overlapping the target most first.
 */
package app.media;

import android.graphics.RectF;
import android.util.Rational;

import java.util.Comparator;

public final class AspectRatioComparator implements Comparator<Rational> {
    public final Rational fallbackRatio;
    public final RectF targetRect;

    public AspectRatioComparator(Rational targetRatio, Rational fallbackRatio) {
        if (fallbackRatio == null) {
            fallbackRatio = new Rational(4, 3);
        }
        this.fallbackRatio = fallbackRatio;

        // Computed last because ratioRect reads fallbackRatio, which must already be assigned.
        targetRect = ratioRect(targetRatio);
    }

    /**
     * Example with a 4:3 box: 16:9 is wider, so width stays 4 and height is 9*4/16 = 2.25; 1:1 is
     * narrower, so height stays 3 and width is 1*3/1 = 3.
     */
    public final RectF ratioRect(Rational ratio) {
        if (ratio.floatValue() == fallbackRatio.floatValue()) {
            return new RectF(0, 0, fallbackRatio.getNumerator(), fallbackRatio.getDenominator());
        } else if (ratio.floatValue() > fallbackRatio.floatValue()) {
            float height = (float) ratio.getDenominator() * fallbackRatio.getNumerator() / ratio
                    .getNumerator();
            return new RectF(0, 0, fallbackRatio.getNumerator(), height);
        } else {
            float width = (float) ratio.getNumerator() * fallbackRatio.getDenominator() / ratio
                    .getDenominator();
            return new RectF(0, 0, width, fallbackRatio.getDenominator());
        }
    }

    /**
     * All rectangles from ratioRect start at (0, 0), so their intersection is the smaller width
     * times the smaller height.
     */
    public static float overlapArea(RectF a, RectF b) {
        float width = (a.width() < b.width()) ? a.width() : b.width();
        float height = (a.height() < b.height()) ? a.height() : b.height();
        return width * height;
    }

    @Override
    public final int compare(Rational r1, Rational r2) {
        if (r1.equals(r2)) {
            return 0;
        }

        RectF r1Rect = ratioRect(r1);
        RectF r2Rect = ratioRect(r2);
        boolean r1IsLargeEnough = r1Rect.width() >= targetRect.width()
                && r1Rect.height() >= targetRect.height();
        boolean r2IsLargeEnough = r2Rect.width() >= targetRect.width()
                && r2Rect.height() >= targetRect.height();

        if (r1IsLargeEnough && r2IsLargeEnough) {
            float r1Area = r1Rect.width() * r1Rect.height();
            float r2Area = r2Rect.width() * r2Rect.height();

            // With a 16:9 target in a 4:3 box, 16:9 (4 x 2.25, area 9) sorts before 4:3 (4 x 3,
            // area 12), while 1:1 (3 x 3) is too narrow and comes after both.
            return (int) Math.signum(r1Area - r2Area);
        } else if (r1IsLargeEnough) {
            return -1;
        } else if (r2IsLargeEnough) {
            return 1;
        } else {
            // Both are too small: prefer the one that covers more of the target rect.
            float r1MinDelta = overlapArea(r1Rect, targetRect);
            float r2MinDelta = overlapArea(r2Rect, targetRect);

            return -(int) Math.signum(r1MinDelta - r2MinDelta);
        }
    }
}
