package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a LinearLayout root with a single image child; only built through its constructor.
 */
public final class ImageLayoutBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView image;

    public ImageLayoutBinding(LinearLayout root, ImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
