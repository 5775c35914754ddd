package app.ui.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class CouponViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val addCardButton: LinearLayout
    val couponText: TextView
    val showMoreButton: TextView
    /**
     * addCouponButton is a LinearLayout container, not a TextView.
     */
    val addCouponButton: LinearLayout

    init {
        couponText = item.findViewById(R.id.title_text)
        addCardButton = item.findViewById(R.id.heroImage)
        addCouponButton = item.findViewById(R.id.undertitleText)
        // showMoreButton is bound to heroImage1, which must be a TextView in the layout.
        showMoreButton = item.findViewById(R.id.heroImage1)
    }
}
