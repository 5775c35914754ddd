/*
 * Holds a FrameLayout and the ImageView inside it as a ViewBinding. getRoot returns the
 * FrameLayout, and the image field gives callers direct access to the picture.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class FrameImageBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView image;

    public FrameImageBinding(FrameLayout root, ImageView image, int variant) {
        this.root = root;
        this.image = image;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
