/*
 * Acts as the SDK completion callback for two different requests, with kind chosen at
 * construction. With kind 0, a fetched conversation is stored on the manager, given the manager's
 * syncListener, and then its recent messages are loaded. Any other kind stores the new client on
 * ChatManager, attaches updateCallback and registers the FCM device token read from preferences.
 * Errors are only logged, labelled by kind.
 */
package app.chat.callbacks

import android.util.Log
import com.twilio.conversations.CallbackListener
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.ErrorInfo
import prefs.PreferencesHolder

// kind 0 handles the fetched conversation, any other value the created client
class ConversationClientCallback(val manager: ChatManager,val kind : Int) : CallbackListener<Any?> {
    override fun onSuccess(o: Any?) {
        when(kind){
            0->{
                // The cast is to a nullable type, so a null result passes the cast and is skipped
                // by the check below; an object of any other type throws ClassCastException.
                val conversation = o as Conversation?
                if (conversation != null) {
                    Log.d("aazz", "Conversation Get Success: " + manager.conversationId)
                    manager.conversation = conversation
                    // The `!!` holds because the value was assigned on the line above, and the
                    // listener is attached before recent messages are loaded.
                    manager.conversation!!.addListener(manager.syncListener)
                    manager.loadRecentMessages()
                }
            }
            else -> {
            ChatManager.conversationsClient =
            o as ConversationsClient
            ChatManager.conversationsClient!!.addListener(manager.updateCallback)
            Log.d("aazz", "Success creating Twilio Conversations Client")
            // Calling toString on a nullable String gives the text "null" when prefs or the stored
            // token is missing, so that text is what gets registered.
            val deviceToken = PreferencesHolder.prefs?.getString(
                "device_token",
                null
            ).toString()
            if (ChatManager.conversationsClient != null) {
                ChatManager.conversationsClient!!.registerFCMToken(
                    ConversationsClient.FCMToken(deviceToken),
                    NoOpStatusListener()
                )
            }

        }
        }
    }

    override fun onError(info: ErrorInfo) {
        when(kind){
            0->{
                Log.e("aazz", "Error retrieving conversation: " + info.message)
            }
            else->{
                Log.e("aazz", "Error creating Twilio Conversations Client: " + info.message)
            }
        }
    }
}
