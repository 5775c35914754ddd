/*
 * One class implements four listener interfaces: swipe refresh, task failure, card validation and
 * country change. Each callback casts the untyped target to the type that the kind implies, so a
 * kind paired with the wrong target throws ClassCastException. The same kind number means
 * different things in different callbacks. In onRefresh, kinds 5 and 6 have their own branches and
 * every other kind is treated as an offers fragment. In onCountrySelected, kinds 0, 2 and 3 each
 * select a different binding.
 */
package phoneverification

import app.ui.TextHelpers
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.OnFailureListener
import com.stripe.android.view.CardValidCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as SimpleCallback
import com.hbb20.CountryCodePicker.OnCountryChangeListener as ActionListener
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard
import databinding.ActivityPhoneVerificationBinding
import databinding.ActivitySignUpBinding
import app.databinding.ToolbarLayoutBinding
import shopnow.ShopNowFragment as FragmentTypeC
import app.prinelin.PrineLinFragment as WalletFragment
import app.prinelin.AttachedContextLambda
import app.fragments.QuanomexOffersFragment as OffersFragment
import app.fragments.OffersViewModel
import app.payment.card.PaymentMethodDialogFragment

class TaggedCallback(
    val target: Any,
    val kind: Int,
) : SimpleCallback,
    OnFailureListener,
    CardValidCallback,
    ActionListener {

    override fun onRefresh() {
        when (kind) {
            5 -> (target as FragmentTypeC).reloadItems()
            6 -> {
                val fragment = target as WalletFragment
                // Without a network the refresh is not attempted, and isRefreshing is set to false
                // so the indicator stops right away.
                if (TextHelpers.isNetworkAvailable(fragment.requireContext())) {
                    fragment.runWhenAttached(AttachedContextLambda(fragment, 0))
                } else {
                    (fragment.binding!!.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
                }
            }
            else -> ((target as OffersFragment).viewModel as OffersViewModel).loadOffers()
        }
    }

    override fun onCountrySelected() {
        when (kind) {
            // A change of country clears the phone field, so digits typed for the previous country
            // code are not kept.
            0 -> {
                val binding = target as ActivityPhoneVerificationBinding
                // The length check skips rewriting a field that is already empty.
                if ((binding.emailInput as CustomTextInputEditText).getInputText().length > 0) {
                    (binding.emailInput as CustomTextInputEditText).setInputText("")
                }
            }
            2 -> {
                val binding = target as ActivitySignUpBinding
                if ((binding.inputActivitySignupPhoneNumber as CustomTextInputEditText).getInputText().length > 0) {
                    (binding.inputActivitySignupPhoneNumber as CustomTextInputEditText).setInputText("")
                }
            }
            3 -> {
                val card = target as CustomHowSendGiftCard
                // The gift card field is only cleared while the card's input is enabled; the field
                // is then reset and getInput is called.
                if (card.isInputEnabled) {
                    (card.binding?.tabsView as CustomTextInputEditText?)?.setInputText("")
                    (card.binding?.tabsView as CustomTextInputEditText?)?.getInput()
                }
            }
            else -> {
                // Every unmatched kind expects a ToolbarLayoutBinding as the target.
                val binding = target as ToolbarLayoutBinding
                if ((binding.tabsView as CustomTextInputEditText).getInputText().length > 0) {
                    (binding.tabsView as CustomTextInputEditText).setInputText("")
                }
            }
        }
    }

    override fun onInputChanged(valid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
        val frag = target as PaymentMethodDialogFragment
        // A fully valid card clears all errors and returns before the invalid fields are examined.
        if (valid) {
            frag.clearErrors()
            return
        }
        // Only the first invalid field is looked at
        val iterator = invalidFields.iterator()
        // An empty set leaves nothing to look up. For {Expiry, Cvc}, the set's iteration order
        // decides which message is fetched, here the expiry one if Expiry comes first.
        if (iterator.hasNext()) {
            when (iterator.next()) {
                CardValidCallback.Fields.Number -> frag.getString(R.string.stripe_invalid_number)
                CardValidCallback.Fields.Expiry -> frag.getString(R.string.stripe_invalid_expiry)
                CardValidCallback.Fields.Cvc -> frag.getString(R.string.stripe_invalid_cvc)
                else -> {}
            }
        }
    }

    /**
     * The exception is not inspected; the target must be a TalbeNoActivity, and its
     * onRatingTaskComplete is called.
     */
    override fun onFailure(e: Exception) {
        (target as TalbeNoActivity).onRatingTaskComplete()
    }
}
