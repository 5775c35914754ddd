/*
 * Lets the user edit a free-text note and a permanent checkbox, then sends both to
 * ElleTiaViewModel. onCreate builds the binding from five required views, fills the input and
 * checkbox from the launching intent's "notes_for_shopper" and "is_permanent" extras, and stores
 * "product_id". The save button calls saveNotes, which writes the current values onto the
 * activity's own intent before asking the view model to store them; observer later returns that
 * same intent. The clear text empties the input, and a text watcher keeps the clear text's colour
 * in step with whether the input is empty.
 */
package eu.garlatra.customer.views.activities.noteForShopper

import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Observer
import base.BaseViewActivity
import androidx.viewbinding.ViewBindings
import app.databinding.SwipeLayoutBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.ToolbarBack
import app.elletia.ElleTiaViewModel
import utils.onFocusToEnd

/**
 * Edits the shopper note for one product; once the view model emits, the saved note and permanent
 * choice are reported back with result code 1200 ("notes_for_shopper", "is_permanent").
 */
class ElleTiaActivity : BaseViewActivity(28) {
    private var binding: SwipeLayoutBinding? = null
    private val viewModel: ElleTiaViewModel by viewModels()
    /**
     * Read in onCreate with 0 as the default, so it is non-null whenever saveNotes runs; a launch
     * without "product_id" sends 0.
     */
    private var productId: Int? = null
    /**
     * Only the checkbox's starting state. saveNotes reads the checkbox itself, so toggling it on
     * screen is what gets saved.
     */
    private var permanent = false
    private var isSaved = false
    /** Set when the note is cleared from the screen (ElleTiaClickListener). */
    var flag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558462, null, false)
        // Resolve the layout's child views; the first missing one aborts with its resource name.
        var missingId = 2131362213
        val saveButton = ViewBindings.findChildViewById(view, missingId) as Button?
        if (saveButton != null) {
            missingId = 2131363125
            val notesInput = ViewBindings.findChildViewById(view, missingId) as CustomTextInputEditText?
            if (notesInput != null) {
                missingId = 2131363334
                val clearText = ViewBindings.findChildViewById(view, missingId) as TextView?
                if (clearText != null) {
                    missingId = 2131363659
                    val permanentCheckbox = ViewBindings.findChildViewById(view, missingId) as CustomCheckbox?
                    if (permanentCheckbox != null) {
                        missingId = 2131364412
                        val backToolbar = ViewBindings.findChildViewById(view, missingId) as ToolbarBack?
                        if (backToolbar != null) {
                            val newBinding = SwipeLayoutBinding(
                                view as RelativeLayout,
                                saveButton,
                                notesInput,
                                clearText,
                                permanentCheckbox,
                                backToolbar,
                                2
                            )
                            binding = newBinding
                            setContentView(newBinding.root)

                            val notesExtra = intent.getStringExtra("notes_for_shopper")
                            productId = intent.getIntExtra("product_id", DEFAULT_VALUE)
                            permanent = intent.getBooleanExtra("is_permanent", false)

                            binding?.apply {
                                (bodyView as CustomTextInputEditText).apply {
                                    // Only a supplied note is shown. updateTextColor(false) then
                                    // gives the clear text the grey used for non-empty input,
                                    // because no text event has run yet at this point.
                                    if (notesExtra != null) {
                                        setInputText(notesExtra)
                                        updateTextColor(false)
                                    }
                                    input?.onFocusToEnd()
                                }
                                (emptyView as CustomCheckbox).checkbox.isChecked = permanent
                            }

                            // The observer is registered before any click listener exists, so no
                            // save can be started before its result can be received.
                            observeResult()
                            binding?.apply {
                                (toolbarView as ToolbarBack).setOnBackPressListener { finish() }
                                headerView.setOnClickListener { saveNotes((bodyView as CustomTextInputEditText).inputText) }
                                footerView.setOnClickListener { (bodyView as CustomTextInputEditText).setInputText("") }
                                (bodyView as CustomTextInputEditText).input?.addTextChangedListener { updateTextColor(it.isNullOrEmpty()) }
                            }
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun observeResult() {
        // Bound to this activity's lifecycle, so emissions arrive only while it is at least
        // started and stop when it is destroyed.
        viewModel.state.observe(this@ElleTiaActivity, observer)
    }

    /**
     * Any emission, including null, is treated as success: the activity returns 1200 with the saved
     * note and permanent choice (put on its intent by saveNotes) and closes.
     */
    private val observer = Observer<Any?> {
        setResult(1200, intent)
        finish()
    }

    /**
     * Called by the save button with the input's current text. It shows loading and leaves closing
     * the screen to observer.
     */
    fun saveNotes(notes: String) {
        showLoading()
        binding?.apply {
            // The extras are put on the activity's intent before the request, so the intent that
            // observer returns already carries the values being saved. The checkbox is read twice
            // in one synchronous call, so the intent and the request get the same value.
            intent.putExtra("notes_for_shopper", notes).putExtra("is_permanent", (emptyView as CustomCheckbox).checkbox.isChecked)
            viewModel.addNoteForShopper(
                productId!!,
                notes,
                (emptyView as CustomCheckbox).checkbox.isChecked
            )
        }
    }

    /**
     * true (empty input) selects color_garlatra_logo and false selects grey_black_sec; only the
     * clear text's colour changes.
     */
    private fun updateTextColor(update: Boolean) {
        binding?.apply {
            if (update)
                (footerView as TextView).setTextColor(ContextCompat.getColor(this@ElleTiaActivity, R.color.color_garlatra_logo))
            else
                (footerView as TextView).setTextColor(ContextCompat.getColor(this@ElleTiaActivity, R.color.grey_black_sec))
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
