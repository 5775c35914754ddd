package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import eu.garlatra.customer.views.customviews.CustomAlertView;
import eu.garlatra.customer.views.customviews.CustomSearch;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

import androidx.viewbinding.ViewBinding;

/**
 * Binding shared by several layouts; variant picks which cast getRoot() applies to rootGroup.
 */
public final class SwipeLayoutBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup rootGroup;
    public final View headerView;
    public final View bodyView;
    public final View footerView;
    public final View emptyView;
    /**
     * Typed Object because one constructor stores a TextView here and another a RecyclerView, and
     * the general constructor accepts any object.
     */
    public final Object recyclerView;

    /**
     * The caller sets variant and must match rootGroup's type: LinearLayout for 0, 1 and 7;
     * RelativeLayout for 2 to 4 and unknown values; SwipeRefreshLayout for 6.
     */
    public SwipeLayoutBinding(ViewGroup rootGroup, View headerView, TextView footerView, View bodyView, View emptyView, View recyclerView, int variant) {
        this.variant = variant;
        this.rootGroup = rootGroup;
        this.headerView = headerView;
        this.footerView = footerView;
        this.bodyView = bodyView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    public SwipeLayoutBinding(ViewGroup rootGroup, View headerView, ViewGroup bodyView, View footerView, ViewGroup emptyView, Object recyclerView, int variant) {
        this.variant = variant;
        this.rootGroup = rootGroup;
        this.headerView = headerView;
        this.bodyView = bodyView;
        this.footerView = footerView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    /**
     * Variant 0, the store locator's search row: my-location icon, clear icon and the search field.
     */
    public SwipeLayoutBinding(LinearLayout rootGroup, ImageView headerView, ImageView footerView, CustomSearch bodyView, int variant) {
        this.variant = variant;
        this.rootGroup = rootGroup;
        this.headerView = headerView;
        this.footerView = footerView;
        this.bodyView = bodyView;
        this.emptyView = null;
        this.recyclerView = null;
    }

    /**
     * Variant 3, whose root is a RelativeLayout.
     */
    public SwipeLayoutBinding(RelativeLayout rootGroup, ImageView bodyView, Button headerView, TextView footerView, TextView emptyView, RecyclerView recyclerView) {
        this.variant = 3;
        this.rootGroup = rootGroup;
        this.bodyView = bodyView;
        this.headerView = headerView;
        this.footerView = footerView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    /**
     * Variant 5 is the only case that casts to NestedScrollView.
     */
    public SwipeLayoutBinding(NestedScrollView rootGroup, TextView footerView, Button headerView, CustomTextInputEditText bodyView, CustomTextInputEditText emptyView, TextView recyclerView) {
        this.variant = 5;
        this.rootGroup = rootGroup;
        this.footerView = footerView;
        this.headerView = headerView;
        this.bodyView = bodyView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    /**
     * Every branch does the same cast; the cases only list the LinearLayout variants.
     */
    public final LinearLayout getLinearGroup() {
        switch (this.variant) {
            case 0:
                return (LinearLayout) this.rootGroup;
            case 1:
                return (LinearLayout) this.rootGroup;
            default:
                return (LinearLayout) this.rootGroup;
        }
    }

    public final RelativeLayout getRelativeGroup() {
        switch (this.variant) {
            case 2:
                return (RelativeLayout) this.rootGroup;
            case 3:
                return (RelativeLayout) this.rootGroup;
            case 4:
                return (RelativeLayout) this.rootGroup;
            default:
                return (RelativeLayout) this.rootGroup;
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
                return getRelativeGroup();
            case 3:
                return getRelativeGroup();
            case 4:
                return getRelativeGroup();
            case 5:
                return (NestedScrollView) this.rootGroup;
            case 6:
                return (SwipeRefreshLayout) this.rootGroup;
            case 7:
                return getLinearGroup();
            default:
                // Unknown variants are treated as RelativeLayout roots.
                return getRelativeGroup();
        }
    }

    // The names the Quanomex wallet tab (variant 6) reads its views by.

    public final SwipeRefreshLayout getSwipeRefreshLayout() {
        return (SwipeRefreshLayout) rootGroup;
    }

    public final CustomAlertView getAlertFragmentPrineLin() {
        return (CustomAlertView) headerView;
    }

    // The names the store locator (variant 7, its search row variant 0) and the add-gift-card screen
    // (variant 5, ClickActionListener kind 12) read.

    public final View getRequestStores() {
        return headerView;
    }

    public final View getBottomSheetLayout() {
        return footerView;
    }

    public final View getRecyclerview() {
        return emptyView;
    }

    public final Object getSearchContainer() {
        return recyclerView;
    }

    public final ImageView getActionIcon() {
        return (ImageView) headerView;
    }

    public final ImageView getClearSearch() {
        return (ImageView) footerView;
    }

    public final CustomSearch getSearch() {
        return (CustomSearch) bodyView;
    }

    public final View getGiftCardNumberInput() {
        return bodyView;
    }

    public final View getGiftCardPinInput() {
        return emptyView;
    }

    public final View getActionFragmentQuanomexAddGiftCardNext() {
        return headerView;
    }
}
