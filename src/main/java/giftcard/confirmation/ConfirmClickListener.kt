/*
 * Handles the two buttons on the gift card confirmation screen: action 0 closes the screen, and
 * any other action records an analytics event and hands a result back from
 * QuanomexGiftCardActivity. The action value is fixed when the listener is created, and onClick
 * branches on it.
 */
package giftcard.confirmation

import app.analytics2.AnalyticsTracker
import android.content.Intent
import android.view.View
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.activities.splash.SplashActivity
import org.json.JSONException
import org.json.JSONObject

// Action 0 closes the confirmation screen, any other value returns to buy another gift card
public class ConfirmClickListener(public val fragment: GiftCardConfirmationFragment, public final val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // When the activity counter reads 1, SplashActivity is started before finishing,
                // so closing the screen still leaves one running activity.
                if (GarlatraApplication.activityCount == 1) {
                    this.fragment.startActivity(Intent(fragment.getBaseActivity(), SplashActivity::class.java))
                    this.fragment.getBaseActivity().finish()
                } else {
                    this.fragment.getBaseActivity().finish()
                }
                // Returning here keeps the close action out of the analytics event below.
                return
            }

            else -> {
            }
        }
        val analyticsObject = JSONObject()
        try {
            analyticsObject.put("Action", "send another e-gift card")
        } catch (je: JSONException) {
            je.printStackTrace()
        }
        // Only the send-another path reaches this event, and it is still sent if the put above
        // threw.
        AnalyticsTracker.sendEvent(analyticsObject, "GC Order Confirmation (clicks)")

        // This cast assumes the fragment is hosted in QuanomexGiftCardActivity; any other host
        // throws here.
        val activity = fragment.getBaseActivity() as QuanomexGiftCardActivity
        // The caller of this activity receives result code 658 together with the extra
        // "opened_for" = "buy".
        activity.setResult(658, Intent().putExtra("opened_for", "buy"))
        activity.finish()
        return
    }
}
