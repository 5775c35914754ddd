/*
 * Keeps a row's tap area and its name and dial code text views, found once at creation so binding
 * skips repeated lookups.
 */
package app.ui.adapters

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

internal class DetailViewHolder(val rowView: View) : RecyclerView.ViewHolder(rowView) {

    val clickArea: RelativeLayout = rowView.findViewById(R.id.rl_parent)
    val nameText: TextView = rowView.findViewById(2131363452)
    val dialCodeText: TextView = rowView.findViewById(R.id.tv_titleTop)
}
