package app.media;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Size;

import util.StringUtils;
import androidx.core.util.Preconditions;

/** Utility for camera matrices. */
public abstract class CameraMatrixUtil {
    /** A RectF with normalized values. */
    public static final RectF NORMALIZED_RECT = new RectF(-1, -1, 1, 1);

    /**
     * Creates a Matrix that maps {@code sourceRect} to {@code destRect} through normalized
     * coordinates, rotating by {@code rotationDegrees} and optionally mirroring horizontally.
     */
    public static Matrix createTransformMatrix(
            int rotationDegrees,
            RectF sourceRect,
            RectF destRect,
            boolean isMirrored) {

        // Map the source rect to normalized coordinates.
        Matrix sourceToOpenGlNDC = new Matrix();
        // FILL scales each axis independently, so the aspect ratio is not kept.
        sourceToOpenGlNDC.setRectToRect(sourceRect, NORMALIZED_RECT,
                Matrix.ScaleToFit.FILL);

        // Rotation is always applied around (0, 0).
        sourceToOpenGlNDC.postRotate(rotationDegrees);

        // Mirror horizontally.
        if (isMirrored) {
            // The mirror comes after rotation in normalized space, so it flips the rotated image's
            // horizontal axis.
            sourceToOpenGlNDC.postScale(-1f, 1f);
        }

        // Map normalized coordinates to the destination rect.
        Matrix openGlToDesiredNDC = new Matrix();
        openGlToDesiredNDC.setRectToRect(NORMALIZED_RECT, destRect,
                Matrix.ScaleToFit.FILL);
        // postConcat applies the destination mapping last. The order is source, rotate, mirror,
        // destination, and changing it changes the result.
        sourceToOpenGlNDC.postConcat(openGlToDesiredNDC);

        return sourceToOpenGlNDC;
    }

    /** Returns if the rotation requires flipping the image width/height. */
    public static boolean isSidewaysRotation(int rotation) {
        // Only the four right angles are accepted; anything else, including -90 or 360, throws.
        boolean isValid = (rotation == 0 || rotation == 90
                || rotation == 180 || rotation == 270);
        if (!isValid) {
            throw new IllegalArgumentException(StringUtils.concat("Invalid rotation degrees: ", rotation));
        }
        return (rotation == 90 || rotation == 270);
    }

    /**
     * Returns true if the two sizes are considered to have the same aspect ratio, allowing a
     * one pixel tolerance on each side (on {@code width} only when {@code l} is false).
     */
    public static boolean isAspectCompatible(Size width, boolean l, Size targetSize) {
        float w;
        float h;
        // With l true the first size's ratio is exact. Otherwise it widens to a range of one pixel
        // each way: 640x480 spans about 1.3285 to 1.3382.
        if (l) {
            w = (float) width.getWidth() / width.getHeight();
            h = w;
        } else {
            w = (width.getWidth() + 1f) / (width.getHeight() - 1f);
            h = (width.getWidth() - 1f) / (width.getHeight() + 1f);
        }

        float tw = (targetSize.getWidth() + 1f) / (targetSize.getHeight() - 1f);
        float th = (targetSize.getWidth() - 1f) / (targetSize.getHeight() + 1f);

        // True when the two ranges overlap.
        return w >= th && tw >= h;
    }

    /** Rotates an image size by the given number of degrees. */
    public static Size rotateSize(int degrees, Size size) {
        // Non-multiples of 90 are rejected before normalizing.
        Preconditions.checkArgument(degrees % 90 == 0,
                "Invalid rotation degrees: " + degrees);
        // Maps negative angles into 0-359, so -90 becomes 270 and 450 becomes 90.
        degrees = (degrees % 360 + 360) % 360;

        if (isSidewaysRotation(degrees) ) {
            return new Size(size.getHeight(), size.getWidth());
        } else {
            return size;
        }
    }
}
