package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Row of a message kept on the device because it could not be sent: a is the text, b removes it.
 */
class ActionViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val a: TextView = item.findViewById(R.id.chat_message_text)
    val b: View = item.findViewById(R.id.chat_message_remove)
}
