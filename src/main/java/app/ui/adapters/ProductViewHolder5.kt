/*
 * Looks up the views of a product row once, when the holder is built, and keeps them in fields.
 * CartAdapter and ProductQuantityClickListener can then update them without searching the view
 * tree on each bind. root is the row itself, and the others are found by id within it. Several ids
 * match those RecommendedProductViewHolder looks up (deposit, badge, increase, decrease, selected
 * indicator, progress), so both holders work with layouts that share those ids.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomDepositReturn

class ProductViewHolder5(item: View) : RecyclerView.ViewHolder(item) {
    @JvmField
    val root: View

    @JvmField
    val name: TextView

    @JvmField
    val image: ImageView

    @JvmField
    val subtitle: TextView

    @JvmField
    val depositReturn: CustomDepositReturn

    @JvmField
    val originalPrice: TextView

    @JvmField
    val discountedPrice: TextView

    @JvmField
    val quantityValue: TextView

    @JvmField
    val quantityLabel: TextView

    @JvmField
    val quantityControls: LinearLayout

    @JvmField
    val actionsRow: LinearLayout

    @JvmField
    val disabledOverlay: View

    @JvmField
    val inlineControls: View

    @JvmField
    val stockText: TextView

    @JvmField
    val decrementButton: ImageView

    @JvmField
    val deleteButton: View

    @JvmField
    val deleteIcon: ImageView

    @JvmField
    val separator: View

    @JvmField
    val unitLabel: TextView

    @JvmField
    val badgeText: TextView

    @JvmField
    val increaseButton: ImageView

    @JvmField
    val decreaseButton: ImageView

    @JvmField
    val selectedIndicator: View

    @JvmField
    val progressBar: ProgressBar

    @JvmField
    val overlay: View

    init {
        root = item
        // This id is also read as quantityText in RecommendedProductViewHolder.
        name = itemView.findViewById<TextView>(0x7f0a067f)
        image = itemView.findViewById<ImageView>(0x7f0a04b4)
        subtitle = itemView.findViewById<TextView>(0x7f0a0680)
        depositReturn = itemView.findViewById<CustomDepositReturn>(0x7f0a032c)
        originalPrice = itemView.findViewById<TextView>(0x7f0a0682)
        discountedPrice = itemView.findViewById<TextView>(0x7f0a0683)
        // This text is the count ProductQuantityClickListener parses as an integer and steps up or
        // down by one.
        quantityValue = itemView.findViewById<TextView>(0x7f0a05da)
        quantityLabel = itemView.findViewById<TextView>(0x7f0a05d9)
        quantityControls = itemView.findViewById<LinearLayout>(0x7f0a073d)
        actionsRow = itemView.findViewById<LinearLayout>(0x7f0a0793)
        disabledOverlay = itemView.findViewById<View>(0x7f0a0104)
        inlineControls = itemView.findViewById<View>(0x7f0a073f)
        stockText = itemView.findViewById<TextView>(0x7f0a05d7)
        decrementButton = itemView.findViewById<ImageView>(0x7f0a0480)
        deleteButton = itemView.findViewById<View>(0x7f0a073e)
        deleteIcon = itemView.findViewById<ImageView>(0x7f0a047f)
        separator = itemView.findViewById<View>(0x7f0a0740)
        unitLabel = itemView.findViewById<TextView>(0x7f0a05d8)
        // badgeText is hidden and selectedIndicator shown when ProductQuantityClickListener
        // selects this row.
        badgeText = itemView.findViewById<TextView>(0x7f0a0681)
        // These two are the buttons ProductQuantityClickListener disables during a change;
        // decrementButton and deleteIcon are separate views under other ids.
        increaseButton = itemView.findViewById<ImageView>(0x7f0a018a)
        decreaseButton = itemView.findViewById<ImageView>(0x7f0a0189)
        selectedIndicator = itemView.findViewById<View>(0x7f0a077d)
        progressBar = itemView.findViewById<ProgressBar>(0x7f0a08d6)
        overlay = itemView.findViewById<View>(0x7f0a0380)
    }

    // CartAdapter reads the row, its instructions text and the icons of the instructions, minus
    // and favourite buttons under these names.
    val container: View get() = root
    val appearance: TextView get() = unitLabel
    val minusIcon: ImageView get() = decreaseButton
    val favoriteIcon: ImageView get() = deleteIcon

    /**
     * This field is initialized after the init block, since property initializers and init blocks
     * run in declaration order, and unlike the other fields it is found through a named R.id
     * constant.
     */
    @JvmField
    val instructionsIcon: ImageView = item.findViewById(R.id.instructionsIcon)
}
