/*
 * Reacts to ApiResult emissions for the phone verification screen, with type choosing the stage: 0
 * loads the available countries into the country picker, 1 follows the request for a code, and any
 * other value follows the code check. Each stage acts only on SUCCESS and ERROR and ignores other
 * statuses. State is shared through the activity (binding, unusedList, phoneNumber, loading and
 * error helpers) and the stored user in shared preferences.
 */
package phoneverification

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import prefs.PreferencesHolder
import app.result.ApiResult
import util.StringUtils

class PhoneVerificationObserver(
    val activity: PhoneVerificationActivity,
    val type: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // A null or non-ApiResult value makes this cast throw.
        val result = value as ApiResult<*>
        when (type) {
            // Available countries loaded
            0 -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        // The element type is not checked at runtime, so only reading a wrong
                        // element would fail.
                        val countries = result.data as List<AvailableCountry>?
                        val binding = activity.binding
                        if (binding != null && countries != null) {
                            val masterCountries = activity.unusedList
                            // Cleared before refilling so a repeated load replaces rather than
                            // appends to unusedList.
                            masterCountries.clear()
                            masterCountries.addAll(countries)
                            var masterList = ""
                            for (item in countries) {
                                // Each isoCode is followed by a comma, the last included, so two
                                // countries give both codes each with a trailing comma.
                                masterList = StringUtils.concat(masterList, item.isoCode, ",")
                            }
                            val countryPicker = binding.countryPicker as CountryCodePicker
                            countryPicker.setCustomMasterCountries(masterList)
                            // Only with exactly one country is it preselected and its dialCode put
                            // into the input view.
                            if (masterCountries.size == 1) {
                                countryPicker.setCountryForNameCode(masterCountries[0].isoCode)
                                val phoneInput = binding.inputView as CustomComponentInputView
                                phoneInput.setValue(masterCountries[0].dialCode)
                            }
                        }
                    }
                    Status.ERROR -> {
                        // No dismissLoading here, unlike the error paths of the other stages.
                        activity.handleError(result.code, result.message, result.details)
                    }
                    else -> {}
                }
            }
            // Verification code requested
            1 -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        activity.showCodeInput()
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        val message = result.message
                        // A message is shown as a validation error on the email field when binding
                        // and field exist; handleError runs either way, even with a null message.
                        if (message != null) {
                            val binding = activity.binding
                            if (binding != null) {
                                val emailInput = binding.emailInput as CustomTextInputEditText?
                                if (emailInput != null) {
                                    emailInput.setValidationTextError(message)
                                }
                            }
                        }
                        activity.handleError(result.code, message, result.details)
                    }
                    else -> {}
                }
            }
            // Verification code checked
            else -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        val json = Gson()
                        val prefs = PreferencesHolder.prefs
                        // If prefs or the stored string is null, Gson returns null, nothing is
                        // written back, and the screen still reports success.
                        val userData = prefs?.getString("user_data_consumer", null)
                        // The stored user is read, its mobile number set, and the changed
                        // object written back.
                        val user = json.fromJson(userData, User::class.java)
                        user?.mobileNumber = activity.phoneNumber
                        if (user != null) {
                            prefs?.edit()?.putString("user_data_consumer", json.toJson(user))?.apply()
                        }
                        // Result code 70 with extra arg_result set to 1 is returned to the caller
                        // before the activity finishes.
                        val resultIntent = Intent()
                        resultIntent.putExtra("arg_result", 1)
                        activity.setResult(70, resultIntent)
                        activity.finish()
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        val message = result.message
                        if (message != null) {
                            val binding = activity.binding
                            if (binding != null) {
                                val subtitle: TextView = binding.subtitleText
                                // 0 is View.VISIBLE, revealing the subtitle for the message.
                                subtitle.visibility = 0
                                subtitle.text = message
                            }
                        } else {
                            // handleError runs only when there is no message; a message is shown
                            // in the subtitle instead.
                            activity.handleError(result.code, null, result.details)
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
