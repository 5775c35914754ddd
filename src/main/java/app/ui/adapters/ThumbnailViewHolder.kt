/*
 * Keeps a row's root view, label text and image, each found once by id. container, nameText and
 * iconView are getters over those same fields, not fresh lookups, so both sets of names always
 * point at the same three views.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class ThumbnailViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val rootView: View

    @get:JvmName("getLabel")
    val label: TextView

    @get:JvmName("getImage")
    val image: ImageView

    init {
        this.rootView = item
        val findViewById = item.findViewById<TextView>(R.id.thumbnail_label)
        this.label = findViewById
        val findViewById2 = item.findViewById<ImageView>(R.id.thumbnail_image)
        this.image = findViewById2
    }

    // The search suggestions list (SearchResultHolder) reads the row under these names.
    val container: View get() = rootView
    val nameText: TextView get() = label
    val iconView: ImageView get() = image
}
