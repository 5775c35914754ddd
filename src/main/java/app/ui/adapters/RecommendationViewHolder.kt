/*
 * Holds the views of one product row, looked up by id from the item view once when the holder is
 * built, so binding code reads these fields instead of searching the layout each time. Three
 * read-only aliases return the same decrement, increment and icon views under other names.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomDepositReturn

class RecommendationViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val rootView: View
    val productIcon: ImageView
    val decrement: ImageView
    val increment: ImageView
    val stepperContainer: View
    val progressBar: ProgressBar
    val quantityText: TextView
    val addLabel: TextView
    val nameText: TextView
    val brandText: TextView
    val priceText: TextView
    val unitPriceText: TextView
    val depositView: CustomDepositReturn

    // The names the live order's product list reads
    val decrementButton: ImageView get() = decrement
    val incrementButton: ImageView get() = increment
    val icon: ImageView get() = productIcon

    /**
     * Every id must exist in the inflated layout. A missing one makes findViewById return null,
     * which fails when it is assigned to these non-null fields.
     */
    init {
        rootView = item
        productIcon = item.findViewById(R.id.product_icon)
        nameText = item.findViewById(R.id.name_text)
        brandText = item.findViewById(R.id.brand_text)
        priceText = item.findViewById(R.id.price_text)
        unitPriceText = item.findViewById(R.id.unit_price_text)
        // itemView is the view passed to the superclass constructor, so this looks up in the same
        // item as the other lines.
        depositView = itemView.findViewById(R.id.deposit_view)
        addLabel = item.findViewById(R.id.add_label)
        quantityText = item.findViewById(R.id.quantity_text)
        decrement = item.findViewById(R.id.decrement)
        increment = item.findViewById(R.id.increment)
        stepperContainer = item.findViewById(R.id.stepper_container)
        progressBar = item.findViewById(R.id.progress)
    }
}
