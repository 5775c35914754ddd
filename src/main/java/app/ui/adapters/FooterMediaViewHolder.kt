/*
 * Holds the date label and photo of one chat image row, each looked up once when the holder is
 * created so binding sets them directly.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Row of a photo from the shopper.
 */
class FooterMediaViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val dateText: TextView = item.findViewById(R.id.chat_message_date)
    val image: ImageView = item.findViewById(R.id.chat_message_image)
}
