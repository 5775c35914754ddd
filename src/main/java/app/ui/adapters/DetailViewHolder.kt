package app.ui.adapters

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Binds the rl_parent container and two text views from the detail row layout.
 */
internal class DetailViewHolder(val item: View) : RecyclerView.ViewHolder(item) {

    val container: RelativeLayout = item.findViewById(R.id.rl_parent)
    /**
     * Looked up by a raw resource ID rather than an R.id constant.
     */
    val titleText: TextView = item.findViewById(2131363452)
    val subtitleText: TextView = item.findViewById(R.id.tv_titleTop)
}
