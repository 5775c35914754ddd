/*
 * Turns API results for the club card confirmation screen into navigation on the hosting activity.
 * The kind given at construction fixes the role. Kind 0 handles the card check: on success it
 * picks the linked, login, fields or default step, and on failure it maps response codes to
 * messages, a dialog or the TelmeNia step. Any other kind ignores the result's content and signs
 * the user out to QuanomexSignInActivity. The fragment supplies the host activity, the strings
 * and, through binding!!, the typed card number, so the binding must still be set when a result
 * arrives.
 */
package app.telmenia

import app.checkout.ActionHandler
import android.content.Intent
import androidx.lifecycle.Observer
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.PrimaryCheckMethod
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.ValidationFields
import eu.garlatra.customer.domain.models.TelmeNiaCheck
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import app.result.ApiResult
import status.CardLinkStatus
import app.analytics2.AnalyticsTracker
import app.chat.callbacks.DialogHelper
import app.chat.callbacks.SessionLogout

class ClubCardResultObserver(
    val fragment: ConfirmClubCardFragment,
    val kind: Int,
) : Observer<ApiResult<*>> {

    override fun onChanged(result: ApiResult<*>) {
        when (kind) {
            0 -> {
                // Only SUCCESS and ERROR lead to any action; any other status is ignored and
                // leaves the progress indicator as it is.
                when (result.status) {
                    Status.SUCCESS -> {
                        // Progress is hidden before any branching, so every success path clears
                        // it, including one whose data is null.
                        fragment.hostActivity().hideProgress()
                        AnalyticsTracker.trackSignUpFlow(
                            "confirm clubcard number",
                            "success"
                        )
                        // A null payload ends handling here. Data of any other type makes this
                        // cast throw ClassCastException.
                        val value = result.data as TelmeNiaCheck?
                        if (value != null) {
                            // Only a fieldsToValidate of exactly 0 counts here, and null does not.
                            // In that case the card is passed on marked CardLinkStatus.LINKED.
                            if (value.fieldsToValidate != null && value.fieldsToValidate == 0) {
                                // This cast throws if the fragment is hosted by any activity other
                                // than QuanomexTelmeNiaRegistrationActivity; the same holds for
                                // every cast below.
                                val host = fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity
                                val clubCardNumber =
                                    fragment.binding!!.clubCardInput.getInputText()
                                host.showTelmeNiaFragment(
                                    clubCardNumber,
                                    CardLinkStatus.LINKED
                                )
                            } else {
                                val clubCardNumber = fragment.binding!!.clubCardInput
                                val inputText = clubCardNumber.getInputText()
                                val availableFields = value.availableFields
                                // A null count opens the default fragment. With a count, the
                                // primary check method decides the step: MOBILE_PHONE and EMAIL
                                // open the login fragment under that method's name, and any other
                                // method goes to the fields check below.
                                if (value.fieldsToValidate != null) {
                                    // The last login argument is true only when availableFields
                                    // holds at least fieldsToValidate entries and includes the
                                    // SURNAME ordinal. For example, three available fields that
                                    // include SURNAME with a count of 2 give true, while two
                                    // fields without SURNAME give false.
                                    if (value.primaryCheckMethod() == PrimaryCheckMethod.MOBILE_PHONE) {
                                        (fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity).showLoginFragment(
                                            "MOBILE_PHONE",
                                            availableFields.toIntArray(),
                                            value.fieldsToValidate,
                                            inputText,
                                            value.hasBothEmailAndPhoneAvailable(),
                                            availableFields.size >= value.fieldsToValidate!! && availableFields.contains(
                                                ValidationFields.SURNAME.ordinal
                                            )
                                        )
                                    } else if (value.primaryCheckMethod() == PrimaryCheckMethod.EMAIL) {
                                        (fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity).showLoginFragment(
                                            "EMAIL",
                                            availableFields.toIntArray(),
                                            value.fieldsToValidate,
                                            inputText,
                                            value.hasBothEmailAndPhoneAvailable(),
                                            availableFields.size >= value.fieldsToValidate!! && availableFields.contains(
                                                ValidationFields.SURNAME.ordinal
                                            )
                                        )
                                    } else {
                                        // The fields fragment opens only under the same
                                        // size-and-SURNAME test. For example, a count of 3 with
                                        // two available fields shows nothing at all, with progress
                                        // already hidden.
                                        if (availableFields.size >= value.fieldsToValidate!! && availableFields.contains(
                                                ValidationFields.SURNAME.ordinal
                                            )
                                        ) {
                                            (fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity).showFieldsFragment(
                                                availableFields.toIntArray(),
                                                value.fieldsToValidate,
                                                inputText,
                                                false
                                            )
                                        }
                                    }
                                } else {
                                    (fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity).showDefaultFragment()
                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        fragment.hostActivity().hideProgress()
                        AnalyticsTracker.trackSignUpFlow("confirm clubcard number", "fail")
                        val code = result.code
                        // A 404 shows the not-found string. A 406 opens the TelmeNia step with the
                        // typed number and no link status. A 409 asks a yes/no question whose
                        // answer goes to ActionHandler kind 9. Any other code shows the server's
                        // own message.
                        when (code) {
                            404 -> fragment.hostActivity().showError(fragment.getString(R.string.error_clubcard_not_found))
                            406 -> {
                                val host = fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity
                                val clubCardNumber =
                                    fragment.binding!!.clubCardInput.getInputText()
                                host.showTelmeNiaFragment(clubCardNumber)
                            }
                            409 -> {
                                val host = fragment.hostActivity()
                                val s = fragment.getString(R.string.error_clubcard_conflict)
                                val str = fragment.getString(R.string.yes_button)
                                val str2 = fragment.getString(R.string.no_button)
                                DialogHelper.showDialog(
                                    host,
                                    s,
                                    null,
                                    str,
                                    str2,
                                    ActionHandler(fragment, 9)
                                )
                            }
                            else -> fragment.hostActivity().showError(result.message)
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // This runs for every emitted value, whatever its status. The session is logged
                // out first, then the sign-in activity is started from the host; the host itself
                // is not finished here.
                SessionLogout.logout3(fragment.hostActivity())
                val context = fragment.hostActivity()
                context.startActivity(
                    Intent(
                        context,
                        QuanomexSignInActivity::class.java
                    )
                )
            }
        }
    }
}
