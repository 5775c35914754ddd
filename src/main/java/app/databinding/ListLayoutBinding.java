/*
 * Holds the views of several list and grid layouts in one class, using seven shared fields typed
 * View or ViewGroup and an int variant that names the layout. Two constructors take variant from
 * the caller and three fix it at 8, 1 and 5; the static inflate builds variant 8 from
 * fragment_cart_products. getRoot either delegates to getLinearGroup or getRelativeGroup or casts
 * directly, so the class of the view stored in the chosen field must match the variant. Each typed
 * getter casts a single field and throws ClassCastException on a binding whose field holds another
 * class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import eu.garlatra.customer.views.customviews.Custom10off50Tracker;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.ToolbarBack;

import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.R;

public final class ListLayoutBinding implements ViewBinding {
    /**
     * getRoot maps it as follows: 0 to 3 give group as a LinearLayout; 4 and 6 give group as a
     * RelativeLayout; 7 gives buttonView and 8 gives contentView, both as RelativeLayouts; 5 gives
     * contentView as a ScrollView; any other value gives buttonView as a ConstraintLayout.
     */
    public final int variant;
    public final ViewGroup group;
    public final View buttonView;
    public final View contentView;
    public final View trackerView;
    public final View labelView;
    public final View progressView;
    public final View headerView;

    public ListLayoutBinding(ViewGroup group, View buttonView, View contentView, View trackerView, View labelView, View progressView, View headerView, int variant) {
        this.variant = variant;
        this.group = group;
        this.buttonView = buttonView;
        this.contentView = contentView;
        this.trackerView = trackerView;
        this.labelView = labelView;
        this.progressView = progressView;
        this.headerView = headerView;
    }

    /**
     * Differs from the first constructor only by a LinearLayout fifth parameter and a shifted
     * field order. Because Java picks the more specific overload, a call whose fifth argument is
     * statically a LinearLayout lands here, and its first argument is stored in buttonView rather
     * than in group.
     */
    public ListLayoutBinding(ViewGroup buttonView, View contentView, View trackerView, View labelView, LinearLayout group, View progressView, View headerView, int variant) {
        this.variant = variant;
        this.buttonView = buttonView;
        this.contentView = contentView;
        this.trackerView = trackerView;
        this.labelView = labelView;
        this.group = group;
        this.progressView = progressView;
        this.headerView = headerView;
    }

    /**
     * Variant 8 stores the root RelativeLayout in contentView, which the default branch of
     * getRelativeGroup returns. Here group is only an inner LinearLayout.
     */
    public ListLayoutBinding(RelativeLayout rootView, Button actionView, Custom10off50Tracker trackerView, TextView labelView, LinearLayout group, ProgressBar progressView, RecyclerView headerView) {
        this.variant = 8;
        this.contentView = rootView;
        this.buttonView = actionView;
        this.trackerView = trackerView;
        this.labelView = labelView;
        this.group = group;
        this.progressView = progressView;
        this.headerView = headerView;
    }

    /**
     * Variant 1: group, the LinearLayout root, is what getLinearGroup, and therefore getRoot,
     * return.
     */
    public ListLayoutBinding(LinearLayout group, Button actionView, CustomTextInputEditText contentView, TextView trackerView, TextView progressView, CustomCheckbox labelView, ToolbarBack headerView) {
        this.variant = 1;
        this.group = group;
        this.buttonView = actionView;
        this.contentView = contentView;
        this.trackerView = trackerView;
        this.progressView = progressView;
        this.labelView = labelView;
        this.headerView = headerView;
    }

    /**
     * Variant 5, the gift card info page (app.giftcard.GiftCardFragment): labelView the euro button, buttonView
     * the pound button, trackerView the title link (getTitleView) and progressView the FAQ link (getFaqView).
     */
    public ListLayoutBinding(ScrollView contentView, Button labelView, Button buttonView, TextView trackerView, TextView progressView, LinearLayout group, LinearLayout headerView) {
        this.variant = 5;
        this.contentView = contentView;
        this.buttonView = buttonView;
        this.trackerView = trackerView;
        this.labelView = labelView;
        this.progressView = progressView;
        this.group = group;
        this.headerView = headerView;
    }

    public final TextView getTitleView() {
        return (TextView) trackerView;
    }

    public final TextView getFaqView() {
        return (TextView) progressView;
    }

    public final LinearLayout getLinearGroup() {
        // Every branch casts group, so the result does not depend on variant. It throws
        // ClassCastException if group is not a LinearLayout.
        switch (this.variant) {
            case 0:
                return (LinearLayout) this.group;
            case 1:
                return (LinearLayout) this.group;
            case 2:
                return (LinearLayout) this.group;
            default:
                return (LinearLayout) this.group;
        }
    }

    public final RelativeLayout getRelativeGroup() {
        // Variants 4 and 6 read group, 7 reads buttonView and every other value reads contentView.
        // For variant 8 that default yields the root stored by the variant 8 constructor.
        switch (this.variant) {
            case 4:
                return (RelativeLayout) this.group;
            case 6:
                return (RelativeLayout) this.group;
            case 7:
                return (RelativeLayout) this.buttonView;
            default:
                return (RelativeLayout) this.contentView;
        }
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return getLinearGroup();
            case 1:
                return getLinearGroup();
            case 2:
                return getLinearGroup();
            case 3:
                return getLinearGroup();
            case 4:
                return getRelativeGroup();
            case 5:
                return (ScrollView) this.contentView;
            case 6:
                return getRelativeGroup();
            case 7:
                return getRelativeGroup();
            case 8:
                return getRelativeGroup();
            default:
                return (ConstraintLayout) this.buttonView;
        }
    }

    /** The cart products grid (app.cart2.CartFragment): layout fragment_cart_products, variant 8. */
    public static ListLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // LayoutInflater returns parent instead of the new layout when attachToParent is true and
        // parent is non-null, so in that case root and the lookups below refer to parent. The
        // findViewById results are not null-checked, and a missing id leaves that field null.
        View root = inflater.inflate(R.layout.fragment_cart_products, parent, attachToParent);
        return new ListLayoutBinding((RelativeLayout) root, (Button) root.findViewById(R.id.checkoutButton),
                (Custom10off50Tracker) root.findViewById(R.id.cart_products_tracker), (TextView) root.findViewById(R.id.cart_products_total),
                (LinearLayout) root.findViewById(R.id.cart_products_group), (ProgressBar) root.findViewById(R.id.progress),
                (RecyclerView) root.findViewById(R.id.item_list));
    }

    /** The 10-off-50 tracker of variant 8 (the cart products grid). */
    public Custom10off50Tracker getTracker() {
        // Casts trackerView, which the variant 8 constructor fills from cart_products_tracker.
        return (Custom10off50Tracker) trackerView;
    }
}
