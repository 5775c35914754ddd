package chat

import android.text.Editable
import android.text.TextWatcher

/**
 * Tells the other participants that the user is typing while the message input changes.
 */
class ChatTypingWatcher(private val fragment: ChatFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (!s.isNullOrEmpty()) {
            fragment.chatViewModel.conversation?.typing()
        }
    }
}
