package app.ui

import android.widget.EditText
import watchers.PromotionCodeTextWatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import watchers.EditTextCallback

/**
 * Sends the text of [editText] to the flow, starting with its current content,
 * until the flow is closed.
 */
class EditTextWatcherCoroutine(private val editText: EditText) {
    suspend operator fun invoke(scope: ProducerScope<CharSequence?>) {
        // The watcher is attached before the current text is sent, so no edit made in between is
        // lost.
        val watcher = PromotionCodeTextWatcher(scope, 2).also(editText::addTextChangedListener)
        val text = editText.text
        // A failed first send is ignored.
        val isFailure = scope.trySend(text).isFailure
        // On close, the callback receives the EditText and the watcher.
        scope.awaitClose(EditTextCallback(19, editText, watcher))
    }
}
