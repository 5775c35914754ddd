/*
 * Lets the user enter a delivery instruction and returns it to the caller. onCreate checks five
 * required child views, builds DeliveryInstructionsBinding, prefills the text from the
 * delivery_instruction extra and opens the keyboard. Back, save and clear all go to
 * DeliveryInstructionsClickListener, with kinds 0, 1 and 2. returnDeliveryInstruction sets the
 * result, stores the checkbox state in shared preferences, hides the keyboard and finishes.
 */
package eu.garlatra.customer.views.activities.deliveryInstructions

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.backpress.BackPressHandler as BackPressedHandler
import bindings.DeliveryInstructionsBinding
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.ToolbarBack
import extensions.hideKeyboard
import extensions.showKeyboard
import app.delivery.DeliveryInstructionsClickListener as DeliveryInstructionsActions
import app.base.BaseActivity
import android.content.SharedPreferences
import prefs.PreferencesHolder
import androidx.viewbinding.ViewBindings

class DeliveryInstructionsActivity : BaseActivity() {
    var binding: DeliveryInstructionsBinding? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558442, null, false)
        // Every required child view must exist, otherwise the id of the missing one is reported
        var missingViewId = 2131362080
        val saveButton = ViewBindings.findChildViewById(view, 2131362080) as Button?
        if (saveButton != null) {
            missingViewId = 2131363111
            val instructionInput = ViewBindings.findChildViewById(view, 2131363111) as CustomTextInputEditText?
            if (instructionInput != null) {
                missingViewId = 2131363334
                val clearText = ViewBindings.findChildViewById(view, 2131363334) as TextView?
                if (clearText != null) {
                    missingViewId = 2131363659
                    val futureOrdersCheckbox = ViewBindings.findChildViewById(view, 2131363659) as CustomCheckbox?
                    if (futureOrdersCheckbox != null) {
                        missingViewId = 2131364409
                        val toolbar = ViewBindings.findChildViewById(view, 2131364409) as ToolbarBack?
                        if (toolbar != null) {
                            val deliveryBinding = DeliveryInstructionsBinding(
                                view as LinearLayout, saveButton, instructionInput, clearText,
                                futureOrdersCheckbox, toolbar, 0
                            )
                            binding = deliveryBinding
                            setContentView(deliveryBinding.getRoot())
                            onBackPressedDispatcher.addCallback(this, BackPressedHandler(this, 12))
                            // Without the extra, let is skipped and the field starts empty; the
                            // keyboard is opened after this, on the filled field.
                            intent.getStringExtra("delivery_instruction")?.let {
                                (binding?.instructionInput as CustomTextInputEditText?)?.setInputText(it)
                            }
                            (binding?.instructionInput as CustomTextInputEditText?)?.getInput()?.showKeyboard()
                            (binding?.toolbar as ToolbarBack?)?.setOnBackPressListener (DeliveryInstructionsActions(this, 0))

                            (binding?.saveButton as Button?)?.setOnClickListener(DeliveryInstructionsActions(this, 1))

                            (binding?.clearText as TextView?)?.setOnClickListener(DeliveryInstructionsActions(this, 2))
                            return
                        }
                    }
                }
            }
        }
        // Reached only if a lookup returned null; missingViewId then holds the id of the view that
        // was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    /**
     * The result has to be set before finish for the caller to receive it; text may be null, and
     * the extra then holds null.
     */
    fun returnDeliveryInstruction(text: String?) {
        val resultIntent = Intent()
        resultIntent.putExtra("delivery_instruction", text)
        // Result code 60 is used rather than RESULT_OK, so the caller must compare against 60.
        setResult(60, resultIntent)
        // Comparing with true turns a missing binding, checkbox or inner view into false.
        val isRepeating = (binding?.futureOrdersCheckbox as CustomCheckbox?)?.getCheckbox()?.isChecked == true
        // Stored as the string "true" or "false", so readers must use getString, not getBoolean.
        val isRepeatingValue = isRepeating.toString()
        // With no preferences held, the checkbox state is not saved, but the result is still
        // returned.
        PreferencesHolder.prefs?.let {
            val editor = it.edit() as SharedPreferences.Editor
            editor.putString("tag_is_delivery_instruction_for_feature_orders", isRepeatingValue)
            // apply writes to disk in the background and reports no failure.
            editor.apply()
        }
        hideKeyboard()
        this.finish()
    }

}
