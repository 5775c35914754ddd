/*
 * Keeps a row's root view and its title text for a recycler list. container and nameText return
 * those same two views under other names.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class LabelViewHolder2(item: View) : RecyclerView.ViewHolder(item) {
    val rootView: View

    @get:JvmName("getLabel")
    val label: TextView

    /**
     * Runs once per holder, so the title lookup by id is not repeated when the row is reused.
     */
    init {
        this.rootView = item
        val findViewById = item.findViewById<TextView>(R.id.label_title)
        this.label = findViewById
    }

    // The search suggestions list (SearchResultHolder) reads the row under these names.
    val container: View get() = rootView
    val nameText: TextView get() = label
}
