/*
 * Shows a screen for entering a custom tip. onCreate inflates the layout, confirms its three
 * required child views, builds CustomTipBinding and makes the root the content view. It then reads
 * the currency and the tag_custom_tip_amount extra from the launching intent, prefills the input,
 * limits it with MinMaxInputFilter(1, 99) and builds the hint. Only after that are the back, apply
 * and text-change listeners attached.
 */
package eu.garlatra.customer.views.activities.customTip

import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import base.BaseViewActivity
import app.backpress.BackPressHandler as BackPressedHandler
import bindings.CustomTipBinding
import db.TipTextWatcher
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.ToolbarBack
import extensions.formatCurrencyHint
import inputfilters.MinMaxInputFilter
import tipactions.CustomTipActions
import androidx.viewbinding.ViewBindings

class CustomTipActivity : BaseViewActivity(12) {
    var binding: CustomTipBinding? = null
    /**
     * Defaults to the euro sign and is replaced only when the intent carries tag_currency; here it
     * is used only to build the hint.
     */
    var currency = "€"


    companion object {

        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558441, null, false)
        // Every required child view must exist, otherwise the id of the missing one is reported
        var missingViewId = 2131361986
        val applyButton = ViewBindings.findChildViewById(view, 2131361986) as Button?
        if (applyButton != null) {
            missingViewId = 2131363083
            val tipInput = ViewBindings.findChildViewById(view, 2131363083) as CustomTextInputEditText?
            if (tipInput != null) {
                missingViewId = 2131364383
                val toolbar = ViewBindings.findChildViewById(view, 2131364383) as ToolbarBack?
                if (toolbar != null) {
                    val root = view as RelativeLayout
                    binding = CustomTipBinding(root, applyButton, tipInput, toolbar, 1)
                    setContentView(root)
                    onBackPressedDispatcher.addCallback(
                        this,
                        BackPressedHandler(this, 11)
                    )
                    binding?.let { customTipBinding ->
                        if (intent.hasExtra("tag_currency"))
                            // The !! throws NullPointerException when tag_currency is present but
                            // does not hold a String.
                            currency =
                                intent.getStringExtra("tag_currency")!!

                        val tipInputView = customTipBinding.tietCustomTip as CustomTextInputEditText
                        // With the extra present, an amount such as 15 is written as "15", while 0
                        // leaves the field untouched; in both cases the cursor moves to the end
                        // and apply is enabled.
                        if (intent.hasExtra("tag_custom_tip_amount"))  {
                            if (intent.getIntExtra("tag_custom_tip_amount", 0) != 0)
                                tipInputView.setInputText(intent.getIntExtra("tag_custom_tip_amount", 0).toString())
                            tipInputView.getInput()?.setSelection(tipInputView.getInputText().length)
                            (customTipBinding.btnApply as Button).isEnabled = true
                        }
                        // Assigning the array replaces any filters the input already had, so
                        // MinMaxInputFilter with bounds 1 and 99 becomes the only one.
                        tipInputView.getInput()?.filters = arrayOf(MinMaxInputFilter(1, 99))

                        val hintTemplate = this.getString(R.string.label_custom_tip)
                        tipInputView.setHint(currency.formatCurrencyHint(hintTemplate, currency))
                    }

                    // Attached after the prefill, so setting the earlier amount does not reach
                    // TipTextWatcher; back and apply share CustomTipActions and differ only by
                    // kind 0 or 1.
                    binding?.let { customTipBinding ->
                        (customTipBinding.ivBack as ToolbarBack).setOnBackPressListener (CustomTipActions(this, 0))

                        (customTipBinding.btnApply as Button).setOnClickListener (CustomTipActions(this, 1))
                        (customTipBinding.tietCustomTip as CustomTextInputEditText).getInput()?.addTextChangedListener (TipTextWatcher(customTipBinding, 4))
                    }
                    return
                }
            }
        }
        // Reached only when a lookup returned null; missingViewId still holds the id set just
        // before it, so the message names the first absent view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }
}
