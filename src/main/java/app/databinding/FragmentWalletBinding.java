/*
 * Looks up the twenty-four child views of the wallet sheet by id and holds them in public final
 * fields, alongside the root, for the fragment and its observers. inflate builds the layout and
 * hands the new root to bind. bind searches the ids in a fixed order and throws at the first one
 * that is absent from the tree. It then passes the views, by array index, to the private
 * constructor, which only stores them. The fields never change, so a binding stays tied to the one
 * view tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.garlatra.customer.R;
import eu.garlatra.customer.views.customviews.CafeSolCardView;
import eu.garlatra.customer.views.customviews.QuanomexGiftCardsListHorizontal;
import eu.garlatra.customer.views.customviews.QuanomexTelmeNiaCard;
import eu.garlatra.customer.views.customviews.QuanomexVoucherBigListHorizontal;

/**
 * Binding of fragment_wallet, the wallet sheet (app.wallet.PrineLinFragment): the club card, gift cards, the two
 * voucher lists and the Cafe Sol stamp card above one row per wallet tab.
 */
public final class FragmentWalletBinding implements ViewBinding {
    /**
     * The inflated layout root. bind always sets it from the view it is given, and getRoot returns
     * it.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Holds the same RelativeLayout object as rootView, because bind passes the root twice. It is
     * not a separate child and has no id lookup of its own.
     */
    public final RelativeLayout container;
    public final LinearLayout sheetContent;
    public final ImageView closeImage;
    public final QuanomexTelmeNiaCard telmeNiaCard;
    public final QuanomexGiftCardsListHorizontal giftCardsList;
    public final QuanomexVoucherBigListHorizontal rewardVouchersList;
    public final QuanomexVoucherBigListHorizontal shopSaveVouchersList;
    public final LinearLayout cafeSolContent;
    public final CafeSolCardView cafeSolCard;
    public final LinearLayout stampContainer;
    public final TextView stampsText;
    public final TextView noStampsText;
    public final Button btnFragmentBottomPrineLinCafeSolTapScanner;
    public final Button scanButton;
    public final LinearLayout actionFragmentBottomPrineLinTelmeniaCard;
    public final LinearLayout actionFragmentBottomPrineLinGiftCards;
    public final TextView giftCardsCountText;
    public final TextView giftCardsValueText;
    public final LinearLayout actionFragmentBottomPrineLinRewardVouchers;
    public final TextView rewardVouchersCountText;
    public final TextView rewardVouchersValueText;
    public final LinearLayout actionFragmentBottomPrineLinShopSaveVouchers;
    public final TextView shopSaveCountText;
    public final TextView shopSaveValueText;
    public final LinearLayout actionFragmentBottomPrineLinCafeSol;

    /**
     * Stores each argument unchanged and does no checks. bind is its only caller and has already
     * rejected any missing view, so every field is non-null on that path.
     */
    private FragmentWalletBinding(@NonNull RelativeLayout rootView, RelativeLayout container, LinearLayout sheetContent, ImageView closeImage, QuanomexTelmeNiaCard telmeNiaCard, QuanomexGiftCardsListHorizontal giftCardsList, QuanomexVoucherBigListHorizontal rewardVouchersList, QuanomexVoucherBigListHorizontal shopSaveVouchersList, LinearLayout cafeSolContent, CafeSolCardView cafeSolCard, LinearLayout stampContainer, TextView stampsText, TextView noStampsText, Button btnFragmentBottomPrineLinCafeSolTapScanner, Button scanButton, LinearLayout actionFragmentBottomPrineLinTelmeniaCard, LinearLayout actionFragmentBottomPrineLinGiftCards, TextView giftCardsCountText, TextView giftCardsValueText, LinearLayout actionFragmentBottomPrineLinRewardVouchers, TextView rewardVouchersCountText, TextView rewardVouchersValueText, LinearLayout actionFragmentBottomPrineLinShopSaveVouchers, TextView shopSaveCountText, TextView shopSaveValueText, LinearLayout actionFragmentBottomPrineLinCafeSol) {
        this.rootView = rootView;
        this.container = container;
        this.sheetContent = sheetContent;
        this.closeImage = closeImage;
        this.telmeNiaCard = telmeNiaCard;
        this.giftCardsList = giftCardsList;
        this.rewardVouchersList = rewardVouchersList;
        this.shopSaveVouchersList = shopSaveVouchersList;
        this.cafeSolContent = cafeSolContent;
        this.cafeSolCard = cafeSolCard;
        this.stampContainer = stampContainer;
        this.stampsText = stampsText;
        this.noStampsText = noStampsText;
        this.btnFragmentBottomPrineLinCafeSolTapScanner = btnFragmentBottomPrineLinCafeSolTapScanner;
        this.scanButton = scanButton;
        this.actionFragmentBottomPrineLinTelmeniaCard = actionFragmentBottomPrineLinTelmeniaCard;
        this.actionFragmentBottomPrineLinGiftCards = actionFragmentBottomPrineLinGiftCards;
        this.giftCardsCountText = giftCardsCountText;
        this.giftCardsValueText = giftCardsValueText;
        this.actionFragmentBottomPrineLinRewardVouchers = actionFragmentBottomPrineLinRewardVouchers;
        this.rewardVouchersCountText = rewardVouchersCountText;
        this.rewardVouchersValueText = rewardVouchersValueText;
        this.actionFragmentBottomPrineLinShopSaveVouchers = actionFragmentBottomPrineLinShopSaveVouchers;
        this.shopSaveCountText = shopSaveCountText;
        this.shopSaveValueText = shopSaveValueText;
        this.actionFragmentBottomPrineLinCafeSol = actionFragmentBottomPrineLinCafeSol;
    }

    /** The names the redeem result reads (QuanomexLiveDataObserver): the stamp row and the no-stamps text. */
    public LinearLayout getStampsView() {
        return stampContainer;
    }

    /**
     * Returns the same object as noStampsText, so text or visibility set through either name
     * affects one view.
     */
    public TextView getEmptyView() {
        return noStampsText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and is left detached.
     */
    @NonNull
    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the caller must pass a non-null parent, since the root is added
     * to it with addView.
     */
    @NonNull
    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so the parent only resolves the root's layout
        // params. Attaching is done separately below, which keeps bind working on the new root
        // rather than on the parent.
        View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWalletBinding bind(@NonNull View rootView) {
        // The order of this array fixes the indices the constructor call below reads: index 0 is
        // the sheet content and index 23 the Cafe Sol tab. Inserting or moving an id means
        // shifting every later cast to match.
        int[] ids = {R.id.wallet_sheet_content, R.id.wallet_close, R.id.wallet_club_card, R.id.wallet_gift_cards, R.id.wallet_reward_vouchers, R.id.wallet_shop_save_vouchers, R.id.wallet_cafe_sol_content, R.id.wallet_cafe_sol_card, R.id.wallet_stamp_container, R.id.wallet_stamps_text, R.id.wallet_no_stamps_text, R.id.wallet_tap_scanner, R.id.wallet_scan, R.id.wallet_tab_club, R.id.wallet_tab_gift_cards, R.id.wallet_gift_cards_count, R.id.wallet_gift_cards_value, R.id.wallet_tab_reward_vouchers, R.id.wallet_reward_vouchers_count, R.id.wallet_reward_vouchers_value, R.id.wallet_tab_shop_save_vouchers, R.id.wallet_shop_save_count, R.id.wallet_shop_save_value, R.id.wallet_tab_cafe_sol};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the root's descendants, not the root itself, and gives
            // null when no descendant has the id.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first missing id, so the message names only that one. For
            // example, if the scan view were absent, the lookup at index 12 fails and the message
            // carries the resource name of R.id.wallet_scan.
            if (views[i] == null) {
                // getResourceName gives the full package:type/entry name, which makes the thrown
                // message readable.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Each cast must match the widget type declared in the layout, or a ClassCastException is
        // thrown here. The root fills both rootView and container.
        return new FragmentWalletBinding((RelativeLayout) rootView, (RelativeLayout) rootView, (LinearLayout) views[0], (ImageView) views[1], (QuanomexTelmeNiaCard) views[2], (QuanomexGiftCardsListHorizontal) views[3], (QuanomexVoucherBigListHorizontal) views[4], (QuanomexVoucherBigListHorizontal) views[5], (LinearLayout) views[6], (CafeSolCardView) views[7], (LinearLayout) views[8], (TextView) views[9], (TextView) views[10], (Button) views[11], (Button) views[12], (LinearLayout) views[13], (LinearLayout) views[14], (TextView) views[15], (TextView) views[16], (LinearLayout) views[17], (TextView) views[18], (TextView) views[19], (LinearLayout) views[20], (TextView) views[21], (TextView) views[22], (LinearLayout) views[23]);
    }
}
