/*
 * Holds the child views of one product row, each found by id once when the holder is built, so an
 * adapter binding the row can set text, images, badges and visibility without searching the view
 * tree again. Every field is declared non-null, so a layout that lacks any of these ids fails when
 * the holder is constructed, not later during binding.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomDepositReturn

class FavoriteViewHolder(item: View) : RecyclerView.ViewHolder(
    item
) {
    /**
     * Kept as the same object the superclass exposes as itemView, so either name can be used to
     * reach the row root.
     */
    val itemRoot: View = item
    val imageView: ImageView = item.findViewById(R.id.imgProduct)
    val titleText: TextView = item.findViewById(R.id.txtProductName)
    val priceText: TextView = item.findViewById(R.id.txtPrize)
    val quantityText: TextView = item.findViewById(R.id.txtQuantity)
    val subtitleText: TextView = item.findViewById(R.id.txtQuantityPrice)
    val detailText: TextView = item.findViewById(R.id.txtSomeDetail)
    val quantityActionView: View = item.findViewById(R.id.viewFirst)
    val badgeText: TextView = item.findViewById(R.id.txtSale)
    val badgeLayout: View = item.findViewById(R.id.parentLayoutTag)
    val badgeIcon: View = item.findViewById(R.id.imagePercentage)
    val regularPriceText: TextView = item.findViewById(R.id.txtOutOfStock)
    val loadingBar: ProgressBar = item.findViewById(R.id.progressComponent)
    val actionView: View = item.findViewById(R.id.relLayItemCountContainer)
    val depositReturnView: CustomDepositReturn = item.findViewById(R.id.depositReturnView)
    val unitText: TextView = item.findViewById(R.id.tvUnitPriceTag)
    /**
     * The lookup goes through itemView rather than item, but RecyclerView.ViewHolder stores the
     * view passed to its constructor as itemView, so this searches the same tree as the lookups
     * above.
     */
    val totalText: TextView = itemView.findViewById(R.id.txtTotal)
}
