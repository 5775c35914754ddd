/*
 * Handles API results for the registration fragment, with kind choosing the branch. Kind 0 copies
 * the returned countries into the fragment and limits the country picker to their ISO codes. Kind
 * 1 handles the result of checking the entered contact: it shows the linked result, a confirmation
 * dialog or an error chosen by HTTP code, and records an analytics event. Any other kind logs the
 * session out and opens the sign-in activity.
 */
package telmenia.registration

import app.analytics2.AnalyticsTracker
import android.content.Intent
import androidx.lifecycle.Observer
import app.checkout.ActionHandler
import com.hbb20.CountryCodePicker
import app.login.bridge.ConfirmDialog
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.TelmeNiaCheck
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import config.AppFlavor
import app.result.ApiResult
import status.CardLinkStatus
import util.StringUtils
import app.chat.callbacks.DialogHelper
import app.chat.callbacks.SessionLogout

// kind 0 = available countries, 1 = value club check, anything else = logout
class RegistrationStateObserver(
    private val fragment: RegistrationFragment,
    private val kind: Int
) : Observer<ApiResult<*>> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(resource: ApiResult<*>) {
        when (kind) {
            0 -> {
                // Only SUCCESS is handled; every other status leaves the list and the picker
                // unchanged.
                when (resource.status) {
                    Status.SUCCESS -> {
                        val countries = resource.data as List<AvailableCountry>?
                        val binding = fragment.binding!!
                        if (countries != null) {
                            val availableCountries = fragment.availableCountries
                            // The list is cleared and refilled in place, so anything holding
                            // fragment.availableCountries sees the new entries.
                            availableCountries.clear()
                            availableCountries.addAll(countries)
                            var isoCodes = ""
                            for (country in countries) {
                                // The picker string is built one country at a time through
                                // StringUtils.concat with a comma as separator, in the order the
                                // server returned.
                                isoCodes = StringUtils.concat(isoCodes, country.isoCode, ",")
                            }
                            val countryPicker = binding.countryPicker as CountryCodePicker
                            countryPicker.setCustomMasterCountries(isoCodes)
                            // A single available country, or either of the two listed flavor
                            // names, preselects the first country and fills the dial code field;
                            // otherwise the user picks from the limited list.
                            if (availableCountries.size == 1
                                || AppFlavor.getFlavor() == "Quanomex"
                                || AppFlavor.getFlavor() == "Quanomex Debug"
                            ) {
                                countryPicker.setCountryForNameCode(availableCountries[0].isoCode)
                                (binding.extraObject as CustomComponentInputView)
                                    .setValue(availableCountries[0].dialCode)
                            }
                        }
                    }
                    else -> {}
                }
            }
            1 -> {
                // MOBILE_PHONE gives "confirm mobile", and EMAIL or any other value gives "confirm
                // email".
                val eventName = if (fragment.inputType == "MOBILE_PHONE") "confirm mobile" else "confirm email"
                when (resource.status) {
                    Status.SUCCESS -> {
                        // Loading is dismissed on SUCCESS and ERROR only, so other statuses leave
                        // the indicator showing.
                        fragment.hostActivity().dismissLoading()
                        val check = resource.data as TelmeNiaCheck?
                        var result = "fail"
                        // Only a fieldsToValidate of exactly 0 counts as linked and success; a
                        // null check or any non-zero count opens a confirmation dialog and is
                        // recorded as fail.
                        if (check?.fieldsToValidate == 0) {
                            (fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity)
                                .showLinkResult(null, CardLinkStatus.LINKED)
                            result = "success"
                        } else {
                            // EMAIL gets the first dialog text, and mobile or any other type gets
                            // the second.
                            val message = if (fragment.inputType == "EMAIL") {
                                fragment.getString(2131953352)
                            } else {
                                fragment.getString(2131953353)
                            }
                            ConfirmDialog(message, fragment.requireContext()).show()
                        }
                        AnalyticsTracker.trackTelmeNiaRegistration(eventName, result)
                    }
                    Status.ERROR -> {
                        fragment.hostActivity().dismissLoading()
                        AnalyticsTracker.trackTelmeNiaRegistration(eventName, "fail")
                        // 404 shows a fixed error text, 406 opens verification with the entered
                        // contact, 409 shows a two-button dialog whose action is an ActionHandler
                        // of kind 8, and any other code shows the server message.
                        when (resource.code) {
                            404 -> fragment.hostActivity().showError(fragment.getString(2131951695))
                            406 -> {
                                // The contact is read the same way as in
                                // RegistrationClickListener, so verification receives the value
                                // that was checked.
                                val contact = if (fragment.inputType == "MOBILE_PHONE") {
                                    (fragment.binding!!.countryPicker as CountryCodePicker).formattedFullNumber.trim()
                                } else {
                                    (fragment.binding!!.toolbarView as CustomTextInputEditText).inputText
                                }
                                (fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity).openVerification(contact)
                            }
                            409 -> DialogHelper.showDialog(
                                fragment.hostActivity(),
                                fragment.getString(2131951692),
                                null,
                                fragment.getString(2131952866),
                                fragment.getString(2131952922),
                                ActionHandler(fragment, 8)
                            )
                            else -> fragment.hostActivity().showError(resource.message)
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // Logout runs before the sign-in activity starts, and the host activity serves as
                // context for both.
                SessionLogout.logout3(fragment.hostActivity())
                val context = fragment.hostActivity()
                context.startActivity(Intent(context, QuanomexSignInActivity::class.java))
            }
        }
    }
}
