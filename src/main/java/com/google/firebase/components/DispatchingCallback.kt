/*
 * Routes country-picker and card-validation events to one of two screens, with the screen and its
 * companion object held in target and argument and the case picked by kind. A country change may
 * clear a phone input, and on one screen it also refocuses that input. A card change ends in one
 * of three outcomes: an expiry error dialog when the input is invalid, a Stripe setup-intent
 * confirmation when the input is valid and a card is present, or a toast when the card is null.
 * Loading is hidden in the invalid case, the null-card case and the failed-confirmation case, but
 * not after a confirmation is sent.
 */
package com.google.firebase.components



import android.widget.Toast













import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardValidCallback




import bindings.AccountDetailsBinding
import app.databinding.RegistrationFormBinding as InputFormBinding

import com.hbb20.CountryCodePicker

import app.chat.callbacks.DialogHelper

import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText





import app.account2.DorlaTixFragment as InputFormFragment












import app.giftcard2.GiftCardCheckoutFragment as AddCardFragment

























/**
 * One callback object that stands in for many small lambdas: [kind] selects the case,
 * [target] and [argument] hold the values the lambda captured.
 */
class DispatchingCallback(
  @JvmField val kind: Int,
  @JvmField val target: Any?,
  @JvmField val argument: Any?
) :
  CountryCodePicker.OnCountryChangeListener,
  CardValidCallback {

  /**
   * Kind 6 means an activity with its binding, and every other kind falls to the fragment case; if
   * target or argument does not match the kind, the cast throws ClassCastException.
   */
  override fun onCountrySelected() {
    when (kind) {
      6 -> {
        val activity = target as AccountDetailsActivity
        val binding = argument as AccountDetailsBinding
        if (activity.shouldClearInput) {
          (binding.phoneInput as CustomTextInputEditText).setInputText("")
          // After clearing, focus moves to the inner input, if there is one.
          val input = (binding.phoneInput as CustomTextInputEditText).getInput()
          input?.requestFocus()
        }
      }
      else -> {
        val fragment = target as InputFormFragment
        val binding = argument as InputFormBinding
        if (fragment.shouldClearInput) {
          binding.phoneNumberInput.setInputText("")
        }
      }
    }
  }
  /**
   * Kind 7 uses an activity and every other kind uses a fragment; in both cases target holds the
   * card parameters, which may be null.
   */
  override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
    when (kind) {
      7 -> {
        val card = target as PaymentMethodCreateParams.Card?
        val activity = argument as AccountPaymentActivity
        if (!isValid) {
          activity.hideLoading()
          // The dialog appears only if some invalid field is named "Expiry". For example, invalid
          // fields {Number, Cvc} exhaust the iterator and return after only hiding the loading
          // indicator.
          val iterator = invalidFields.iterator()
          do {
            if (!iterator.hasNext()) {
              return
            }
          } while (iterator.next().name != "Expiry")
          val message = activity.getString(2131952587)
          val onClick = null
          DialogHelper.showMessageDialog(activity, null, message, false, "OK", "", onClick)
          return
        }
        if (card != null) {
          val params = PaymentMethodCreateParams.create(card, null)
          // The setup-intent client secret must already be set, because the non-null assertion
          // throws if it is null.
          val clientSecret = activity.setupIntentClientSecret!!
          val confirmParams = ConfirmSetupIntentParams.create(params, clientSecret)
          try {
            val stripe: Stripe? = activity.stripe
            // With no Stripe instance, nothing is sent and the loading indicator stays as it was.
            if (stripe != null) {
              stripe.confirmSetupIntent(activity, confirmParams)
            }
          } catch (e: Exception) {
            e.printStackTrace()
            activity.hideLoading()
          }
        } else {
          // Without card parameters, no confirmation is attempted; the user sees a long toast and
          // loading is hidden.
          Toast.makeText(activity, activity.getString(2131952970), Toast.LENGTH_LONG).show()
          activity.hideLoading()
        }
      }
      else -> {
        val card = target as PaymentMethodCreateParams.Card?
        val fragment = argument as AddCardFragment
        // This branch mirrors the activity case, but it reaches the activity through
        // hostActivity() and takes its dialog button label from a string resource.
        if (!isValid) {
          fragment.hostActivity().hideLoading()
          val iterator = invalidFields.iterator()
          do {
            if (!iterator.hasNext()) {
              return
            }
          } while (iterator.next().name != "Expiry")
          val hostActivity = fragment.hostActivity()
          val message = fragment.getString(2131952587)
          DialogHelper.showDialog(hostActivity, null, message, false, fragment.getString(2131953433), null, null)
          return
        }
        if (card != null) {
          val params = PaymentMethodCreateParams.create(card, null)
          val clientSecret = fragment.clientSecret!!
          val confirmParams = ConfirmSetupIntentParams.create(params, clientSecret)
          try {
            val stripe: Stripe? = fragment.stripe
            if (stripe != null) {
              stripe.confirmSetupIntent(fragment.hostActivity(), confirmParams)
            }
          } catch (e: Exception) {
            e.printStackTrace()
            fragment.hostActivity().hideLoading()
          }
        } else {
          Toast.makeText(fragment.hostActivity(), fragment.getString(2131952970), Toast.LENGTH_LONG).show()
          fragment.hostActivity().hideLoading()
        }
      }
    }
  }
}
