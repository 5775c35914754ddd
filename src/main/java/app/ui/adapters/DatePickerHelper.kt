package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Row of a text message from the shopper: a is the text, b the time.
 */
class DatePickerHelper(item: View) : RecyclerView.ViewHolder(item) {
    val a: TextView = item.findViewById(R.id.chat_message_text)
    val b: TextView = item.findViewById(R.id.chat_message_date)
}
