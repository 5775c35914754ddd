package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.R;

import eu.garlatra.customer.views.customviews.DrawerItem;
import eu.garlatra.customer.views.customviews.ToolbarMain;

/**
 * Binding of activity_main, built by MainActivity from the views it looks up: the drawer with its menu
 * items, the filters, terms and version texts, and the main toolbar.
 */
public final class MainActivityBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final DrawerItem containerMenuAccount;

    @NonNull
    public final DrawerItem containerMenuFoodAndGroceries;

    @NonNull
    public final DrawerItem containerMenuMembership;

    @NonNull
    public final DrawerItem containerMenuMyOrders;

    @NonNull
    public final DrawerItem containerMenuReferFriend;

    @NonNull
    public final DrawerItem containerMenuRegisterAndLogin;

    @NonNull
    public final LinearLayout containerMenus;

    @NonNull
    public final DrawerItem containerMenuTheFuture;

    @NonNull
    public final DrawerItem containerMenuTogether;

    @NonNull
    public final DrawerItem containerMenuTrackOrder;

    @NonNull
    public final TextView tvFilters;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final TextView tvTermsNConditionDrawer;

    @NonNull
    public final TextView tvVersionNumber;

    @NonNull
    public final ToolbarMain toolbarMain;

    /** The menu items the membership and home screens click to go to the shop or to the orders. */
    @NonNull
    public final DrawerItem homeTabButton;

    @NonNull
    public final DrawerItem ordersTab;

    /** The same views under the names the drawer observers, back press and store screens read them by. */
    @NonNull
    public final ToolbarMain toolbar;

    @NonNull
    public final ToolbarMain collapsingToolbar;

    @NonNull
    public final DrawerItem membershipItem;

    @NonNull
    public final DrawerItem referralView;

    @NonNull
    public final DrawerItem accountView;

    @NonNull
    public final DrawerItem ordersView;

    @NonNull
    public final DrawerItem homeTab;

    /** The referral code line and the refer-a-friend description of the drawer. */
    public final TextView referralText;

    public final TextView labelReferFriendDesc;

    public MainActivityBinding(@NonNull DrawerLayout rootView, @NonNull DrawerItem containerMenuAccount,
            @NonNull DrawerItem containerMenuFoodAndGroceries, @NonNull DrawerItem containerMenuMembership,
            @NonNull DrawerItem containerMenuMyOrders, @NonNull DrawerItem containerMenuReferFriend,
            @NonNull DrawerItem containerMenuRegisterAndLogin, @NonNull LinearLayout containerMenus,
            @NonNull DrawerItem containerMenuTheFuture, @NonNull DrawerItem containerMenuTogether,
            @NonNull DrawerItem containerMenuTrackOrder, @NonNull TextView tvFilters, @NonNull DrawerLayout drawerLayout,
            @NonNull TextView tvTermsNConditionDrawer, @NonNull TextView tvVersionNumber, @NonNull ToolbarMain toolbarMain) {
        this.rootView = rootView;
        this.containerMenuAccount = containerMenuAccount;
        this.containerMenuFoodAndGroceries = containerMenuFoodAndGroceries;
        this.containerMenuMembership = containerMenuMembership;
        this.containerMenuMyOrders = containerMenuMyOrders;
        this.containerMenuReferFriend = containerMenuReferFriend;
        this.containerMenuRegisterAndLogin = containerMenuRegisterAndLogin;
        this.containerMenus = containerMenus;
        this.containerMenuTheFuture = containerMenuTheFuture;
        this.containerMenuTogether = containerMenuTogether;
        this.containerMenuTrackOrder = containerMenuTrackOrder;
        this.tvFilters = tvFilters;
        this.drawerLayout = drawerLayout;
        this.tvTermsNConditionDrawer = tvTermsNConditionDrawer;
        this.tvVersionNumber = tvVersionNumber;
        this.toolbarMain = toolbarMain;
        // The menu listener (MainMenuClickListener kind 5) tells the drawer items apart by their R.id.menu_* ids,
        // while the screen looks them up by their layout ids: each item takes the menu id of the entry it is.
        containerMenuTheFuture.setId(R.id.menu_telmenia);
        containerMenuAccount.setId(R.id.menu_ask_a_question);
        containerMenuMembership.setId(R.id.menu_membership);
        containerMenuMyOrders.setId(R.id.menu_orders);
        containerMenuReferFriend.setId(R.id.menu_refer_friend);
        containerMenus.setId(R.id.menu_free_delivery);
        containerMenuRegisterAndLogin.setId(R.id.menu_my_account);
        containerMenuFoodAndGroceries.setId(R.id.menu_questions);
        containerMenuTrackOrder.setId(R.id.menu_log_out);
        containerMenuTogether.setId(R.id.menu_user);
        this.homeTabButton = containerMenuTheFuture;
        this.ordersTab = containerMenuMyOrders;
        this.toolbar = toolbarMain;
        this.collapsingToolbar = toolbarMain;
        this.membershipItem = containerMenuMembership;
        this.referralView = containerMenuReferFriend;
        this.accountView = containerMenuRegisterAndLogin;
        this.ordersView = containerMenuMyOrders;
        this.homeTab = containerMenuTheFuture;
        this.referralText = rootView.findViewById(R.id.referralText);
        this.labelReferFriendDesc = rootView.findViewById(R.id.labelReferFriendDesc);
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    // The names the fragments of the main screen read (StoresFragment, app.fragment.CartFragment).
    public ToolbarMain getToolbar() {
        return toolbarMain;
    }

    public DrawerItem getAccountView() {
        return containerMenuRegisterAndLogin;
    }

    /** The home tab (ActivityResultHandler: results 37945 and 357 click it). */
    public DrawerItem getHomeTab() {
        return homeTabButton;
    }
}
