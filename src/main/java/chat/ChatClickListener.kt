/*
 * Handles the chat screen's button clicks, with the index choosing the action: 0 sends the typed
 * text and every other index asks for camera permission. Online, the text goes to the conversation
 * and the input is cleared. Offline, the text is appended to the local list as an unsent record,
 * then shown and scrolled to, the sending indicator is hidden and the text is saved in storage
 * under the order id.
 */
package chat

import app.ui.TextHelpers
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.message.MessageRecord
import app.chat.DeliveryStatus
import app.storage.UserStorage

class ChatClickListener(
    private val fragment: ChatFragment,
    private val index: Int,
) : View.OnClickListener {

    override fun onClick(view: android.view.View) {
        when (index) {
            0 -> {

                // Only space characters are stripped for this check, so input made only of spaces
                // is ignored, while "  hi " is sent with its spaces kept.
                if ((fragment.binding!!.sixth as EditText).text.toString()
                        .replace(" ", "").isNotEmpty()
                ) {
                    val text = (fragment.binding!!.sixth as EditText).text.toString()

                    val isOnline = TextHelpers.isNetworkAvailable(fragment.requireActivity())

                    val chatViewModel = fragment.chatViewModel

                    // When online the message goes to the conversation; it shows once the
                    // conversation hands it back.
                    if (isOnline) {
                        chatViewModel.sendMessage(text)
                        (fragment.binding!!.sixth as EditText).setText("")
                    } else {
                        // The offline path runs only when the seventh view exists; otherwise the
                        // click does nothing and the input keeps its text.
                        if (fragment.binding!!.seventh != null) {
                            (fragment.binding!!.seventh as TextView).setVisibility(android.view.View.GONE)
                            chatViewModel.messages.add(
                                MessageRecord(
                                    null,
                                    null,
                                    DeliveryStatus.DidntSend,
                                    text
                                )
                            )
                            // The new record is appended last, so the item at size - 1 is
                            // inserted and scrolled to.
                            fragment.adapter?.notifyItemInserted(chatViewModel.messages.size - 1)
                            if (fragment.binding!!.eighth != null) {
                                (fragment.binding!!.eighth as RecyclerView).scrollToPosition(
                                    chatViewModel.messages.size - 1
                                )
                            }
                            fragment.setSendingState(false)
                            (fragment.binding!!.sixth as EditText).setText("")
                            // The copy is keyed by the host activity's order id, and chatActivity
                            // is dereferenced with !!, so it must already be set by onViewCreated.
                            UserStorage.appendConversationMessage(
                                fragment.chatActivity!!.orderId,
                                text
                            )
                        }
                    }

                }
            }

            1 -> fragment.requestCameraPermission()
            else -> fragment.requestCameraPermission()
        }
    }

}
