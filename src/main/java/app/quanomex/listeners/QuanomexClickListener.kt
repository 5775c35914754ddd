/*
 * Turns a click into one of four actions on the main activity, chosen by the type fixed at
 * construction. Type 0 opens the voucher sheet with no argument and logs the barcodes view with
 * the current tab and user type. Type 1 opens sign-up, type 2 opens sign-in with false, and any
 * other type starts the registration activity.
 */
package app.quanomex.listeners

import android.content.Intent
import android.view.View

import app.analytics2.AnalyticsTracker
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity

class QuanomexClickListener(
    val quanomexMainActivity: QuanomexMainActivity,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                quanomexMainActivity.showVoucherSheet(null)
                // The tab name and user type are read at click time, after the sheet has been
                // requested.
                AnalyticsTracker.trackTillBarcodesView(
                    quanomexMainActivity.currentTabName(),
                    AnalyticsTracker.getUserType()
                )
            }

            1 -> {
                quanomexMainActivity.openSignUp()
            }

            2 -> {
                quanomexMainActivity.openSignIn(false)
            }

            else -> {
                quanomexMainActivity.startActivity(
                    Intent(
                        quanomexMainActivity,
                        QuanomexTelmeNiaRegistrationActivity::class.java
                    )
                )
            }
        }
    }
}
