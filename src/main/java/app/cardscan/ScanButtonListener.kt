/*
 * Click handler whose behaviour depends on `action`. Action 0 opens the scan screen in the host
 * registration activity and marks email input as required. Any other value opens the club number
 * screen with email input not required. Each branch also records the choice in sign-up analytics.
 */
package app.cardscan

import android.view.View
import app.analytics2.AnalyticsTracker
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity

class ScanButtonListener(
    private val fragment: ScannerFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The host must be a QuanomexTelmeNiaRegistrationActivity; any other host makes
                // the cast throw ClassCastException.
                QuanomexTelmeNiaRegistrationActivity.showScanFragment(fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity, null, 3)
                (fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity).isEmailInputRequired = true
                AnalyticsTracker.trackSignUpFlow("I do not have a card",null)
            }
            else -> {
                (fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity).showClubNumberFragment(null)
                (fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity).isEmailInputRequired = false
                AnalyticsTracker.trackSignUpFlow("I can not scan my card",null)
            }
        }
    }
}
