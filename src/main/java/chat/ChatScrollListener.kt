package chat

import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.ConversationMessagesCallback

/**
 * Loads the page of older messages when the list is scrolled to its top, while the conversation
 * has more (autoRefresh) and the last older page has been shown (initialScroll).
 */
class ChatScrollListener(private val fragment: ChatFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = fragment.chatViewModel
        if (dy < 0 && !recyclerView.canScrollVertically(-1) && manager.autoRefresh && fragment.initialScroll) {
            fragment.initialScroll = false
            manager.conversation?.getMessagesBefore(
                manager.lastSyncTime,
                manager.pageSize,
                ConversationMessagesCallback(manager, 0)
            )
        }
    }
}
