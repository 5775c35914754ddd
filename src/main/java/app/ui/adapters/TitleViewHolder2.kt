/*
 * View holder that looks up one title TextView when it is built, for the caller to fill in.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

internal class TitleViewHolder2(
  item: View
) : RecyclerView.ViewHolder(item) {
    val title: TextView = item.findViewById(R.id.shopping_cart_title_textview)
}
