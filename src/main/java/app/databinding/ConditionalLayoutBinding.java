/*
 * Wraps a root, one view and one extra object for many small layouts. The layouts are told apart
 * by a variant number the constructor's caller supplies. inflate is the only factory here, and it
 * builds variant 12. getRoot maps each variant to a cast of root: RelativeLayout for 0, 4, 5, 8
 * and 10; LinearLayout for 1 to 3, 6, 7, 11 and 12; SwipeRefreshLayout for 9; ConstraintLayout for
 * any other value.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.ActionToolbar;

public final class ConditionalLayoutBinding implements ViewBinding {
    // Selects which of the shared layouts this binding holds
    public final int variant;
    public final ViewGroup root;
    public final View view;
    public final Object extra;

    /**
     * The caller chooses the variant, and it must match root's type because getRoot casts root by
     * that number. For example, variant 9 needs a SwipeRefreshLayout.
     */
    public ConditionalLayoutBinding(ViewGroup root, View view, Object extra, int variant) {
        this.variant = variant;
        this.root = root;
        this.view = view;
        this.extra = extra;
    }

    /**
     * Fills the same three fields from a typed pair: a ViewGroup goes into extra and an
     * ActionToolbar into view.
     */
    public ConditionalLayoutBinding(ViewGroup root, ViewGroup extra, ActionToolbar view, int variant) {
        this.variant = variant;
        this.root = root;
        this.extra = extra;
        this.view = view;
    }

    /** The web page screen (WebViewActivity): its toolbar in view, the LinearLayout root (variant 12). */
    public static ConditionalLayoutBinding inflate(android.view.LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller attaches getRoot itself.
        View rootView = inflater.inflate(eu.garlatra.customer.R.layout.activity_web_view, null, false);
        ActionToolbar toolbar = (ActionToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, eu.garlatra.customer.R.id.toolbar_web_view);
        // The toolbar is required. If it is missing, inflate throws NullPointerException naming
        // the resource instead of returning a partial binding.
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(eu.garlatra.customer.R.id.toolbar_web_view));
        }
        // With a null second argument, Java picks the more specific second constructor. So the
        // toolbar lands in view and extra stays null.
        return new ConditionalLayoutBinding((LinearLayout) rootView, null, toolbar, 12);
    }

    /** The LinearLayout root, as the screens that build this binding by hand read it. */
    public final LinearLayout linearRoot() {
        return getLinearRoot();
    }

    /**
     * Every branch casts root to LinearLayout, so variant does not change the result. A root of
     * another type throws ClassCastException here.
     */
    public final LinearLayout getLinearRoot() {
        int variant = this.variant;
        ViewGroup root = this.root;
        switch (variant) {
            case 1:
                return (LinearLayout) root;
            case 2:
                return (LinearLayout) root;
            case 3:
                return (LinearLayout) root;
            case 6:
                return (LinearLayout) root;
            case 7:
                return (LinearLayout) root;
            case 11:
                return (LinearLayout) root;
            default:
                return (LinearLayout) root;
        }
    }

    // CustomTextInputEditText's field (view) as the password toggle and the gift card inputs read it.
    public final View getEditText() {
        return view;
    }

    // The function form the checkout discount row and the membership screen call.
    public final RelativeLayout relativeRoot() {
        return getRelativeRoot();
    }

    /**
     * Same pattern as getLinearRoot with RelativeLayout: the result is root for every variant, or
     * ClassCastException if root is not a RelativeLayout.
     */
    public final RelativeLayout getRelativeRoot() {
        int variant = this.variant;
        ViewGroup root = this.root;
        switch (variant) {
            case 0:
                return (RelativeLayout) root;
            case 4:
                return (RelativeLayout) root;
            case 5:
                return (RelativeLayout) root;
            case 8:
                return (RelativeLayout) root;
            default:
                return (RelativeLayout) root;
        }
    }

    @Override
    public final View getRoot() {
        // Example: inflate's variant 12 goes through getLinearRoot and returns the inflated
        // LinearLayout. Variant 9 returns root as a SwipeRefreshLayout. An unlisted value such as
        // 13 falls to default and needs a ConstraintLayout.
        int variant = this.variant;
        ViewGroup root = this.root;
        switch (variant) {
            case 0:
                return getRelativeRoot();
            case 1:
                return getLinearRoot();
            case 2:
                return getLinearRoot();
            case 3:
                return getLinearRoot();
            case 4:
                return getRelativeRoot();
            case 5:
                return getRelativeRoot();
            case 6:
                return getLinearRoot();
            case 7:
                return getLinearRoot();
            case 8:
                return getRelativeRoot();
            case 9:
                return (SwipeRefreshLayout) root;
            case 10:
                return getRelativeRoot();
            case 11:
                return getLinearRoot();
            case 12:
                return getLinearRoot();
            default:
                return (ConstraintLayout) root;
        }
    }

    /** The membership billing screen (variant 4): its toolbar (view) and its list (extra). */
    public final View getToolbar() {
        return view;
    }

    /**
     * Returns extra untyped. It is null for the binding inflate builds.
     */
    public final Object getRecyclerView() {
        return extra;
    }

    /** The text input's TextInputLayout (extra), as the remaining-characters watcher reads it. */
    public final Object getInputLayout() {
        // This is the same field getRecyclerView returns; which meaning applies depends on the
        // layout the caller built.
        return extra;
    }
}
