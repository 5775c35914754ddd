package bindings

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.ToolbarBack

/**
 * Views of the delivery instructions screen (R.layout.activity_delivery_instructions).
 */
class DeliveryInstructionsBinding(
    @get:JvmName("rootProperty")
    val root: LinearLayout,
    val saveButton: Button,
    val instructionInput: CustomTextInputEditText,
    val clearText: TextView,
    val futureOrdersCheckbox: CustomCheckbox,
    val toolbar: ToolbarBack,
    val variant: Int,
) {
    fun getRoot(): LinearLayout = root

    /** The instruction field, as the screen's click listener reads it. */
    val bodyView get() = instructionInput
}
