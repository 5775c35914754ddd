/*
 * Click handler for the delivery instructions screen, where kind picks the action: 0 hides the
 * keyboard and goes back, 1 returns the body field's text, and any other kind returns an empty
 * string.
 */
package app.delivery

import app.ui.TextHelpers
import android.view.View
import eu.garlatra.customer.views.activities.deliveryInstructions.DeliveryInstructionsActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class DeliveryInstructionsClickListener(val activity: DeliveryInstructionsActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
      when (kind) {
        0 -> {
          TextHelpers.hideKeyboard(activity, activity.window.decorView)
          activity.onBackPressedDispatcher.onBackPressed()
        }
        1 -> {
          val body = activity.binding?.bodyView
          // A null binding or body view passes null here, not an empty string.
          activity.returnDeliveryInstruction((body as CustomTextInputEditText?)?.inputText)
        }
        else -> {
          activity.returnDeliveryInstruction("")
        }
      }
    }
}
