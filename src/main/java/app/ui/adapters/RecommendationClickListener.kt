/*
 * Handles three taps on a recommended product row: increase (kind 0), decrease (kind 1) and add
 * (any other kind, the default of the secondary constructor). Counts are read from the holder's
 * quantity label, so that text must parse as an integer or toInt throws. Before asking the
 * presenter's listener to remove or update the product, a decrease stores the product, the row's
 * loader and its buttons in the presenter's pending fields.
 */
package app.ui.adapters

import android.view.View
import eu.garlatra.customer.domain.models.Product
import app.ui.DispatchLambda
import app.util4.ViewModelFactories
import app.ui.adapters.DatePickerHolderAlt as RecommendationPresenter

class RecommendationClickListener(
    val holder: RecommendationHolder,
    val presenter: RecommendationPresenter,
    val product: Product,
    val position: Int,
    val kind: Int
) : View.OnClickListener {
    /**
     * The argument order differs from the primary constructor, and kind is fixed to 2, the add
     * action.
     */
    constructor(presenter: RecommendationPresenter, product: Product, holder: RecommendationHolder,
                position: Int) : this(holder, presenter, product, position, 2)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // For example, a label of 3 asks the presenter for 4; unlike the decrease path, no
                // spinner is shown and no buttons are locked here.
                val count = holder.quantity.text.toString().toInt() + 1
                presenter.changeQuantity(product, holder, position, count)
            }
            1 -> {
                val count = holder.quantity.text.toString().toInt() - 1
                // The spinner is shown and both buttons are disabled before the request, so repeat
                // taps are blocked while it runs.
                holder.progress.visibility = View.VISIBLE
                holder.increaseButton.isEnabled = false
                holder.decreaseButton.isEnabled = false
                when {
                    // Going from 1 to 0 removes the product instead of updating it;
                    // product.quantity is zeroed first, and no pending quantity or label is
                    // stored.
                    count == 0 -> {
                        product.quantity = 0
                        presenter.pendingProduct = product
                        presenter.pendingLoader = holder.progress
                        presenter.pendingIncreaseButton = holder.increaseButton
                        presenter.pendingDecreaseButton = holder.decreaseButton
                        presenter.listener?.removeProduct(product)
                    }
                    // For example, 3 becomes 2, and the new count and the label to refresh are
                    // stored with pendingIsAdd false before updateProduct is called with false.
                    count > 0 -> {
                        presenter.pendingProduct = product
                        presenter.pendingQuantity = count
                        presenter.pendingIsAdd = false
                        presenter.pendingQuantityView = holder.quantity
                        presenter.pendingLoader = holder.progress
                        presenter.pendingIncreaseButton = holder.increaseButton
                        presenter.pendingDecreaseButton = holder.decreaseButton
                        presenter.listener?.updateProduct(product, false)
                    }
                }
            }
            else -> {
                // Only add the product once the age limit check allows it
                if (ViewModelFactories.verifyDateOfBirth(presenter.context, product.ageLimit, DispatchLambda(presenter, 17))) {
                    // The presenter sets quantity 1 only when the label reads exactly "1"; any
                    // other label leaves the quantity as it is.
                    val clickedQty = holder.quantity.text.toString()
                    if (clickedQty == "1") {
                        presenter.changeQuantity(product, holder, position, 1)
                    }
                    holder.addButton.visibility = View.GONE
                    holder.added.visibility = View.VISIBLE
                    // Records the added row and redraws every row before telling the listener.
                    presenter.selectedPosition = position
                    presenter.notifyDataSetChanged()
                    presenter.listener?.onAdded()
                }
            }
        }
    }
}
