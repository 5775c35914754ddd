package instructionactions

import android.view.View
import eu.garlatra.customer.views.activities.deliveryInstructions.DeliveryInstructionsActivity

/**
 * The delivery instructions screen's controls: kind 0 back, 1 saves the text (returned to checkout),
 * 2 clears it.
 */
class DeliveryInstructionsActions(private val activity: DeliveryInstructionsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val input = activity.binding?.instructionInput
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> activity.returnDeliveryInstruction(input?.getInputText())
            else -> input?.clearInput()
        }
    }
}
