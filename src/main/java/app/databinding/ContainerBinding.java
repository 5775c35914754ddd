/*
 * Wraps a single container as a ViewBinding. getRoot casts it to LinearLayout when variant is 0
 * and to RelativeLayout for any other value, so the caller's variant must match the container's
 * type or the cast throws ClassCastException.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    // Selects which of the shared layouts this binding holds
    public final int variant;
    public final ViewGroup container;

    public ContainerBinding(ViewGroup container, int variant) {
        this.variant = variant;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        int variant = this.variant;
        ViewGroup container = this.container;
        switch (variant) {
            case 0:
                return (LinearLayout) container;
            default:
                return (RelativeLayout) container;
        }
    }
}
