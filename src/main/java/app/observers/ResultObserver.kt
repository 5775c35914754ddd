/*
 * Turns each observed value into a reaction on one screen. onChanged casts the value to ApiResult
 * and finds the hosting BaseActivity, then kind picks the branch. Kinds 6-9 and 16-20 cast target
 * to their screen type and pass the result on. Kinds 13, 14 and 15 act here and hide the loading
 * indicator first. A target or value of the wrong type makes a cast throw, and a kind with no
 * branch does nothing.
 */
package app.observers

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.base.BaseActivity
import app.result.ApiResult
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Status
import prefs.PreferencesHolder
import account.observers.ActionDispatcher
import biometric.AlertDialogBuilder
import eu.garlatra.customer.views.customviews.CustomCheckbox
import quanomex.signup.ui.QuanomexSignUpFragment
import app.fragment2.TelmeNiaRegistrationFragment
import app.fragments.QuanomexOffersFragment
import app.prinelin.PrineLinFragment
import app.rewards.TelmeNiaRewardsResults
import app.storelocator.StoreLocatorMapFragment
import app.storelocator.StoreLocatorResults
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLeaflets.StoreLeafletsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards.TelmeNiaRewardsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity
import giftcard.confirmation.GiftCardConfirmationFragment
import history.ValueClubHistoryResults

/**
 * One observer class for the results of several screens (fragments, or activities that hand
 * themselves); kind picks the screen and what its result does: 13 the account menu's sign-out, 14
 * the new password of a reset, 15 the Quanomex sign-up (on to the code, after biometric enrolment
 * when asked for); 6-9 and 16-20 the Quanomex screens, each through its own handler.
 */
class ResultObserver(val target: Any, val kind: Int) : Observer<Any?> {

    /** The screens' states hold ApiResults (some typed Any?). */
    override fun onChanged(result: Any?) {
        // A null or non-ApiResult value makes this cast throw, so the observed state must hold
        // only ApiResults.
        val value = result as ApiResult<*>
        // This runs for every kind, so even the pass-through kinds need a BaseActivity target or a
        // Fragment that is still attached; requireActivity throws once the fragment is detached.
        val activity = (if (target is Fragment) target.requireActivity() else target) as BaseActivity
        when (kind) {
            // The Quanomex screens' answers, each handled by its screen.
            6 -> (target as StoreLeafletsActivity).onLeaflets(value)
            7 -> (target as QuanomexTelmeNiaRegistrationActivity).onTokenResult(value)
            8 -> TelmeNiaRewardsResults.onStatement(target as TelmeNiaRewardsActivity, value)
            9 -> ValueClubHistoryResults.onHistory(target as TelmeNiaHistoryActivity, value)
            16 -> (target as GiftCardConfirmationFragment).onGiftCardAdded(value)
            17 -> (target as PrineLinFragment).onWalletResult(value)
            18 -> (target as QuanomexOffersFragment).onOffers(value)
            19 -> StoreLocatorResults.onStores(target as StoreLocatorMapFragment, value)
            20 -> (target as TelmeNiaRegistrationFragment).onValidationResult(value)
            13 -> {
                // Signing out ends the session on the device whatever the server answered.
                activity.dismissLoading()
                activity.logout(false)
            }
            // Only SUCCESS and ERROR are handled here; any other status matches neither branch and
            // leaves the screen as it is.
            14 -> when (value.status) {
                Status.SUCCESS -> {
                    activity.dismissLoading()
                    // With no preferences the two flags keep their old values, but the toast,
                    // result and finish still happen. The inner apply() is the editor's own apply,
                    // which writes asynchronously, and the flags are stored as the string "false",
                    // not as booleans.
                    PreferencesHolder.prefs?.edit()?.apply {
                        putString("is_need_to_open_verification", "false")
                        putString("is_verification_from_forgot_password", "false")
                        apply()
                    }
                    Toast.makeText(activity, activity.getString(R.string.password_changed), Toast.LENGTH_SHORT).show()
                    // This is set before finish so that the screen that started this one receives
                    // RESULT_OK.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
                Status.ERROR -> {
                    activity.dismissLoading()
                    activity.handleError(value.code, value.message, value.details)
                }
            }
            15 -> when (value.status) {
                Status.SUCCESS -> {
                    activity.dismissLoading()
                    val fragment = target as QuanomexSignUpFragment
                    // The sign-up layout's subtitleView must be a CustomCheckbox, otherwise this
                    // cast throws.
                    val enrol = fragment.binding.subtitleView as CustomCheckbox
                    val helper = fragment.authState
                    // Enrolment is offered only when authState is non-null and the checkbox is
                    // both shown and ticked. For example, a ticked but hidden checkbox still goes
                    // straight to submitForm.
                    if (helper != null && enrol.visibility == android.view.View.VISIBLE && enrol.checkbox.isChecked) {
                        // On this path submitForm is not called here; the prompt's outcome goes to
                        // ActionDispatcher with kind 2.
                        helper.authenticate(
                            AlertDialogBuilder(activity, activity.getString(R.string.biometric_provider), activity.getString(R.string.biometric_enable_message),
                                activity.getString(R.string.biometric_enable_title), activity.getString(R.string.cancel), false, false, 255),
                            ActionDispatcher(fragment, 2)
                        )
                    } else {
                        fragment.submitForm()
                    }
                }
                Status.ERROR -> {
                    activity.dismissLoading()
                    activity.handleError(value.code, value.message, value.details)
                }
            }
        }
    }
}
