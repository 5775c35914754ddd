package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Views are looked up once per inflated row. mPrimaryV is the view with id R.id.unit.
 */
class AddressViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val item: View = item
    val mAddressTV: TextView = itemView.findViewById(R.id.title)
    val mInvalidV: TextView = itemView.findViewById(R.id.price)
    val mPrimaryV: TextView = itemView.findViewById(R.id.unit)
    val mEditIV: ImageView = itemView.findViewById(R.id.thumbnail)
    val mDeleteIV: ImageView = itemView.findViewById(R.id.removeIcon)
}
