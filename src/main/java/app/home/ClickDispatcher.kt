package app.home

import android.view.View
import android.app.Activity
import android.app.Dialog
import androidx.activity.ComponentActivity
import app.account2.DorlaTixClicks
import app.account2.DorlaTixFragment as ClubDetailsFragment
import app.dialogs.MessageDialogFragment
import app.dorlatix.DorlaTixFragment as CardNotVerifiedFragment
import app.observers.ViewUtils
import app.ui.adapters.CartAdapter
import app.ui.adapters.DatePickerHolder
import app.ui.adapters.ImageButtonViewHolder
import app.ui.adapters.MultiTypeAdapter
import app.ui.adapters.ProductLoaderHolder
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.customviews.CodeInput
import giftcard.GiftCardPromotionListener

/**
 * The click listeners of several views in one class; kind tells which view it serves:
 * 8 a home promotion's button does what a tap on its image does (MultiTypeAdapter);
 * 4 the back arrow of a screen's toolbar closes the screen (WebViewActivity);
 * 3 the verification screen's toolbar back closes it (VerificationActivity);
 * 5 the zoomed image's close button closes it (ZoomImageActivity);
 * 1 the membership screen's toolbar button leaves it as back does (MembershipActivity);
 * 13 taps on a CodeInput put the focus and the keyboard on its hidden code field;
 * 12 the one button of a ConfirmDialog (app.login.bridge) closes it;
 * 17 the NFC scan prompt's done button closes the prompt (MessageDialogFragment);
 * 0 the main screen's chat bubble (shown after result 6714) hides at a tap on its button;
 * 9 the favourites' show more/less row shows all unavailable favourites or the first two again
 *   (DatePickerHolder);
 * 6 the cart's show/hide row does the same for the unavailable products (CartAdapter);
 * 10 my orders' "loading more" footer loads the next page of orders (MultiTypeAdapter);
 * 16 the gift card checkout's promotion remove link drops the applied promotion code;
 * 23 the club registration details form's address row and submit button (DorlaTixClicks);
 * 25 the club registration's "could not verify" screen's button starts again from the scanner.
 */
class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            8 -> (target as ImageButtonViewHolder).image.performClick()
            4, 3, 5 -> (target as Activity).finish()
            1 -> (target as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            13 -> ViewUtils.focusAndShowKeyboard((target as CodeInput).editText)
            12 -> (target as Dialog).dismiss()
            17 -> (target as MessageDialogFragment).hide()
            0 -> (target as View).visibility = View.GONE
            9 -> (target as DatePickerHolder).run { expanded = !expanded; listener?.activity?.populateFavorites(expanded); notifyDataSetChanged() }
            6 -> (target as CartAdapter).run { expanded = !expanded; addAllListener?.fragment?.buildDisplayList(expanded); notifyDataSetChanged() }
            10 -> ((target as MultiTypeAdapter).options as ProductLoaderHolder?)?.fragment?.run { reloading = false; requireBaseActivity().showLoading(); viewModel.loadMyOrders(pageSize, page) }
            16 -> (target as GiftCardPromotionListener).fragment.run {
                promotionResponse = null
                pendingPaymentType = null
                mGiftCardActivity.pendingValue = ""
                applyPromotion()
                binding?.promoCodeView?.showPromotionInput(null)
            }
            23 -> DorlaTixClicks.onClick(target as ClubDetailsFragment, view)
            25 -> ((target as CardNotVerifiedFragment).requireActivity() as QuanomexTelmeNiaRegistrationActivity).run { currentTitle = null; updateScreen() }
        }
    }
}
