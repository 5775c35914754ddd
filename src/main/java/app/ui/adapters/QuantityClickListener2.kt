/*
 * Handles taps on a product row's plus or minus button. The constructor used sets the direction:
 * (item, holder, …) builds a plus listener and (holder, item, …) a minus one. Before a change it
 * shows the loading bar and disables both buttons, then passes those views to the adapter so it
 * can update them. Extra items go through updateExtraQuantity, all others through updateQuantity.
 */
package app.ui.adapters

import android.view.View
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.ExistingProducts

class QuantityClickListener2 : View.OnClickListener {
    val holder: ProductViewHolder
    val item: ExistingProducts

    // 0 raises the quantity by one, 1 lowers it by one
    val direction: Int
    val adapter: ProductListAdapter
    val position: Int

    constructor(
        item: ExistingProducts,
        holder: ProductViewHolder,
        adapter: ProductListAdapter,
        position: Int
    ) {
        direction = 0
        this.item = item
        this.holder = holder
        this.adapter = adapter
        this.position = position
    }

    constructor(
        holder: ProductViewHolder,
        item: ExistingProducts,
        adapter: ProductListAdapter,
        position: Int
    ) {
        direction = 1
        this.holder = holder
        this.item = item
        this.adapter = adapter
        this.position = position
    }

    /**
     * The current count is always read from the row's quantity text, not from the item, and toInt
     * throws if that text is not a whole number.
     */
    override fun onClick(view: View?) {
        when (direction) {
            0 -> {
                // A limit of 0 means no limit. Example: with limit 5, text "5" only shows the
                // error, while text "4" asks for 5.
                if (item.quantityLimit != 0 && holder.quantityText.text.toString()
                        .toInt() == item.quantityLimit
                ) {
                    adapter.activity.showErrorMessage(adapter.activity.getString(R.string.product_quantity_limit_error))
                } else {
                    // Both buttons stay disabled until the adapter handles the change, so a second
                    // tap cannot send another request built from the same count.
                    holder.loadingBar.visibility = View.VISIBLE
                    holder.plusButton.isEnabled = false
                    holder.minusButton.isEnabled = false
                    if (item.isExtra) {
                        adapter.updateExtraQuantity(
                            position,
                            item,
                            holder.quantityText.text.toString().toInt() + 1,
                            true,
                            holder.quantityText,
                            holder.loadingBar,
                            holder.plusButton,
                            holder.minusButton
                        )
                    } else {
                        adapter.updateQuantity(
                            position,
                            item,
                            holder.quantityText.text.toString().toInt() + 1,
                            true,
                            holder.quantityText,
                            holder.loadingBar,
                            holder.plusButton,
                            holder.minusButton
                        )
                    }
                }
            }
            else -> {
                // Minus never goes below 1: when the text reads "1", the tap does nothing.
                if (holder.quantityText.text.toString().toInt() > 1) {
                    // Extra items only need to stay above 1, and the loading bar and button
                    // disabling happen only once a request is actually sent.
                    if (item.isExtra) {
                        holder.loadingBar.visibility = View.VISIBLE
                        holder.plusButton.isEnabled = false
                        holder.minusButton.isEnabled = false
                        adapter.updateExtraQuantity(
                            position,
                            item,
                            holder.quantityText.text.toString().toInt() - 1,
                            false,
                            holder.quantityText,
                            holder.loadingBar,
                            holder.plusButton,
                            holder.minusButton
                        )
                    } else {
                        // Other items cannot drop below originQuantity, which must be non-null
                        // here or !! throws. Example: with origin 3, text "4" asks for 3, while
                        // text "3" does nothing.
                        if (holder.quantityText.text.toString().toInt() - 1 >= item.originQuantity!!) {
                            holder.loadingBar.visibility = View.VISIBLE
                            holder.plusButton.isEnabled = false
                            holder.minusButton.isEnabled = false
                            adapter.updateQuantity(
                                position,
                                item,
                                holder.quantityText.text.toString().toInt() - 1,
                                false,
                                holder.quantityText,
                                holder.loadingBar,
                                holder.plusButton,
                                holder.minusButton
                            )
                        }
                    }
                }
            }
        }
    }
}
