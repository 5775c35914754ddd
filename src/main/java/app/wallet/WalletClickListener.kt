/*
 * Click listener for the wallet screen; its action picks the job. It can switch the fragment's
 * selected tab, save the selected card as a pass through the fragment's pay client, close the
 * sheet, or open the NFC prompt. The save path reads the current tab and takes that tab's picker
 * item. It then builds the payload with the view model's value cast to AddressSearchContinuation.
 */
package app.wallet

import android.view.View
import app.analytics2.AnalyticsTracker
import com.google.gson.Gson
import app.databinding.FragmentWalletBinding
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import kotlin.NoWhenBranchMatchedException
import prefs.PreferencesHolder

/**
 * View.OnClickListener for elements in the layout.
 */
class WalletClickListener(val fragment: PrineLinFragment, val action: Int) :
    View.OnClickListener {
    /**
     * 0, 1, 2, 3, 5 - select a tab
     * 4 - save the selected card to Google Wallet
     * 6 - close the sheet
     * 7 - redeem
     * else - DEFAULT
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.selectTab(WalletTab.GIFT_CARD)
            }
            1 -> {
                fragment.selectTab(WalletTab.REWARD_VOUCHER)
            }
            2 -> {
                fragment.selectTab(WalletTab.SHOP_AND_SAVE_VOUCHER)
            }
            3 -> {
                fragment.selectTab(WalletTab.VALUE_CLUB_CARD)
            }
            4 -> {
                val binding: FragmentWalletBinding = fragment.binding!!
                val selectedTab = fragment.selectedTab
                var str: String? = null
                // Tab ordinals 0 to 2 read the gift card, reward voucher and shop-and-save
                // pickers; ordinals 3 and 4 have no picker item, and any other ordinal throws.
                val selectedItem: Any? = when (selectedTab.ordinal) {
                    0 -> binding.giftCardPicker.selectedItem
                    1 -> binding.rewardVoucherPicker.selectedItem
                    2 -> binding.shopAndSaveVoucherPicker.selectedItem
                    3, 4 -> {
                        null
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                val viewModel = fragment.viewModel

                // A selected Voucher falls through both checks with no payload, so nothing is
                // tracked or saved; any other item that is not a gift card is tracked under the
                // card label.
                if (selectedItem !is GiftCard) {
                    if (selectedItem !is Voucher) {
                        AnalyticsTracker.trackTillBarcodesClick("Google Wallet - VC card")
                        // With no picker item, the payload comes from the stored user's card
                        // number; the user JSON is parsed from preferences, and if it is absent or
                        // lacks that number, no payload is built.
                        if (selectedItem == null) {
                            val user: User? =
                                Gson().fromJson(PreferencesHolder.prefs?.getString(
                                    "user_data_consumer",
                                    null), User::class.java)
                            if (user?.telmeNiaCardNumber != null) {
                                // The view model's value must be an AddressSearchContinuation or
                                // this cast throws.
                                val passBuilder = viewModel.value as AddressSearchContinuation
                                val user1: User? =
                                    Gson().fromJson(PreferencesHolder.prefs?.getString(
                                        "user_data_consumer",
                                        null), User::class.java)
                                str =
                                    passBuilder.buildPassPayload(
                                        AvailableClientsContinuation.TELMENIA_CARD,
                                        user1?.telmeNiaCardNumber!!,
                                        null,
                                        null,
                                        null
                                    )
                            }
                        }
                    }
                } else {
                    val giftCard: GiftCard = selectedItem
                    AnalyticsTracker.trackTillBarcodesClick("Google wallet - gift card")
                    val currency = giftCard.currency
                    // Currency code 0 maps to EUR, 1 to GBP, and any other code to an empty
                    // string.
                    val value = if (currency == 0) "EUR" else if (currency == 1) "GBP" else ""
                    str = (viewModel.value as AddressSearchContinuation).buildPassPayload(
                        AvailableClientsContinuation.GIFT_CARD,
                        giftCard.number,
                        giftCard.pin,
                        giftCard.value,
                        value
                    )
                }
                // Nothing is saved when no payload was built.
                if (str != null) {
                    fragment.payClient.value.savePasses(str, fragment.requireActivity(), 1000)
                }
            }
            5 -> {
                fragment.selectTab(WalletTab.CAFE_SOL)
            }
            6 -> {
                // The shared sheetOpen flag on PrineLinFragment is cleared before the sheet is
                // closed.
                PrineLinFragment.sheetOpen = false
                fragment.closeSheet()
            }
            7 -> {
                AnalyticsTracker.trackCafeSolClick("Redeem click")
                // Redeem opens the NFC prompt with true, while the default action opens it with
                // false.
                fragment.showNfcPrompt(true)
            }
            else -> {
                // The NFC prompt is shown only inside QuanomexMainActivity.
                if (fragment.activity is QuanomexMainActivity) {
                    fragment.showNfcPrompt(false)
                }
            }
        }
    }
}
