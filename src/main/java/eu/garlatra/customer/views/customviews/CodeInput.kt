/*
 * Wraps a single EditText in a layout with six digit views and exposes its text, view, enabled
 * state and changes. Clicks on the input layout go to a ClickDispatcher, and text edits go to a
 * PromotionCodeTextWatcher; both receive this view. Callers can read edits through
 * codeTextWatcherAsFlow.
 */
package eu.garlatra.customer.views.customviews

import app.home.ClickDispatcher
import app.databinding.ViewCodeInputBinding
import app.ui.EditTextWatcherCoroutine
import kotlinx.coroutines.flow.Flow
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import watchers.PromotionCodeTextWatcher
import kotlinx.coroutines.flow.callbackFlow

class CodeInput(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    val binding = ViewCodeInputBinding.inflate(LayoutInflater.from(context), this, true)
    val digitViews = arrayOf(
        binding.digit1,
        binding.digit2,
        binding.digit3,
        binding.digit4,
        binding.digit5,
        binding.digit6,
    )

    init {
        binding.codeInputLayout.setOnClickListener(ClickDispatcher(this, 13))
        binding.codeEditText.addTextChangedListener(PromotionCodeTextWatcher(this, 6))
    }

    /**
     * A ViewGroup's enabled state does not reach its children by itself, so the EditText is
     * switched here as well.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.codeEditText.isEnabled = enabled
    }

    var text: String
        set(value) {
            with(binding) {
                codeEditText.setText(value)
                // Placing the cursor at the end makes further typing append to the assigned text.
                codeEditText.setSelection(value.length)
            }
        }
        get() {
            return binding.codeEditText.text.toString()
        }

    val editText: EditText
        get() {
            return binding.codeEditText
        }

    val inputLayout: View
        get() {
            return binding.codeInputLayout
        }

    /**
     * Each read builds a new cold flow, and the EditTextWatcherCoroutine is created only when that
     * flow is collected.
     */
    val codeTextWatcherAsFlow: Flow<CharSequence?>
        get() = callbackFlow { EditTextWatcherCoroutine(binding.codeEditText)(this) }

}
