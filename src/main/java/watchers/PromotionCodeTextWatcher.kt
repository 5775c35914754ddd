package watchers

import android.text.Editable
import android.text.TextWatcher
import eu.garlatra.customer.views.customviews.CodeInput
import kotlinx.coroutines.channels.ProducerScope

/**
 * The text watchers of several inputs in one class; mode tells which input it serves:
 * 2 sends each new text to a flow's producer, 6 shows a verification code's digits in CodeInput's
 * six boxes.
 */
class PromotionCodeTextWatcher(private val target: Any, private val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    @Suppress("UNCHECKED_CAST")
    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            2 -> (target as ProducerScope<CharSequence?>).trySend(s)
            6 -> {
                val digits = (target as CodeInput).digitViews
                // One digit per box; boxes past the typed length are cleared.
                for (i in digits.indices) {
                    digits[i].text = if (s != null && i < s.length) s[i].toString() else ""
                }
            }
        }
    }
}
