/*
 * Inflates or binds the view_carousel_image_layout layout and exposes its ImageView. inflate
 * always inflates unattached, adds the view to the parent itself only when asked, and then hands
 * it to bind for the required lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding for a LinearLayout root with a single image child.
 */
public final class ImageLayoutBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView image;

    public ImageLayoutBinding(LinearLayout root, ImageView image) {
        this.root = root;
        this.image = image;
    }

    /**
     * Inflates view_carousel_image_layout, the image page of the carousel (decoration.CarouselAdapter).
     */
    public static ImageLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the layout use the parent's layout params, while false defers
        // attaching to the explicit addView. If attachToParent is true and parent is null, addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.view_carousel_image_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageLayoutBinding bind(View view) {
        // The image child is required. If it is missing, bind throws rather than returning a
        // binding with a null image.
        ImageView image = ViewBindings.findChildViewById(view, R.id.carousel_layout_image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.carousel_layout_image)));
        }
        // The cast assumes the bound view is a LinearLayout and throws ClassCastException
        // otherwise.
        return new ImageLayoutBinding((LinearLayout) view, image);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
