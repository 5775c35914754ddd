/*
 * Row holder keeping an image, its label and a container view, all found once at creation. If any
 * id is missing from the layout, construction throws.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class ImageLabelHolder(item: View) : RecyclerView.ViewHolder(item) {
    val image: ImageView = item.findViewById(R.id.item_image);
    val container: View = item.findViewById(R.id.item_container);
    val label: TextView = item.findViewById(R.id.item_label);
}
