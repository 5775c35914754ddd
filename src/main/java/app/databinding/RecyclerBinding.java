package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.ActionToolbar;

/**
 * Shared by many layouts; only variants 3 and 7 have fixed constructors, the rest come from the
 * caller.
 */
public final class RecyclerBinding implements ViewBinding {
    // Selects which of the shared layouts this binding holds
    public final int variant;
    public final ViewGroup container;
    public final View firstView;
    public final View secondView;
    public final Object thirdView;

    /**
     * The caller must pass a variant matching the container type or getRoot throws.
     */
    public RecyclerBinding(ViewGroup container, View firstView, View secondView, Object thirdView, int variant) {
        this.variant = variant;
        this.container = container;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    /**
     * Variant 7 places a RecyclerView in secondView and a LinearLayout in thirdView.
     */
    public RecyclerBinding(LinearLayout container, TextView firstView, LinearLayout thirdView,
            RecyclerView secondView) {
        variant = 7;
        this.container = container;
        this.firstView = firstView;
        this.thirdView = thirdView;
        this.secondView = secondView;
    }

    /**
     * Variant 3 takes the second list before the first.
     */
    public RecyclerBinding(LinearLayout container, RecyclerView secondView, RecyclerView firstView,
            ActionToolbar thirdView) {
        variant = 3;
        this.container = container;
        this.secondView = secondView;
        this.firstView = firstView;
        this.thirdView = thirdView;
    }

    // The force update screen (variant 2: update button, message, toolbar) under the names its
    // readers use.
    public final LinearLayout linearRoot() { return getLinearRoot(); }
    public final View getViewC() { return firstView; }
    public final View getUpdateButton() { return firstView; }
    public final TextView getUpdateMessage() { return (TextView) secondView; }
    public final Object getExtra() { return thirdView; }
    // The date and time picker dialog (variant 8) reads its DatePicker as viewD.
    public final View getViewD() { return secondView; }

    public final LinearLayout getLinearRoot() {
        int variant = this.variant;
        ViewGroup container = this.container;
        // Each case casts to LinearLayout; variants 1, 4 and 11 or above would throw.
        switch (variant) {
            case 0:
                return (LinearLayout) container;
            case 2:
                return (LinearLayout) container;
            case 3:
                return (LinearLayout) container;
            case 5:
                return (LinearLayout) container;
            case 6:
                return (LinearLayout) container;
            case 7:
                return (LinearLayout) container;
            case 8:
                return (LinearLayout) container;
            case 9:
                return (LinearLayout) container;
            default:
                return (LinearLayout) container;
        }
    }

    @Override
    public final View getRoot() {
        ViewGroup container = this.container;
        int variant = this.variant;
        // Variants 1 and 4 expect a RelativeLayout, 11 and up a ScrollView, all others a
        // LinearLayout.
        switch (variant) {
            case 0:
                return getLinearRoot();
            case 1:
                {
                    RelativeLayout layout;
                    // Both inner branches make the same cast, so variants 1 and 4 behave
                    // identically.
                    switch (variant) {
                        case 1:
                            layout = (RelativeLayout) container;
                            break;
                        default:
                            layout = (RelativeLayout) container;
                            break;
                    }
                    return layout;
                }
            case 2:
                return getLinearRoot();
            case 3:
                return getLinearRoot();
            case 4:
                {
                    RelativeLayout layout;
                    switch (variant) {
                        case 1:
                            layout = (RelativeLayout) container;
                            break;
                        default:
                            layout = (RelativeLayout) container;
                            break;
                    }
                    return layout;
                }
            case 5:
                return getLinearRoot();
            case 6:
                return getLinearRoot();
            case 7:
                return getLinearRoot();
            case 8:
                return getLinearRoot();
            case 9:
                return getLinearRoot();
            case 10:
                return getLinearRoot();
            default:
                // Any variant past 10 must have been built with a ScrollView container.
                return (ScrollView) container;
        }
    }
}
