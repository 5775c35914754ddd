/*
 * Runs one chat UI update, chosen by index. 0 hides the seventh view, refreshes and scrolls to the
 * last message, and hides the sending indicator. 1 replays the list animation, reloads every item
 * and scrolls to the message limit. 2 dismisses loading, posts index 6 after 300 ms and asks
 * Firebase for the push token. Any other index reloads the list.
 */
package chat

import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessaging
import app.chat.callbacks.ChatPushTokenListener

class ChatRunnable(
    private val fragment: ChatFragment,
    private val index: Int,
) : Runnable {

    override fun run() {
        when (index) {
            0 -> {

                (fragment.binding!!.seventh as android.widget.TextView).setVisibility(
                    android.view.View.GONE
                )
                val adapter = fragment.adapter
                val chatViewModel = fragment.chatViewModel
                // With 5 messages, position 4 is refreshed and scrolled to.
                adapter?.notifyItemChanged(chatViewModel.messages.size - 1)

                if (fragment.binding!!.eighth != null) {
                    (fragment.binding!!.eighth as RecyclerView)
                        .scrollToPosition(
                            chatViewModel.messages.size - 1
                        )
                }

                fragment.setSendingState(false)
            }

            1 -> {
                val recycler = fragment.binding!!.eighth as RecyclerView?
                recycler?.scheduleLayoutAnimation()
                fragment.adapter?.notifyDataSetChanged()
                (fragment.binding!!.eighth as RecyclerView)
                    .scrollToPosition(fragment.messageLimit)
                fragment.initialScroll = true
            }

            2 -> {

                if (fragment.binding!!.seventh != null) {
                    fragment.requireBaseActivity().dismissLoading()
                    // Index 6 falls to the else branch, so 300 ms later the whole list is redrawn.
                    android.os.Handler(android.os.Looper.getMainLooper())
                        .postDelayed(ChatRunnable(fragment, 6), 300L)

                    FirebaseMessaging.getInstance().token.addOnCompleteListener(
                        ChatPushTokenListener(fragment)
                    )
                }
            }

            else -> {
                fragment.adapter?.notifyDataSetChanged()
            }
        }
    }

}
