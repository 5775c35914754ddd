/*
 * Looks up the text, image and separator views of one conversation row once, in init, by resource
 * id. It keeps them beside the root view so an adapter can refill a recycled row without further
 * lookups. Some field names differ from their ids: nameText reads R.id.subtitle and thumbnail
 * reads R.id.chat_privacy_icon.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class ConversationViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val root: View
    val nameText: TextView
    val timeText: TextView
    val subjectText: TextView
    val thumbnail : ImageView
    val avatar: ImageView
    val separator : View
    val checkIcon :ImageView
    val statusIcon : ImageView
    val countText : TextView

    init {
        root = item
        nameText = itemView.findViewById(R.id.subtitle)
        timeText = itemView.findViewById(R.id.chat_time)
        subjectText = itemView.findViewById(R.id.chat_subject)
        thumbnail = itemView.findViewById(R.id.chat_privacy_icon)
        avatar = itemView.findViewById(R.id.chat_avatar)
        separator = itemView.findViewById(R.id.item_separator)
        checkIcon = itemView.findViewById(R.id.chat_check)
        statusIcon = itemView.findViewById(R.id.chat_status)
        countText = itemView.findViewById(R.id.count)
    }
}
