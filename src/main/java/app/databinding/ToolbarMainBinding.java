package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of toolbar_main, the ToolbarMain's layout; ToolbarMain looks its views up itself and builds this with them.
 */
public final class ToolbarMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout searchView;

    @NonNull
    public final ImageView backImageView;

    @NonNull
    public final ImageView drawerIcon;

    @NonNull
    public final ImageView basketIcon;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView addressTextView;

    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final TextView cartCountView;

    @NonNull
    public final LinearLayout basketView;

    @NonNull
    public final LinearLayout changeAddressView;

    @NonNull
    public final LinearLayout changeStoreView;

    @NonNull
    public final LinearLayout drawerView;

    /** The icon and extra view of the toolbar variant that has them; toolbar_main has neither, so they stay null. */
    @Nullable
    public ImageView ivToolbarIcon;

    @Nullable
    public View viewToolbarExtra;

    public ToolbarMainBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout searchView, @NonNull ImageView backImageView,
            @NonNull ImageView drawerIcon, @NonNull ImageView basketIcon, @NonNull TextView titleTextView,
            @NonNull TextView addressTextView, @NonNull LinearLayout titleContainer, @NonNull TextView cartCountView,
            @NonNull LinearLayout basketView, @NonNull LinearLayout changeAddressView, @NonNull LinearLayout changeStoreView,
            @NonNull LinearLayout drawerView) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.backImageView = backImageView;
        this.drawerIcon = drawerIcon;
        this.basketIcon = basketIcon;
        this.titleTextView = titleTextView;
        this.addressTextView = addressTextView;
        this.titleContainer = titleContainer;
        this.cartCountView = cartCountView;
        this.basketView = basketView;
        this.changeAddressView = changeAddressView;
        this.changeStoreView = changeStoreView;
        this.drawerView = drawerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    // The names a store category's product list (app.fragment.CartFragment, Quanomex) reads: the
    // back icon and the search field.
    public ImageView getIconView() {
        return backImageView;
    }

    public RelativeLayout getActionView() {
        return searchView;
    }

    // ClickActionListener 2 switches the toolbar into its store mode under these names: the
    // address (home) part, the store part, the title and the search field.
    public LinearLayout getHomeModeView() {
        return changeAddressView;
    }

    public LinearLayout getStoreModeView() {
        return changeStoreView;
    }

    public LinearLayout getExtraView() {
        return titleContainer;
    }

    public RelativeLayout getExtraLayout() {
        return searchView;
    }
}
