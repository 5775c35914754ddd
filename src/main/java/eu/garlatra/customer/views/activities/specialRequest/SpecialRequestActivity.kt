/*
 * Shows a form where the user types a special request and ticks a warning checkbox, fills both
 * from the launching intent or from stored preferences, and returns the text to the caller.
 * onCreate builds the view binding by hand. It then attaches view model observers and click
 * listeners that receive this activity, so those helpers can call applySpecialRequest and
 * returnResult. specialRequestText is the shared state: applySpecialRequest writes it and
 * returnResult sends it, not the input field's current text, so whoever edits the field must keep
 * this value in step.
 */
package eu.garlatra.customer.views.activities.specialRequest

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import app.injection.ActivityInjectionBase
import app.databinding.ListLayoutBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.ToolbarBack
import androidx.core.text.HtmlCompat as HtmlFormatter
import talbeno.BackPressCallback
import prefs.PreferencesHolder
import specialrequest.SpecialRequestClickListener
import specialrequest.SpecialRequestObserver
import specialrequest.SpecialRequestViewModel
import utils.setCursorAtEnd
import androidx.viewbinding.ViewBindings

/**
 * Activity where the user can leave a special request for the order.
 * The entered text is returned to the caller as the activity result.
 */
class SpecialRequestActivity : ActivityInjectionBase(7) {

    /**
     * Null until onCreate assigns it, and every use goes through ?., so an earlier
     * applySpecialRequest call skips the views but still sets specialRequestText.
     */
    var binding: ListLayoutBinding? = null
    val viewModel by viewModels<SpecialRequestViewModel>()

    /**
     * Starts as an empty string rather than null, so returnResult sends "" if nothing was ever
     * applied.
     */
    var specialRequestText: String? = ""
    /**
     * Both observers are given this activity and are attached in onCreate, one to the view model's
     * text data and one to its checkbox data.
     */
    val textObserver = SpecialRequestObserver(this, 0)
    val checkboxObserver = SpecialRequestObserver(this, 1)

    /**
     * Changes [binding] values with [text] and [acceptedWarning]
     */
    fun applySpecialRequest(text: String?, acceptedWarning: Boolean) {
        (binding?.contentView as CustomTextInputEditText?)?.input?.setText(text)
        // Stored apart from the input view, so the value is kept even when binding is still null,
        // and it is what returnResult reports.
        specialRequestText = text
        (binding?.labelView as CustomCheckbox?)?.checkbox?.isChecked = acceptedWarning
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558471, null, false)
        // missingId is moved forward before each lookup, so when a lookup finds nothing the
        // exception names that view's resource name.
        var missingId = 2131362035
        val inflated = run bind@{
            // A lookup that finds no view leaves the block with null, and the elvis after the
            // block turns that into the NullPointerException.
            val button = ViewBindings.findChildViewById(view, 2131362035) as Button? ?: return@bind null
            missingId = 2131363096
            val input = ViewBindings.findChildViewById(view, 2131363096) as CustomTextInputEditText?
                ?: return@bind null
            missingId = 2131363255
            val title = ViewBindings.findChildViewById(view, 2131363255) as TextView? ?: return@bind null
            missingId = 2131363334
            val label = ViewBindings.findChildViewById(view, 2131363334) as TextView? ?: return@bind null
            missingId = 2131363659
            val checkbox = ViewBindings.findChildViewById(view, 2131363659) as CustomCheckbox? ?: return@bind null
            missingId = 2131364400
            val toolbar = ViewBindings.findChildViewById(view, 2131364400) as ToolbarBack? ?: return@bind null
            ListLayoutBinding(view as LinearLayout, button, input, title, label, checkbox, toolbar)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        binding = inflated
        setContentView(inflated.root)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 2))

        // With this activity as lifecycle owner, the observers get updates only while it is at
        // least started and are removed when it is destroyed.
        viewModel.textData.observe(this, textObserver)
        viewModel.checkboxData.observe(this, checkboxObserver)

        binding?.apply {
            val extras = intent.extras
            // An explicit text extra wins over the stored preference, but the checkbox still
            // follows the preference. For example, extra "no nuts" with a stored preference gives
            // the text "no nuts" and a ticked box; without a stored preference the box is cleared.
            if (extras != null && extras.containsKey("tag_special_request_text")) {
                val existedValue = intent.getStringExtra("tag_special_request_text")
                applySpecialRequest(
                    existedValue,
                    PreferencesHolder.prefs?.getString("tag_special_request", null) != null
                )
            } else if (PreferencesHolder.prefs?.getString("tag_special_request", null) != null) {
                // With no extra, the stored value fills the field and the box is ticked; with
                // neither, the views keep their layout state and specialRequestText stays "".
                applySpecialRequest(PreferencesHolder.prefs?.getString("tag_special_request", null), true)
            }

            // Flag 0 is HtmlCompat's legacy mode, so the tags in the tips string are shown as
            // styled text.
            val formattedText = HtmlFormatter.fromHtml(getString(R.string.tips_all_your_special_requests), 0)
            (progressView as TextView).text = formattedText
            (contentView as CustomTextInputEditText).input?.setCursorAtEnd()
        }

        // The toolbar back press, the button and the text view each get a listener bound to this
        // activity, told apart only by the index passed.
        binding?.apply {
            (headerView as ToolbarBack).setOnBackPressListener(SpecialRequestClickListener(this@SpecialRequestActivity, 0))
            (buttonView as Button).setOnClickListener(SpecialRequestClickListener(this@SpecialRequestActivity, 1))
            (trackerView as TextView).setOnClickListener(SpecialRequestClickListener(this@SpecialRequestActivity, 2))
        }
    }

    /**
     * Returns [specialRequestText] as result for current Activity (result code 129)
     */
    fun returnResult() {
        // The reply uses the same extra key as the incoming text, so a caller can feed the result
        // back into a later launch.
        val data = Intent()
        data.putExtra("tag_special_request_text", specialRequestText)
        // 129 is not RESULT_OK, so the caller must test for this exact code before reading the
        // extra.
        setResult(129, data)
        finish()
    }
}
