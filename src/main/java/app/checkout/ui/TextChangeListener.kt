package app.checkout.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * Hands the text to the callback after every change; kind tells the two callers apart and does
 * not change what it does.
 */
class TextChangeListener(private val callback: (String) -> Unit, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        callback(s.toString())
    }
}
