package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

import eu.garlatra.customer.views.customviews.ActionToolbar;
import eu.garlatra.customer.views.customviews.CustomAlertView;
import eu.garlatra.customer.views.customviews.CustomDontDeliverView;
import eu.garlatra.customer.views.customviews.ToolbarBack;

/**
 * One class for at least sixteen layouts; variant decides which getter getRoot uses and what type
 * root has.
 */
public final class ToolbarSwitchBinding implements ViewBinding {
    // Selects which of the shared layouts this binding holds
    public final int variant;
    public final ViewGroup root;
    public final Object thirdView;
    public final Object firstView;
    public final View fourthView;
    public final Object secondView;

    /**
     * Generic constructors take the variant from the caller, who must pass one matching the root
     * type.
     */
    public ToolbarSwitchBinding(ViewGroup root, View thirdView, View firstView, View fourthView, View secondView,
            int variant) {
        this.variant = variant;
        this.root = root;
        this.thirdView = thirdView;
        this.firstView = firstView;
        this.fourthView = fourthView;
        this.secondView = secondView;
    }

    public ToolbarSwitchBinding(ViewGroup root, Button firstView, Object thirdView, View fourthView, View secondView,
            int variant) {
        this.variant = variant;
        this.root = root;
        this.firstView = firstView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.secondView = secondView;
    }

    /**
     * Variant 3 has a RelativeLayout root with a toolbar and a list.
     */
    public ToolbarSwitchBinding(RelativeLayout root, Button firstView, RecyclerView fourthView,
            ActionToolbar secondView, RelativeLayout thirdView) {
        variant = 3;
        this.root = root;
        this.firstView = firstView;
        this.fourthView = fourthView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    /**
     * Variant 5 stores a LinearLayout in root, but the real top view is the SwipeRefreshLayout in
     * thirdView.
     */
    public ToolbarSwitchBinding(SwipeRefreshLayout thirdView, LinearLayout root, RecyclerView fourthView,
            SwipeRefreshLayout firstView, ToolbarBack secondView) {
        variant = 5;
        this.thirdView = thirdView;
        this.root = root;
        this.fourthView = fourthView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /**
     * Variant 12 nests another binding as secondView, so secondView is typed Object rather than
     * View.
     */
    public ToolbarSwitchBinding(SwipeRefreshLayout root, CustomAlertView thirdView, RecyclerView fourthView,
            SwipeRefreshLayout firstView, ToolbarSwitchBinding secondView) {
        variant = 12;
        this.root = root;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /**
     * Variant 14 nests a ConditionalLayoutBinding as firstView beside a RecyclerView.
     */
    public ToolbarSwitchBinding(RelativeLayout root, ImageView thirdView, ConditionalLayoutBinding firstView,
            CustomDontDeliverView secondView, RecyclerView fourthView) {
        variant = 14;
        this.root = root;
        this.thirdView = thirdView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.fourthView = fourthView;
    }

    /**
     * Variant 11: the live-orders strip of the Quanomex home (stamp banner, its text button, the
     * order count and its container), nested in variant 12.
     */
    public ToolbarSwitchBinding(ConstraintLayout root, Button firstView, Button thirdView, TextView fourthView,
            View secondView) {
        variant = 11;
        this.root = root;
        this.firstView = firstView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.secondView = secondView;
    }

    // The names the Quanomex home reads its views by (variant 12 and the strip of variant 11).

    /** The list, which every variant that has one keeps in fourthView. */
    public final RecyclerView getRecyclerView() {
        return (RecyclerView) fourthView;
    }

    public final SwipeRefreshLayout getSwipeRefreshLayout() {
        return (SwipeRefreshLayout) firstView;
    }

    public final ToolbarSwitchBinding getToolbar() {
        return (ToolbarSwitchBinding) secondView;
    }

    public final CustomAlertView getAlertFragmentQuanomexHomeAuthorised() {
        return (CustomAlertView) thirdView;
    }

    public final Button getStampBanner() {
        return (Button) firstView;
    }

    public final Button getStampItemText() {
        return (Button) thirdView;
    }

    // The names the other screens read (cart, favourites, password dialog, re-add order, leaflets,
    // checkout discount); each is cast by its reader: first is thirdView, second firstView, third
    // fourthView, fourth secondView in every constructor.
    public final Object getFirst() {
        return thirdView;
    }

    public final Object getSecond() {
        return firstView;
    }

    public final View getThird() {
        return fourthView;
    }

    public final Object getFourth() {
        return secondView;
    }

    /** Variant 4 (re-add order): the back icon and the add button. */
    public final Object getBackButton() {
        return thirdView;
    }

    public final Object getActionButton() {
        return firstView;
    }

    /** The cart fragment's layout (variant 14): footer icon, checkout bar, the no-delivery notice and the list. */
    public static ToolbarSwitchBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cart_footer_icon;
            ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
            if (footerIcon == null) {
                break missingId;
            }
            id = R.id.cart_checkout_bar;
            LinearLayout checkoutBar = ViewBindings.findChildViewById(rootView, id);
            if (checkoutBar == null) {
                break missingId;
            }
            id = R.id.cart_checkout_text;
            TextView checkoutText = ViewBindings.findChildViewById(rootView, id);
            if (checkoutText == null) {
                break missingId;
            }
            id = R.id.cart_dont_deliver;
            CustomDontDeliverView dontDeliver = ViewBindings.findChildViewById(rootView, id);
            if (dontDeliver == null) {
                break missingId;
            }
            id = R.id.cart_list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            return new ToolbarSwitchBinding((RelativeLayout) rootView, footerIcon,
                    new ConditionalLayoutBinding(checkoutBar, checkoutBar, checkoutText, 0), dontDeliver, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The store leaflets screen (variant 5): the refresh layout around its toolbar and list. */
    public static ToolbarSwitchBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_store_leaflets, null, false);
        int id;
        missingId: {
            id = R.id.store_leaflets_content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.store_leaflets_list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.store_leaflets_toolbar;
            ToolbarBack toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;
            return new ToolbarSwitchBinding(refresh, content, list, refresh, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final LinearLayout getLinearRoot() {
        int variant = this.variant;
        ViewGroup root = this.root;
        // Each case casts to LinearLayout; for variants with another root type this throws.
        switch (variant) {
            case 0:
                return (LinearLayout) root;
            case 1:
                return (LinearLayout) root;
            case 2:
                return (LinearLayout) root;
            case 4:
                return (LinearLayout) root;
            case 8:
                return (LinearLayout) root;
            default:
                return (LinearLayout) root;
        }
    }

    public final RelativeLayout getRelativeRoot() {
        int variant = this.variant;
        ViewGroup root = this.root;
        // Only valid for the variants whose root is a RelativeLayout.
        switch (variant) {
            case 3:
                return (RelativeLayout) root;
            case 7:
                return (RelativeLayout) root;
            case 9:
                return (RelativeLayout) root;
            case 10:
                return (RelativeLayout) root;
            default:
                return (RelativeLayout) root;
        }
    }

    public final ConstraintLayout getConstraintRoot() {
        int variant = this.variant;
        ViewGroup root = this.root;
        // Only variants 6, 11 and 15 use a ConstraintLayout root.
        switch (variant) {
            case 6:
                return (ConstraintLayout) root;
            case 11:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    public final SwipeRefreshLayout getSwipeRefreshRoot() {
        int variant = this.variant;
        ViewGroup root = this.root;
        // Variant 5 returns thirdView rather than root, since its root field is the inner
        // LinearLayout.
        switch (variant) {
            case 5:
                return (SwipeRefreshLayout) thirdView;
            case 12:
                return (SwipeRefreshLayout) root;
            default:
                return (SwipeRefreshLayout) root;
        }
    }

    @Override
    public final View getRoot() {
        // Changing a variant number here must match the constructor that sets it, or the cast in
        // the getter fails at runtime.
        switch (variant) {
            case 0:
                return getLinearRoot();
            case 1:
                return getLinearRoot();
            case 2:
                return getLinearRoot();
            case 3:
                return getRelativeRoot();
            case 4:
                return getLinearRoot();
            case 5:
                return getSwipeRefreshRoot();
            case 6:
                return getConstraintRoot();
            case 7:
                return getRelativeRoot();
            case 8:
                return getLinearRoot();
            case 9:
                return getRelativeRoot();
            case 10:
                return getRelativeRoot();
            case 11:
                return getConstraintRoot();
            case 12:
                return getSwipeRefreshRoot();
            case 13:
                return getSwipeRefreshRoot();
            case 14:
                return getRelativeRoot();
            case 15:
                // Variant 15 and any value past it have no dedicated constructor; the caller's
                // variant decides.
                return getConstraintRoot();
            default:
                return getLinearRoot();
        }
    }
}
