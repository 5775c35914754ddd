/*
 * Wraps a single ImageView in a final field, with no behavior of its own.
 */
package app.image2;

import android.widget.ImageView;

public final class ImageViewTarget {
    public final ImageView view;

    public ImageViewTarget(ImageView view) {
        this.view = view;
    }
}
