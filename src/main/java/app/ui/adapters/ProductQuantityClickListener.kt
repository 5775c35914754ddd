/*
 * Handles taps on a cart row's increase and decrease buttons and on its badge, with the action
 * fixed by mode at construction. Increase and decrease read the current count from the row's
 * quantityValue text, show progress, disable both buttons, and pass the new count plus the row's
 * views to CartAdapter.selectItem. Increase and selection first pass the product's ageLimit to
 * ViewModelFactories.verifyDateOfBirth with a DateLambda observer, and act only when that returns
 * true. Decreasing from a count of 1 goes to the adapter's removeListener instead.
 */
package app.ui.adapters

import android.view.View
import android.widget.Toast
import app.util4.ViewModelFactories
import eu.garlatra.customer.domain.models.Product

class ProductQuantityClickListener(
    @JvmField val adapter: CartAdapter,
    @JvmField val position: Int,
    @JvmField val item: Product,
    @JvmField val itemViewHolder: ProductViewHolder5,
    @JvmField val mode: Int // 0 = increase, 1 = decrease, otherwise select the item
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // increase
                val item1 = item
                val pos = position
                // Because && binds tighter than ||, the increase proceeds when the limit is 0 or
                // when the shown count differs from the limit, which includes a null limit. For
                // example, with limit 3 a shown 2 proceeds to 3 and a shown 3 raises the toast,
                // while limit 0 never blocks.
                if (item1.quantityLimit != null && item1.quantityLimit == 0 || itemViewHolder.quantityValue.text.toString().toInt() != item1.quantityLimit) {
                    // below the quantity limit; check the age restriction first
                    val observer = DateLambda(adapter, 0)
                    val ageLimit = item1.ageLimit
                    val context = adapter.context
                    // When this returns false nothing more happens here; DateLambda gets 0 for an
                    // increase and 1 for a selection.
                    if (ViewModelFactories.verifyDateOfBirth(context, ageLimit, observer)) {
                        itemViewHolder.progressBar.visibility = View.VISIBLE
                        itemViewHolder.increaseButton.isEnabled = false
                        itemViewHolder.decreaseButton.isEnabled = false
                        // quantityValue must hold an integer, since toInt throws otherwise.
                        val newQuantity = itemViewHolder.quantityValue.text.toString().toInt() + 1
                        val quantityText = itemViewHolder.quantityValue
                        val progressBar = itemViewHolder.progressBar
                        val increaseButton = itemViewHolder.increaseButton
                        adapter.selectItem(
                            item,
                            pos,
                            newQuantity,
                            true,
                            quantityText,
                            progressBar,
                            increaseButton,
                            itemViewHolder.decreaseButton
                        )
                    }
                } else {
                    // at quantity limit
                    val context = adapter.context
                    Toast.makeText(context, context.getString(0x7f130919), Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                // decrease
                val item1 = item
                val pos = position
                // A count of 1 or less is not decremented. Instead the row goes to
                // removeListener.updateProductAt with false, and nothing happens if no listener is
                // set.
                if (itemViewHolder.quantityValue.text.toString().toInt() > 1) {
                    itemViewHolder.progressBar.visibility = View.VISIBLE
                    itemViewHolder.increaseButton.isEnabled = false
                    itemViewHolder.decreaseButton.isEnabled = false
                    val newQuantity = itemViewHolder.quantityValue.text.toString().toInt() - 1
                    val quantityText = itemViewHolder.quantityValue
                    val progressBar = itemViewHolder.progressBar
                    val increaseButton = itemViewHolder.increaseButton
                    adapter.selectItem(
                        item,
                        pos,
                        newQuantity,
                        false,
                        quantityText,
                        progressBar,
                        increaseButton,
                        itemViewHolder.decreaseButton
                    )
                } else {
                    val listener = adapter.removeListener
                    if (listener != null) {
                        listener.updateProductAt(pos, item1, false)
                    }
                }
            }

            else -> {
                // select this item once the age restriction is accepted
                val observer = DateLambda(adapter, 1)
                val item1 = item
                val ageLimit = item1.ageLimit
                val context = adapter.context
                if (ViewModelFactories.verifyDateOfBirth(context, ageLimit, observer)) {
                    itemViewHolder.badgeText.visibility = View.GONE
                    itemViewHolder.selectedIndicator.visibility = View.VISIBLE
                    // notifyDataSetChanged rebinds every row, so each can redraw against the new
                    // selectedPosition.
                    adapter.selectedPosition = position
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
