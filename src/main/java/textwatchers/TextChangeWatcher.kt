package textwatchers

import android.text.Editable
import android.text.TextWatcher
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

/**
 * After every change of an input's field (kind 3: a CustomTextInputEditText, the target) its
 * error goes (as MultiTextWatcher's text-input mode does) and the new text goes to the callback.
 */
class TextChangeWatcher(
    private val kind: Int,
    private val target: Any,
    private val callback: (String?) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        (target as CustomTextInputEditText).clearError()
        callback(s?.toString())
    }
}
