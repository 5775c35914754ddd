/*
 * Row holder for a recommended product that finds all its views once at creation. These are the
 * image, texts, price, deposit view, add control and the quantity stepper with its loader.
 * RecommendationClickListener parses quantity as an integer and toggles addButton, added, progress
 * and both stepper buttons, so each of these ids must exist in the layout.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomDepositReturn

class RecommendationHolder(item: View) : RecyclerView.ViewHolder(item) {
    val root = item
    val image: ImageView = item.findViewById(R.id.image)
    val title: TextView = item.findViewById(R.id.title)
    val subtitle: TextView = item.findViewById(R.id.subtitle)
    val unitInfo: TextView = item.findViewById(R.id.secondarySubtitle)
    val priceTag: TextView = item.findViewById(R.id.priceTag)
    val depositView: CustomDepositReturn = item.findViewById(R.id.depositView)
    val addButton: TextView = item.findViewById(R.id.addBtn)
    val quantity: TextView = item.findViewById(R.id.quantity)
    val increaseButton: ImageView = item.findViewById(R.id.iv_btn_increase)
    val decreaseButton: ImageView = item.findViewById(R.id.iv_btn_decrease)
    val added: View = item.findViewById(R.id.addedContainer)
    val progress: ProgressBar = item.findViewById(R.id.pb_loader)
}
