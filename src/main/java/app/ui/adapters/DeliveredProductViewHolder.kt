package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomDepositReturn

/**
 * Holds the views of one deposit-return row, looked up once when the holder is created so binding
 * does not repeat findViewById.
 */
class DeliveredProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val productImage: ImageView = itemView.findViewById(R.id.imgClubLogo)
    val productName: TextView = itemView.findViewById(R.id.txtDepositTitle)
    val productPriceAndQuantity: TextView = itemView.findViewById(R.id.txtDepositSubTitle)
    val productPrice: TextView = itemView.findViewById(R.id.txtDepositAmount)
    val shopperInstructions: TextView = itemView.findViewById(R.id.txtClaimText)
    /**
     * The layout must contain every one of these ids, or the lookup for that view fails.
     */
    val deposit: CustomDepositReturn = itemView.findViewById(R.id.custom_deposit)
}
