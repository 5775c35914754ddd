/*
 * Holds the views of one payment-method row, found once by id when the row is created; only the
 * icon may be missing from the layout.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class CardViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val root: View = item
    val title: TextView = item.findViewById(R.id.text)
    val icon: ImageView? = item.findViewById(R.id.bank_card_icon)
    val primaryIndicator: View = item.findViewById(R.id.primary_indicator)
    val secondaryIndicator: View = item.findViewById(R.id.secondary_indicator)
}
