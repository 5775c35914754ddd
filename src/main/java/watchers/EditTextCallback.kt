package watchers

import android.text.TextWatcher
import android.widget.EditText

/**
 * Run when a text flow closes: takes the flow's watcher off its EditText (kind 19).
 */
class EditTextCallback(private val kind: Int, private val editText: EditText, private val watcher: TextWatcher) : () -> Unit {
    override fun invoke() {
        editText.removeTextChangedListener(watcher)
    }
}
