/*
 * Handles message-page and message-count results, with kind choosing the branch. Kind 0 merges an
 * earlier page, but only while autoRefresh is on. Kind 1 adds a page, queues ChatRunnable 2, and
 * then asks the conversation for its message count with a new callback of kind 2. Both paging
 * branches stop autoRefresh when a page is shorter than pageSize; otherwise they move lastSyncTime
 * to one below the first message's index, the cursor for the next page.
 */
package app.chat.callbacks

import chat.ChatRunnable
import com.google.gson.Gson
import com.twilio.conversations.CallbackListener
import com.twilio.conversations.Message
import eu.garlatra.customer.domain.models.User
import java.util.Collections
import prefs.PreferencesHolder

// kind 0 and 1 handle a page of messages, any other value handles the message count
class ConversationMessagesCallback(val manager: ChatManager ,val kind : Int) : CallbackListener<Any?> {
    override fun onSuccess(o: Any?) {
        when(kind){
            0->{
                // This is an unchecked cast; the element type is only checked when an element is
                // used.
                val messages = o as List<Message>
                if (manager.autoRefresh) {
                    // A page shorter than pageSize means no more pages are left, so autoRefresh is
                    // turned off. For example, 12 messages with pageSize 20 ends paging.
                    if (messages.size < manager.pageSize) {
                        manager.autoRefresh = false
                    } else {
                        // This is read before the page is reversed, so it uses the page's first
                        // element. For example, a page starting at index 40 sets lastSyncTime to
                        // 39.
                        manager.lastSyncTime = messages[0].messageIndex - 1
                    }
                    // Reversing the stored list and the page, adding, and then reversing back puts
                    // the page ahead of the existing messages. For example, list [5,6] and page
                    // [3,4] become [6,5] and [4,3]; appending gives [6,5,4,3], which reverses to
                    // [3,4,5,6].
                    Collections.reverse(manager.messages)
                    Collections.reverse(messages)
                    for (message in messages) {
                        manager.addIncomingMessage(message)
                    }
                    Collections.reverse(manager.messages)
                    val listener = manager.chatListener
                    if (listener != null) {
                        val fragment = listener.chatFragment
                        fragment.requireActivity().runOnUiThread(
                            ChatRunnable(
                                fragment,1
                            )
                        )
                    }
                }
            }

            1->{
                val messages = o as List<Message>
                for (message in messages) {
                    manager.addIncomingMessage(message)
                }
                val listener = manager.chatListener
                if (listener != null) {
                    val fragment = listener.chatFragment
                    fragment.requireActivity().runOnUiThread(
                        ChatRunnable(
                            fragment,2
                        )
                    )
                }
                // Unlike kind 0, this branch applies the paging rule after the UI runnable is
                // queued and whatever the value of autoRefresh.
                if (messages.size < manager.pageSize) {
                    manager.autoRefresh = false
                } else {
                    manager.lastSyncTime = messages[0].messageIndex - 1
                }
                // If the conversation is null, no count is requested. The cast to
                // CallbackListener<Long> is unchecked because of generic erasure.
                manager.conversation?.getMessagesCount(
                    ConversationMessagesCallback(
                        manager,
                        2
                    ) as CallbackListener<Long>
                )
            }

            else ->{
                val messageCount = o as Long?
                if (manager.chatListener != null) {
                    for (message in manager.messages) {
                        val userData = PreferencesHolder.prefs?.getString(
                            "user_data_consumer",
                            null
                        )
                        val user: User? = Gson().fromJson(
                            userData,
                            User::class.java
                        ) as User?
                        val isMine: Boolean = user?.id.toString() == message.message?.author
                    }
                }

            }
        }
    }

}
