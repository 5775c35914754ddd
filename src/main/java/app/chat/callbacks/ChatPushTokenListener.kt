package app.chat.callbacks

import chat.ChatFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.twilio.conversations.ConversationsClient

/**
 * Registers the device's push token with the chat client, so new messages reach the device as
 * notifications (the chat screen asks for the token once its messages are shown).
 */
class ChatPushTokenListener(val fragment: ChatFragment) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful() && task.getResult() != null) {
            val token = task.getResult() as String?
            val tokenText = token.toString()
            // With no client the registration is skipped.
            ChatManager.conversationsClient?.registerFCMToken(
                ConversationsClient.FCMToken(tokenText), TokenStatusListener(fragment.chatViewModel)
            )
        }
    }
}
