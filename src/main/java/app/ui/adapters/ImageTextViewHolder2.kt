/*
 * Holds a row's titleTextView as textView and its imageView as checkView, each found once when the
 * holder is created.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class ImageTextViewHolder2(item: View) : RecyclerView.ViewHolder(item) {
    val textView: TextView = item.findViewById(R.id.titleTextView)
    val checkView: ImageView = item.findViewById(R.id.imageView)
}
