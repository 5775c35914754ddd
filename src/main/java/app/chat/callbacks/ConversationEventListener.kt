/*
 * Passes per-conversation SDK events to the ChatManager and the chat screen. A new message is
 * added to the manager's list first, and then a ChatRunnable with argument 0 is run on the
 * fragment's activity UI thread. Typing start and end from any participant switch the fragment's
 * sending state on and off. Message updates and deletions, participant changes and sync changes
 * are only logged.
 */
package app.chat.callbacks

import android.util.Log
import chat.ChatRunnable
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationListener
import com.twilio.conversations.Message
import com.twilio.conversations.Participant

class ConversationEventListener(val manager: ChatManager) : ConversationListener {
    override fun onMessageAdded(message: Message) {
        Log.d("aazz", "Message added")
        // The message is stored before the runnable is queued, so the UI work below always finds
        // it already in the manager's list.
        manager.addIncomingMessage(message)
        val listener = manager.chatListener
        if (listener != null) {
            val fragment = listener.chatFragment
            // requireActivity throws IllegalStateException if the fragment is not attached.
            // runOnUiThread runs the runnable at once when already on the main thread, and posts
            // it otherwise.
            fragment.requireActivity().runOnUiThread(
                ChatRunnable(fragment,0)
            )
        }
    }

    override fun onMessageUpdated(message: Message, updateReason: Message.UpdateReason) {
        Log.d("aazz", "Message updated: " + message.messageBody)
    }

    override fun onMessageDeleted(message: Message) {
        Log.d("aazz", "Message deleted")
    }

    override fun onParticipantAdded(participant: Participant) {
        Log.d("aazz", "Participant added: " + participant.identity)
    }

    override fun onParticipantUpdated(
        participant: Participant,
        updateReason: Participant.UpdateReason
    ) {
        Log.d(
            "aazz",
            "Participant updated: ${participant.identity} $updateReason"
        )
    }

    override fun onParticipantDeleted(participant: Participant) {
        Log.d("aazz", "Participant deleted: " + participant.identity)
    }

    override fun onTypingStarted(conversation: Conversation, participant: Participant) {
        Log.d("aazz", "Started Typing: " + participant.identity)
        // Besides the null check on the listener, the safe call also skips the update when
        // chatFragment is null.
        if (manager.chatListener != null) {
            manager.chatListener?.chatFragment?.setSendingState(
                true)
        }
    }

    override fun onTypingEnded(conversation: Conversation, participant: Participant) {
        Log.d("aazz", "Ended Typing: " + participant.identity)
        if (manager.chatListener != null) {
            manager.chatListener?.chatFragment?.setSendingState(
                false
            )
        }
    }

    override fun onSynchronizationChanged(conversation: Conversation) {
        Log.e("aazz","Conversation sync changed from c"+conversation.synchronizationStatus)
    }
}
