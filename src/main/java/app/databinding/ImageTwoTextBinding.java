/*
 * Inflates or binds view_telme_nia_card, a card made of a LinearLayout, one ImageView and two
 * TextViews, and keeps those four views as public fields. inflate creates the layout unattached,
 * attaches it to parent only on request and passes it to bind. bind looks up each child by numeric
 * id and fails on the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

public final class ImageTwoTextBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView image;
    public final TextView firstText;
    public final TextView secondText;

    public ImageTwoTextBinding(LinearLayout root, ImageView image, TextView firstText, TextView secondText, int variant) {
        this.root = root;
        this.image = image;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Inflates view_telme_nia_card, the layout of QuanomexTelmeNiaCard.
     */
    public static ImageTwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the parent's layout params apply. The following addView
        // attaches it only when attachToParent is true.
        View root = inflater.inflate(R.layout.view_telme_nia_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageTwoTextBinding bind(View view) {
        // id tracks the lookup in progress, so the exception at the end names the first child that
        // was not found.
        int id = 2131362938;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, 2131362938);
        if (image != null) {
            id = 2131363275;
            TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131363275);
            if (firstText != null) {
                id = 2131363276;
                TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131363276);
                if (secondText != null) {
                    // The root cast throws ClassCastException if the bound view is not a
                    // LinearLayout.
                    return new ImageTwoTextBinding((LinearLayout) view, image, firstText, secondText, 1);
                }
            }
        }
        // Example: the image and first text are found but the second text is not. id still holds
        // the third lookup's id, and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
