/*
 * Holder exposing one label TextView, found through itemView at creation.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class TextHolder(item: View) : RecyclerView.ViewHolder(item) {
    val mLabelTV: TextView = itemView.findViewById(R.id.label);
}
