/*
 * Builds the typed binding for the bottom bar. inflate creates the layout and passes its root to
 * bind. bind looks up fifteen children: the container, icon and label of each tab, in the order
 * home, wallet, offers, shop, more. It either returns them all in one binding or throws at the
 * first absent id. Field names follow neither the tab order nor the field types, so the mapping in
 * bind is the reference for which view each field holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of view_bottom_navigation, the CustomBottomNavigationView's layout: five tabs, each an icon over a label.
 */
public final class ViewBottomNavigationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout homeLayout;

    /**
     * Icon fields are numbered out of tab order: itemOne is the home icon, itemTwo more, itemThree
     * shop, itemFour offers and itemFive wallet.
     */
    @NonNull
    public final ImageView itemOne;

    /**
     * The label fields are all TextView whatever their names: subtitleText is the home label,
     * avatarImage wallet, captionText offers, iconImage shop and titleText more.
     */
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout walletLayout;

    @NonNull
    public final ImageView itemFive;

    @NonNull
    public final TextView avatarImage;

    @NonNull
    public final LinearLayout offersLayout;

    @NonNull
    public final ImageView itemFour;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final LinearLayout shopLayout;

    @NonNull
    public final ImageView itemThree;

    @NonNull
    public final TextView iconImage;

    @NonNull
    public final LinearLayout moreLayout;

    @NonNull
    public final ImageView itemTwo;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow the tab order used by bind, in groups of container, icon and label.
     * Swapping two tabs' groups still compiles, since the groups have the same types, and binds
     * the wrong tab.
     */
    public ViewBottomNavigationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout homeLayout, @NonNull ImageView itemOne, @NonNull TextView subtitleText, @NonNull LinearLayout walletLayout, @NonNull ImageView itemFive, @NonNull TextView avatarImage, @NonNull LinearLayout offersLayout, @NonNull ImageView itemFour, @NonNull TextView captionText, @NonNull LinearLayout shopLayout, @NonNull ImageView itemThree, @NonNull TextView iconImage, @NonNull LinearLayout moreLayout, @NonNull ImageView itemTwo, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.homeLayout = homeLayout;
        this.itemOne = itemOne;
        this.subtitleText = subtitleText;
        this.walletLayout = walletLayout;
        this.itemFive = itemFive;
        this.avatarImage = avatarImage;
        this.offersLayout = offersLayout;
        this.itemFour = itemFour;
        this.captionText = captionText;
        this.shopLayout = shopLayout;
        this.itemThree = itemThree;
        this.iconImage = iconImage;
        this.moreLayout = moreLayout;
        this.itemTwo = itemTwo;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater never adds the new root to the parent itself. When attachToParent is true,
     * parent must be non-null for the addView below.
     */
    @NonNull
    public static ViewBottomNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_bottom_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView is the LinearLayout at the top of view_bottom_navigation; the cast
     * happens only after all fifteen lookups pass.
     */
    @NonNull
    public static ViewBottomNavigationBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        // Each check exits this block with id still holding the id just tried. For example, with
        // nav_offers_icon absent, the six home and wallet lookups and nav_offers succeed. The
        // eighth check breaks, the message names nav_offers_icon, and the shop and more tabs are
        // never looked up.
        missingId: {
            id = R.id.nav_home;
            LinearLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeLayout == null) {
                break missingId;
            }

            id = R.id.nav_home_icon;
            ImageView itemOne = ViewBindings.findChildViewById(rootView, id);
            if (itemOne == null) {
                break missingId;
            }

            id = R.id.nav_home_label;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.nav_wallet;
            LinearLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
            if (walletLayout == null) {
                break missingId;
            }

            id = R.id.nav_wallet_icon;
            ImageView itemFive = ViewBindings.findChildViewById(rootView, id);
            if (itemFive == null) {
                break missingId;
            }

            id = R.id.nav_wallet_label;
            TextView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.nav_offers;
            LinearLayout offersLayout = ViewBindings.findChildViewById(rootView, id);
            if (offersLayout == null) {
                break missingId;
            }

            id = R.id.nav_offers_icon;
            ImageView itemFour = ViewBindings.findChildViewById(rootView, id);
            if (itemFour == null) {
                break missingId;
            }

            id = R.id.nav_offers_label;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.nav_shop;
            LinearLayout shopLayout = ViewBindings.findChildViewById(rootView, id);
            if (shopLayout == null) {
                break missingId;
            }

            id = R.id.nav_shop_icon;
            ImageView itemThree = ViewBindings.findChildViewById(rootView, id);
            if (itemThree == null) {
                break missingId;
            }

            id = R.id.nav_shop_label;
            TextView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.nav_more;
            LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
            if (moreLayout == null) {
                break missingId;
            }

            id = R.id.nav_more_icon;
            ImageView itemTwo = ViewBindings.findChildViewById(rootView, id);
            if (itemTwo == null) {
                break missingId;
            }

            id = R.id.nav_more_label;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Arguments come in the constructor's parameter order, so each found view lands in the
            // field the mapping above describes.
            return new ViewBottomNavigationBinding((LinearLayout) rootView, homeLayout, itemOne, subtitleText, walletLayout, itemFive, avatarImage, offersLayout, itemFour, captionText, shopLayout, itemThree, iconImage, moreLayout, itemTwo, titleText);
        }
        // Only reachable through a break, so id always names a view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
