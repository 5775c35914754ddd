/*
 * Keeps the views of one recommended product row, found once at construction, for DatePickerState
 * to fill in and attach listeners to. root is the whole row, which receives the row tap; the
 * others are children found by id.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.views.customviews.CustomDepositReturn

class RecommendedProductViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    @JvmField
    val root: View

    @JvmField
    val thumbnail: ImageView

    @JvmField
    val name: TextView

    @JvmField
    val specialLabel: TextView

    @JvmField
    val originalPrice: TextView

    @JvmField
    val specialPrice: TextView

    @JvmField
    val depositReturn: CustomDepositReturn

    @JvmField
    val quantityBadge: TextView

    @JvmField
    val quantityText: TextView

    @JvmField
    val increaseButton: ImageView

    @JvmField
    val decreaseButton: ImageView

    @JvmField
    val selectedIndicator: View

    @JvmField
    val progressBar: ProgressBar

    init {
        // quantityBadge and quantityText both show the product's count. progressBar and the two
        // buttons are what DatePickerState.addToCart shows or disables and then hands on to
        // updateQuantity.
        this.root = itemView
        this.thumbnail = itemView.findViewById<ImageView>(0x7f0a04cb)
        this.name = itemView.findViewById<TextView>(0x7f0a06c4)
        this.specialLabel = itemView.findViewById<TextView>(0x7f0a06c7)
        this.originalPrice = itemView.findViewById<TextView>(0x7f0a06c6)
        this.specialPrice = itemView.findViewById<TextView>(0x7f0a06c5)
        this.depositReturn = itemView.findViewById<CustomDepositReturn>(0x7f0a032c)
        this.quantityBadge = itemView.findViewById<TextView>(0x7f0a0681)
        this.quantityText = itemView.findViewById<TextView>(0x7f0a067f)
        this.increaseButton = itemView.findViewById<ImageView>(0x7f0a018a)
        this.decreaseButton = itemView.findViewById<ImageView>(0x7f0a0189)
        this.selectedIndicator = itemView.findViewById<View>(0x7f0a077d)
        this.progressBar = itemView.findViewById<ProgressBar>(0x7f0a08d6)
    }
}
