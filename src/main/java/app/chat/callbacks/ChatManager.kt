/*
 * Keeps the state of one chat conversation on top of a ConversationsClient that all instances
 * share. connect creates the client once, or fetches the conversation once client sync has
 * COMPLETED, or else retries after a second. loadRecentMessages waits until the conversation is
 * synchronized to at least ALL, then asks for the last pageSize messages. addIncomingMessage fills
 * messages. requestAccessToken gets a new token over HTTP, which TokenResponseCallback passes to
 * the client.
 */
package app.chat.callbacks

import android.content.Context
import android.os.Handler
import android.os.Looper
import config.ApiUrls
import chat.ChatActionListener
import com.google.gson.Gson
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.Message
import java.io.InputStream
import eu.garlatra.customer.domain.models.User
import app.message.MessageRecord
import okhttp3.OkHttpClient
import okhttp3.Request
import prefs.PreferencesHolder
import app.chat.DeliveryStatus

class ChatManager {

    /**
     * Records are appended in the order addIncomingMessage is called, with no duplicate check.
     */
    val messages = ArrayList<MessageRecord>()
    val pageSize = 1000
    var autoRefresh: Boolean = true
    var conversationId = String()
    var token = String()
    var conversation: Conversation? = null
    var chatListener: ChatActionListener? = null
    var lastSyncTime: Long = 0
    var syncAttempts = 0
    var lastIndex: Int = 0

    val updateCallback = ClientEventListener(this)
    /**
     * This callback is given to ConversationsClient.create. fetchConversation makes its own
     * callback with kind 0.
     */
    val clientCallback = ConversationClientCallback(this, 1)

    val syncListener = ConversationEventListener(this)

    /**
     * Shared by every ChatManager. syncStatus starts at STARTED, so connect keeps retrying until
     * it is set to COMPLETED.
     */
    companion object {
        var conversationsClient: ConversationsClient? = null
        var syncStatus: ConversationsClient.SynchronizationStatus =
            ConversationsClient.SynchronizationStatus.STARTED
        var identity = String()
    }


    // Adds the message to the list, skipping automated messages sent by the current user
    fun addIncomingMessage(message: Message) {
        val author = message.author
        // When no user is stored, currentUser?.id.toString() gives the text "null", so no real
        // author matches and the message is kept.
        val currentUser = Gson().fromJson(PreferencesHolder.prefs?.getString("user_data_consumer", null), User::class.java)
        if (author.equals(currentUser?.id.toString()) && message.attributes != null &&
            message.attributes.jsonObject != null) {
            val attributes = message.attributes.jsonObject
            // Only a message by the current user whose attributes hold IsAutomated = true is
            // dropped. One with IsAutomated = false, or by another author, is kept.
            if (attributes.has("IsAutomated")) {
                val isAutomated = attributes.getBoolean("IsAutomated")
                if (isAutomated) {
                    return
                }
            }
        }
        val content = null
        val messageRecord = MessageRecord(
            message, content, DeliveryStatus.Send,null)
        messages.add(messageRecord)
    }


    // Fetch a single page of recent messages from the conversation SDK

    fun loadRecentMessages() {
        // A missing conversation, a null status or a status below ALL all lead to the delayed
        // retry.
        if (conversation == null ||
            (conversation?.synchronizationStatus == null ||
                    !conversation?.synchronizationStatus!!.isAtLeast(Conversation.SynchronizationStatus.ALL))) {

            // If the conversation isn't available or synced yet, try again in a second
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    loadRecentMessages()
                },
                1000
            )
        } else {
            conversation?.getLastMessages(
                pageSize,
                ConversationMessagesCallback(this, 1)
            )
        }
    }

    fun connect(context: Context?, token: String?, conversationID: String) {
        this.conversationId = conversationID
        this.token = token.toString()

        if (conversationsClient == null) {
            val props = ConversationsClient.Properties.newBuilder().createProperties()
            // On this first call, context and token must not be null, or the non-null assertions
            // throw.
            ConversationsClient.create(context!!, token!!, props, clientCallback)
        } else if (syncStatus == ConversationsClient.SynchronizationStatus.COMPLETED) {
            fetchConversation()
        } else {
            // Retries with the same arguments until the shared client has finished syncing.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    connect(context, token, conversationID)
                },
                1000
            )
        }
    }

    fun fetchConversation() {

        // Does nothing while the client or its conversation list is null.
        if (conversationsClient != null && conversationsClient!!.myConversations != null) {
            conversationsClient!!.getConversation(
                conversationId,
                ConversationClientCallback(this, 0)
            )
        }
    }

    fun sendMessage(text: String) {
        // With a null listener the result of the send is not reported. If no conversation is set,
        // nothing is sent.
        conversation?.sendMessage(Message.options().withBody(text), null)
    }

    // Sends a photo from the camera as a media message
    fun sendMediaMessage(image: InputStream) {
        // Every media message is sent as JPEG with the same file name, whatever the stream holds.
        conversation?.sendMessage(
            Message.options().withMedia(image, "image/jpeg").withMediaFileName("photo.jpg"), null)
    }

    fun requestAccessToken() {
        val client = OkHttpClient()
        val url = ApiUrls.baseUrl + ApiUrls.apiPath + "v7/Twilio/ChatAccessToken"
        val request =
            Request.Builder().url(url).addHeader("content-type", "application/json").addHeader(
                "Authorization",
                "Bearer  " + PreferencesHolder.prefs?.getString("pref_access_token_consumer",null)
            )
                .build()
        // The call runs asynchronously, and OkHttp calls TokenResponseCallback on its own
        // background thread.
        client.newCall(request).enqueue(TokenResponseCallback(this))
    }

}
