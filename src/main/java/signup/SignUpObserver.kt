/*
 * Observes sign-up results and updates SignUpActivity, with type choosing the expected payload: 0
 * a sign-up outcome, 1 a list of available countries, otherwise a list of media sources. Each
 * branch casts the incoming value to ApiResult and acts only on SUCCESS or ERROR, ignoring any
 * other status. Countries fill activity.stateItems, which SignUpLambda later lists. Media sources
 * fill countryItems, which the country-code click in SignUpClickListener turns into picker
 * entries.
 */
package signup

import androidx.lifecycle.Observer
import biometric.AlertDialogBuilder
import biometric.DialogCallback
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.MediaSource
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import analytics.SignUpAnalytics
import android.content.SharedPreferences
import app.result.ApiResult
import prefs.PreferencesHolder
import util.StringUtils

class SignUpObserver(
    val activity: SignUpActivity,
    val type: Int
) : Observer<Any> {

    override fun onChanged(data: Any) {
        when (type) {
            0 -> {
                // sign-up result
                val result = data as ApiResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        val binding = activity.binding
                        val file = result.data
                        // With the biometric box checked, the response goes to permissionHelper
                        // through a prompt dialog and a DialogCallback. Otherwise any stored
                        // biometric password is cleared first, and the response goes straight to
                        // handleAuthResponse.
                        if (binding?.checkboxActivitySignupBiometric?.checkbox?.isChecked == true) {
                            // result.data must be an AuthResponse here; any other type makes the
                            // cast throw.
                            val authResponse = file as AuthResponse
                            val providerStr = activity.getString(2131951662)
                            val titleStr = activity.getString(2131952552)
                            val messageStr = activity.getString(2131952553)
                            val negStr = activity.getString(2131952567)

                            val dialog = AlertDialogBuilder(activity, providerStr, messageStr, titleStr, negStr, false, false, 255)
                            activity.permissionHelper?.authenticate(dialog, DialogCallback(activity, authResponse))
                        } else {
                            val preferences = PreferencesHolder.prefs
                            if (preferences != null) {
                                val editor = preferences.edit() as SharedPreferences.Editor
                                // Putting null for a key removes it from SharedPreferences, and
                                // apply writes the change in the background.
                                editor.putString("biometric_user_password", null)
                                editor.apply()
                            }
                            val authResponse = file as AuthResponse
                            activity.handleAuthResponse(authResponse)
                        }
                    }
                    Status.ERROR -> {
                        // On error, the loading shown by the sign-up click is dismissed before the
                        // error is reported. The failure is then tracked as an email sign-up.
                        activity.dismissLoading()
                        activity.handleError(result.code, result.message, result.details)

                        val userJson = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                        val user = Gson().fromJson(userJson, User::class.java)
                        user?.email
                        SignUpAnalytics.trackSignUp("Email", "fail", false)
                    }
                    else -> {}
                }
            }
            1 -> {
                // available countries
                val result = data as ApiResult<List<AvailableCountry>>
                when (result.status) {
                    Status.SUCCESS -> {
                        val countries = result.data
                        val binding = activity.binding
                        // Nothing changes when the binding or the list is missing; otherwise
                        // stateItems is replaced rather than appended to.
                        if (binding != null && countries != null) {
                            activity.stateItems.clear()
                            activity.stateItems.addAll(countries)

                            var codes = ""
                            // Each ISO code is folded into codes with StringUtils.concat and a
                            // comma, and the result limits which countries the picker offers.
                            for (country in countries) {
                                codes = StringUtils.concat(codes, country.isoCode, ",")
                            }

                            val ccp = binding.countryCodePickerActivitySignup
                            ccp.setCustomMasterCountries(codes)
                            if (activity.stateItems.size > 0) {
                                // The first country becomes the picker's selection, and its dial
                                // code fills the country-code input.
                                ccp.setCountryForNameCode(activity.stateItems[0].isoCode)
                                binding.inputActivitySignupCountryCode.setValue(activity.stateItems[0].dialCode)
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // media sources
                val result = data as ApiResult<List<MediaSource>>
                when (result.status) {
                    Status.SUCCESS -> {
                        val sources = result.data
                        if (sources != null) {
                            // Media sources are appended, so each further success adds its entries
                            // to those already held.
                            activity.countryItems.addAll(sources)
                        }
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(result.code, result.message, result.details)
                    }
                    else -> {}
                }
            }
        }
    }
}
