package app.media;

import android.util.Rational;
import android.util.Size;

import app.camera.CameraConfig;
import app.util.Checks;

public abstract class CameraAspectRatios {
    public static final Rational RATIO_4_3 = new Rational(4, 3);
    public static final Rational RATIO_3_4 = new Rational(3, 4);
    public static final Rational RATIO_16_9 = new Rational(16, 9);
    public static final Rational RATIO_9_16 = new Rational(9, 16);

    /**
     * Checks whether the resolution matches the target aspect ratio, either exactly or, for
     * resolutions not smaller than the minimum area, within a 16 pixel tolerance on a side that
     * is a multiple of 16.
     */
    public static boolean isValidResolution(Size resolution,
            Rational targetAspectRatio) {
        if (targetAspectRatio == null) {
            return false;
        }

        // Rational compares reduced terms, so 1920x1080 matches 16:9 exactly.
        if (targetAspectRatio.equals(new Rational(resolution.getWidth(), resolution.getHeight()))) {
            return true;
        }

        // Below the minimum area, only an exact ratio match passes.
        if (resolution.getWidth() * resolution.getHeight() < CameraConfig.getMinArea(
                CameraConfig.minSize)) {
            return false;
        }

        int w = resolution.getWidth();
        int h = resolution.getHeight();
        Rational targetAspectRatioRev = new Rational(
                targetAspectRatio.getDenominator(),
                targetAspectRatio.getNumerator());

        // When both sides are multiples of 16, either side may be the padded one. For 1920x1088
        // against 16:9, the height 1072 scales to about 1905.8, which lies within 16 of 1920.
        if (w % 16 == 0 && h % 16 == 0) {
            if (isWithinRatioTolerance(Math.max(0, h - 16), w, targetAspectRatio)
                    || isWithinRatioTolerance(Math.max(0, w - 16), h,
                    targetAspectRatioRev)) {
                return true;
            }
        } else if (w % 16 == 0) {
            // Only the side that is a multiple of 16 serves as the reference; the other side is
            // scaled by the ratio.
            return isWithinRatioTolerance(h, w, targetAspectRatio);
        } else if (h % 16 == 0) {
            return isWithinRatioTolerance(w, h, targetAspectRatioRev);
        }

        return false;
    }

    /**
     * Returns whether {@code lPixels} scaled by the target aspect ratio lies strictly within
     * 16 pixels of {@code wPixels}, which must be a multiple of 16.
     */
    public static boolean isWithinRatioTolerance(
            int lPixels, int wPixels, Rational targetAspectRatio) {
        // A wPixels that is not a multiple of 16 is rejected.
        Checks.checkArgument(wPixels % 16 == 0);
        double aspectRatio =
                (double) (targetAspectRatio.getNumerator() * lPixels)
                        / targetAspectRatio.getDenominator();
        // Both bounds are exclusive, and the lower bound is clamped at 0.
        return aspectRatio > Math.max(0, wPixels - 16)
                && aspectRatio < wPixels + 16;
    }
}
