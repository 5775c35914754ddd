package app.ui.adapters

import app.ui.TextHelpers
import android.os.Handler
import android.os.Looper
import android.view.View
import app.message.MessageRecord
import app.storage.UserStorage
import chat.ChatRunnable
import kotlin.jvm.internal.Ref
import prefs.PreferencesHolder

/**
 * Removes a chat message that could not be sent, from the list and from the messages the device
 * keeps for the order.
 */
class UnsentMessageClickListener(
    val target: ChatMessageAdapter,
    val payload: Ref.ObjectRef<*>,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {

        val adapter = target
        // The payload is a Ref.ObjectRef, so element is read at click time rather than
        // when the listener was built.
        val conversationMessage = payload

        val listener = adapter.listener
        if (listener != null) {

            // Captured before the row is removed so the same text can be matched against
            // the stored unsent messages.
            val message = (conversationMessage.element as MessageRecord).sid.toString()
            val chatFragment = listener.chatFragment

            // Skips the whole removal when the fragment's activity is unavailable, leaving
            // both the list and storage unchanged.
            if (chatFragment.activity?.let { TextHelpers.isNetworkAvailable(it) } == true) {
                // position is the value given at construction; if rows were removed since,
                // it may point at a different message or be out of range.
                chatFragment.chatViewModel.messages.removeAt(position)
                chatFragment.adapter?.notifyItemRemoved(position)
                // Follow-up work on the chat fragment runs 550 ms later, after the remove
                // animation has had time to start.
                Handler(Looper.getMainLooper()).postDelayed(ChatRunnable(chatFragment, 3), 550L)

                val unsentMessages = UserStorage.getConversationMessages(chatFragment.chatActivity!!.orderId)
                // Only the first equal entry is removed, so a text sent twice while
                // offline keeps its other copy.
                for (unsent in unsentMessages) {
                    if (unsent == message) {
                        unsentMessages.remove(unsent)
                        break
                    }
                }

                // The whole stored list for this order is cleared and then rebuilt from
                // the remaining entries, rather than edited in place.
                val key = "order_conversation_not_send_messages" + chatFragment.chatActivity!!.orderId
                val prefs = PreferencesHolder.prefs
                // If prefs is null the old key stays, and the re-add below appends to it,
                // so remaining messages can appear twice.
                if (prefs != null) {
                    val editor = prefs.edit()
                    editor.remove(key)
                    editor.apply()
                }

                // Store the remaining unsent messages again
                for (unsent in unsentMessages) {
                    val orderId = chatFragment.chatActivity!!.orderId
                    UserStorage.appendConversationMessage(orderId, unsent!!)
                }
            }
        }
    }
}
