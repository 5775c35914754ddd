/*
 * Finds five views of the gift card scanner page by id and keeps them with the root: a camera
 * preview, an overlay, a button, a text and a card frame. inflate creates the layout and delegates
 * to bind, which checks the ids in order and throws on the first absent one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.garlatra.customer.R;
import eu.garlatra.customer.views.customviews.ClippingRelativeLayout;

/**
 * Binding of gift_card_item, the gift card scanner page (QuanomexGiftCardScanFragment).
 */
public final class GiftCardScanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final PreviewView viewFinder;
    public final ClippingRelativeLayout trackerView;
    public final Button buttonView;
    public final TextView contentView;
    /** The card frame inside the overlay, which the overlay leaves clear (DispatchLambda 28). */
    public final View progressView;

    /**
     * Only stores its arguments. bind is the sole caller and rejects null lookups, so no field is
     * null on that path.
     */
    private GiftCardScanBinding(@NonNull LinearLayout rootView, PreviewView viewFinder, ClippingRelativeLayout trackerView, Button buttonView, TextView contentView, View progressView) {
        this.progressView = progressView;
        this.rootView = rootView;
        this.viewFinder = viewFinder;
        this.trackerView = trackerView;
        this.buttonView = buttonView;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftCardScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftCardScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only resolves layout params. A true attachToParent requires a non-null parent
        // for the addView call below.
        View root = inflater.inflate(R.layout.gift_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftCardScanBinding bind(@NonNull View rootView) {
        // Positions here match the casts below: 0 preview, 1 overlay, 2 button, 3 text, 4 frame.
        // The frame is kept as a plain View, so no cast constrains its widget type.
        int[] ids = {R.id.gc_scan_preview, R.id.gc_scan_overlay, R.id.gc_scan_cant_scan, R.id.gc_scan_no_card, R.id.gc_scan_frame};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Only the first failing id is reported, because the throw ends the loop.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The other four casts must match the layout's widget types, or a ClassCastException is
        // thrown here.
        return new GiftCardScanBinding((LinearLayout) rootView, (PreviewView) views[0], (ClippingRelativeLayout) views[1], (Button) views[2], (TextView) views[3], views[4]);
    }
}
