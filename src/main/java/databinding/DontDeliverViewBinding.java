/*
 * Inflates view_dont_deliver and binds its second address label and its OK button, refusing to
 * build a binding when either is missing. inflate() always routes through bind(). bind() checks
 * the views in a fixed order inside a labeled block and leaves through break at the first null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of view_dont_deliver, the CustomDontDeliverView's layout: the message that the shop does not deliver to
 * the address, the web shop line and the OK button.
 */
public final class DontDeliverViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView labelDontDeliverAddressText2;

    @NonNull
    public final Button actionButton;

    public DontDeliverViewBinding(@NonNull LinearLayout rootView, @NonNull TextView labelDontDeliverAddressText2, @NonNull Button actionButton) {
        this.rootView = rootView;
        this.labelDontDeliverAddressText2 = labelDontDeliverAddressText2;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DontDeliverViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the layout's own root is returned; the addView below
        // attaches it when requested, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.view_dont_deliver, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DontDeliverViewBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        // Each failed lookup breaks out with id still holding the id just tried. If both views are
        // missing, id is label_dont_deliver_address_2, so the message names the label, not the
        // button.
        missingId: {
            id = R.id.label_dont_deliver_address_2;
            TextView labelDontDeliverAddressText2 = ViewBindings.findChildViewById(rootView, id);
            if (labelDontDeliverAddressText2 == null) {
                break missingId;
            }

            id = R.id.dont_deliver_ok_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the root must be a LinearLayout, or the cast
            // throws ClassCastException.
            return new DontDeliverViewBinding((LinearLayout) rootView, labelDontDeliverAddressText2, actionButton);
        }
        // getResourceName turns the int id into its package:id/name form, for example one ending
        // in id/dont_deliver_ok_button, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
