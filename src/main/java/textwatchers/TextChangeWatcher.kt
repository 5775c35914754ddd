package textwatchers

import android.text.Editable
import android.text.TextWatcher

/**
 * Hands the new text to the callback after every change of an input's field (kind 3: a
 * CustomTextInputEditText, the target).
 */
class TextChangeWatcher(
    private val kind: Int,
    private val target: Any,
    private val callback: (String?) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        callback(s?.toString())
    }
}
