package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Row of a photo the user sent: a is the time, b the photo.
 */
class ActionConfig(item: View) : RecyclerView.ViewHolder(item) {
    val a: TextView = item.findViewById(R.id.chat_message_date)
    val b: ImageView = item.findViewById(R.id.chat_message_image)
}
