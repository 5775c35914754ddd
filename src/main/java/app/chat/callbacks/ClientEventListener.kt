/*
 * Receives client-level events from the Twilio Conversations SDK and passes the few it acts on to
 * the ChatManager it was built with. When synchronization reports COMPLETED, it stores that status
 * on ChatManager and, if a conversation id is set, asks the manager to fetch that conversation.
 * Both token-expiry events ask the manager for a new access token. Most other callbacks are empty
 * or only log.
 */
package app.chat.callbacks

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.ConversationsClientListener
import com.twilio.conversations.ErrorInfo
import com.twilio.conversations.User

class ClientEventListener(val manager: ChatManager) : ConversationsClientListener {
    override fun onRemovedFromConversationNotification(s: String) {
    }

    override fun onConversationAdded(conversation: Conversation) {

    }

    override fun onNotificationFailed(errorInfo: ErrorInfo) {

    }

    override fun onNewMessageNotification(s: String, s1: String, l: Long) {
    }

    override fun onNotificationSubscribed() {
    }

    override fun onUserUnsubscribed(user: User) {
        Log.e("aazz","User Unsuscribed")
    }

    override fun onError(errorInfo: ErrorInfo) {
        Log.e("aazz", "Error from listener " + errorInfo.message)
    }

    override fun onConversationUpdated(
        conversation: Conversation,
        updateReason: Conversation.UpdateReason
    ) {
    }


    override fun onUserUpdated(user: User, updateReason: User.UpdateReason) {

    }

    override fun onAddedToConversationNotification(s: String) {
    }

    override fun onClientSynchronization(synchronizationStatus: ConversationsClient.SynchronizationStatus) {
        // Only COMPLETED leads to any work, so fetchConversation is never asked for before the
        // client has finished syncing; every other status is only logged below.
        if (synchronizationStatus == ConversationsClient.SynchronizationStatus.COMPLETED) {
            val client = ChatManager.conversationsClient
            // The status is stored on ChatManager itself rather than on this listener's manager
            // instance, so any code reading ChatManager.syncStatus sees it.
            ChatManager.syncStatus = synchronizationStatus
            // TextUtils.isEmpty is true for both null and "", so no fetch is attempted without a
            // conversation id.
            if (!TextUtils.isEmpty(manager.conversationId)) {
                manager.fetchConversation()
            }
        }
        Log.e("aazz", "SynchronizationStatus changed to :$synchronizationStatus")
    }

    override fun onTokenAboutToExpire() {
        Log.e("aazz","TokenAboutToExpire")
        // Both this callback and onTokenExpired call the same requestAccessToken, so a client that
        // gets both events asks for a token twice.
        manager.requestAccessToken()
    }

    override fun onConnectionStateChange(connectionState: ConversationsClient.ConnectionState) {
        Log.e("aazz","ConnectionSTate CHanged to : $connectionState")
    }

    override fun onTokenExpired() {
        Log.e("aazz", "Token Expired")
        manager.requestAccessToken()
    }

    /**
     * The deleted conversation's sid goes into ChatManager.identity, and the chat activity, if one
     * is showing, closes with result code 7911 so the caller can react.
     */
    override fun onConversationDeleted(conversation: Conversation) {
        Log.e("aazz","Conversation Deleted")
        val client = ChatManager.conversationsClient
        val realSid = conversation.sid
        ChatManager.identity = realSid
        // Each link of the safe-call chain may be null; if any is, no activity is closed, but the
        // sid has already been recorded above.
        manager.chatListener?.chatFragment?.chatActivity?.apply{
            setResult(7911, Intent())
            finish()
        }
    }

    override fun onConversationSynchronizationChange(conversation: Conversation) {
        Log.e("aazz","Conversation sync changed from main"+conversation.synchronizationStatus)

    }
}
