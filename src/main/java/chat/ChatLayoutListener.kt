package chat

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the newest message in view when the chat's height changes, e.g. when the keyboard opens.
 */
class ChatLayoutListener(private val fragment: ChatFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    private var lastHeight = 0

    override fun onGlobalLayout() {
        val binding = fragment.binding ?: return
        val height = binding.root.height
        if (height != lastHeight) {
            lastHeight = height
            val count = fragment.chatViewModel.messages.size
            if (count > 0) {
                (binding.eighth as RecyclerView).scrollToPosition(count - 1)
            }
        }
    }
}
