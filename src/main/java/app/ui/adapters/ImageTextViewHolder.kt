/*
 * Holds the text and icon views of an action row, found once when the holder is built so binding
 * can set them directly.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

internal class ImageTextViewHolder(val item: View) : RecyclerView.ViewHolder(item) {

    val textView: TextView = item.findViewById(R.id.tv_action_text)
    val imageView: ImageView = item.findViewById(R.id.iv_action_icon)
}
