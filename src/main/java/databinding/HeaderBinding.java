/*
 * Holds views that the caller has already found and passed to the public constructor; nothing here
 * inflates or looks them up, and getRoot returns the LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the chat screen's header: the back arrow and the title.
 */
public final class HeaderBinding implements ViewBinding {
    /**
     * Stored as passed and not read in this class.
     */
    public final int variant;
    public final LinearLayout root;
    public final ImageView clickableArrow;
    public final TextView title;

    public HeaderBinding(LinearLayout root, ImageView clickableArrow, TextView title, int variant) {
        this.variant = variant;
        this.root = root;
        this.clickableArrow = clickableArrow;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
