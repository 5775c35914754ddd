/*
 * Holds the row view, image and title, looked up once, for CategoryAdapter2 to fill and to attach
 * its click handler to root.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class CategoryViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val root: View = item
    val image: ImageView = item.findViewById(R.id.viewCategoryImage)
    val title: TextView = item.findViewById(R.id.viewCategoryTitle)
}
