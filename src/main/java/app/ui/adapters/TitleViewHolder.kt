/*
 * Keeps the title TextView of a row, found once at holder creation for later binding.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

internal class TitleViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    val titleText: TextView = v.findViewById(R.id.tv_title)
}
