/*
 * Sends the two ClickHandler button callbacks to one of several screens, chosen by the integer
 * kind fixed at construction together with an untyped target. begin casts target to the class that
 * its kind expects and runs that screen's main action, such as going to checkout, closing a
 * screen, opening system settings or signing out. finish does a second action for kinds 0, 1, 4
 * and 6 and nothing for any other kind. A target that does not match its kind fails with
 * ClassCastException at click time, not at construction.
 */
package app.checkout

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import app.analytics2.AnalyticsTracker
import app.cart.CartFragment
import app.checkout.schedule.DeliveryScheduleSheet
import app.checkout.schedule.ViewModelSetterLambda
import app.dorlatix.DorlaTixFragment
import app.chat.callbacks.ActionListener
import app.chat.callbacks.ClickHandler
import app.forgotpassword.ForgotPasswordFragment
import quanomex.giftcard.GiftCardFragment
import prefs.PreferencesHolder
import app.quanomex.HomeFragment as QuanomexHomeFragment
import telmenia.registration.RegistrationFragment
import telmenia.registration.StateForwarder
import app.telmenia.ClubCardStateUpdater
import app.telmenia.ClubCardViewModel
import app.telmenia.ConfirmClubCardFragment
import app.wallet.PrineLinFragment
import eu.garlatra.customer.domain.requestBody.AlcoholRequestBody
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity as DvcActivity

/**
 * target and kind must be paired, because every branch casts target without a check: kind 1 needs
 * a CartFragment, kind 9 a ConfirmClubCardFragment, and any kind outside 0 to 9 a
 * DorlaTixFragment.
 */
class ActionHandler(private val target: Any, private val kind: Int) : ClickHandler {
    override fun begin() {
        when (kind) {
            // Confirming checkout is left to CheckoutActivity's static helper, the same call
            // CheckoutActionListener makes for its kind 0.
            0 -> CheckoutActivity.onConfirmAction(target as CheckoutActivity)
            1 -> {
                val fragment = target as CartFragment
                val details = fragment.amplitudeDetails
                // The click is tracked only when the fragment already holds its details, but
                // checkout proceeds either way.
                if (details != null) {
                    AnalyticsTracker.trackClick(details, fragment.requireContext(), "Checkout")
                }
                fragment.proceedToCheckout()
            }
            2 -> (target as ActionListener).execute()
            // Going back through the dispatcher lets any back callbacks registered on
            // ForgotPasswordActivity run before the default back handling.
            3 -> ((target as ForgotPasswordFragment).requireActivity() as ForgotPasswordActivity)
                .onBackPressedDispatcher.onBackPressed()
            // begin does nothing for kind 4, and all the delivery schedule sheet's work is in
            // finish.
            4 -> Unit
            5 -> {
                val fragment = target as GiftCardFragment
                // Sets result code 648 with the activity's own launch intent as data, then
                // finishes the activity so that its caller receives that result.
                fragment.requireActivity().setResult(648, fragment.requireActivity().intent)
                fragment.requireActivity().finish()
            }
            // Opens the system app-details settings page for the package named in the "package:"
            // URI.
            6 -> (target as QuanomexHomeFragment).startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:eu.garlatra.customer"),
                ),
            )
            7 -> (target as PrineLinFragment).startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
            8 -> {
                val fragment = target as RegistrationFragment
                val viewModel = fragment.getViewModel()
                // Either token is null when the preferences holder is unset or the key is missing,
                // and signOut is still called with those nulls.
                val refreshToken = PreferencesHolder.prefs?.getString("pref_refresh_token_consumer", null)
                val deviceToken = PreferencesHolder.prefs?.getString("device_token", null)
                // StateForwarder with kind 2 receives the sign-out result on behalf of the
                // registration view model.
                viewModel.repository.signOut(refreshToken, deviceToken, StateForwarder(viewModel, 2))
            }
            9 -> {
                val fragment = target as ConfirmClubCardFragment
                // The delegate's value is cast to ClubCardViewModel, so a different view model
                // type throws here.
                val value = fragment.viewModelDelegate.value as ClubCardViewModel
                val refreshToken = PreferencesHolder.prefs?.getString("pref_refresh_token_consumer", null)
                val deviceToken = PreferencesHolder.prefs?.getString("device_token", null)
                value.repository.signOut(refreshToken, deviceToken, ClubCardStateUpdater(value, 1))
            }
            else -> {
                // currentTitle is cleared before updateScreen, so the activity's update runs with
                // a null title.
                val fragment = target as DorlaTixFragment
                (fragment.requireActivity() as DvcActivity).currentTitle = null
                (fragment.requireActivity() as DvcActivity).updateScreen()
            }
        }
    }

    override fun finish() {
        when (kind) {
            0 -> {
                val activity = target as CheckoutActivity
                // Puts the saved address back as the selected one, dropping the choice in
                // progress, and redraws the address list with it.
                activity.selectedAddress = activity.savedAddress
                activity.showDeliveryAddresses(activity.selectedAddress)
            }
            1 -> {
                val fragment = target as CartFragment
                val details = fragment.amplitudeDetails
                if (details != null) {
                    AnalyticsTracker.trackClick(details, fragment.requireContext(), "Continue Shopping")
                }
            }
            4 -> {
                val fragment = target as DeliveryScheduleSheet
                (fragment.binding!!.progressBar as ProgressBar).visibility = View.VISIBLE
                val viewModel = fragment.getViewModel()
                val deliveryDate = fragment.selectedSlot?.deliveryDate
                val isLongSlot = fragment.selectedTime?.isLongSlot
                fragment.selectedTime?.deliveryPriceID
                // ViewModelSetterLambda with kind 1 is the callback that receives the
                // alcohol-check result.
                val onResult = ViewModelSetterLambda(viewModel, 1)
                val apiHolder = viewModel.apiHolder
                // Slot fields come through safe calls, so with no chosen slot or time the date and
                // long-slot flag are sent as null.
                val body = AlcoholRequestBody(
                    fragment.branchId,
                    deliveryDate,
                    isLongSlot,
                    null,
                    fragment.couponIds,
                    fragment.selectedAddressId,
                )
                // The one percent goes into exactly one field: customtip when the tip is custom,
                // tipPercent otherwise. For example, 10 with tipIsCustom false sets tipPercent to
                // 10.
                if (fragment.tipIsCustom) body.customtip = fragment.tipPercent else body.tipPercent = fragment.tipPercent
                // The request runs in a fresh IO scope that is not tied to the sheet's lifecycle,
                // and its Job is stored in apiHolder.job, replacing the earlier reference.
                apiHolder.job = CoroutineScope(Dispatchers.IO).launch {
                    apiHolder.requestAlcoholCheck(body, onResult)
                }
            }
            // The flag is stored as the string "true", not as a Boolean, so readers must use
            // getString. Nothing is written when prefs is null, and apply writes asynchronously.
            6 -> PreferencesHolder.prefs?.let {
                val editor = it.edit()
                editor.putString("is_notification_skip_clicked", true.toString())
                editor.apply()
            }
            else -> Unit
        }
    }
}
