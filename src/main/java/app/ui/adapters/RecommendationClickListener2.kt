/*
 * Handles clicks on a recommended product row, with kind choosing the action. Kind 0 adds one to
 * the quantity shown in the row, kind 1 takes one away, and any other value checks the age limit
 * before a first add. The four-argument constructor uses 2. Kinds 0 and 1 parse the current
 * quantity from quantityText, so that label must hold an integer or parseInt throws. The state for
 * a removal is stored on the DatePickerState owner.
 */
package app.ui.adapters

import android.view.View
import app.cart2.QuantityStateSetter
import prefs.PreferencesHolder
import app.util4.ViewModelFactories
import app.ui.DispatchLambda
import eu.garlatra.customer.domain.models.Product

class RecommendationClickListener2(
    private val recomHolder: RecommendedProductViewHolder,
    private val owner: DatePickerState,
    private val product: Product,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    constructor(
        owner: DatePickerState,
        product: Product,
        recomHolder: RecommendedProductViewHolder,
        position: Int
    ) : this(recomHolder, owner, product, position, 2)

    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                // For example, a label showing 2 asks for quantity 3.
                owner.addToCart(product, recomHolder, Integer.parseInt(recomHolder.quantityText.text.toString()) + 1)
            }
            1 -> {
                // For example, a label of 1 gives 0 and removes the item, and a label of 3 gives 2
                // and updates the quantity.
                val currentQuantity = Integer.parseInt(recomHolder.quantityText.text.toString()) - 1
                // The progress bar is shown and both buttons are disabled before either branch
                // runs.
                recomHolder.progressBar.visibility = View.VISIBLE
                recomHolder.increaseButton.isEnabled = false
                recomHolder.decreaseButton.isEnabled = false
                if (currentQuantity == 0) {
                    product.quantity = 0
                    // The removal state is stored on the owner: the product plus this row's
                    // progress bar and buttons, with the quantity fields cleared.
                    owner.selectedProduct = product
                    owner.selectedQuantity = null
                    owner.pendingAdd = null
                    owner.selectedQuantityText = null
                    owner.selectedProgress = recomHolder.progressBar
                    owner.selectedIncrease = recomHolder.increaseButton
                    owner.selectedDecrease = recomHolder.decreaseButton
                    // With no removeListener, the quantity is only set to 0 locally and no request
                    // is sent.
                    val listener = owner.removeListener
                    if (listener != null) {
                        val viewModel = listener.fragment.viewModel
                        val productId = product.id
                        // The branch ID comes from preferences, with "0" as the default, and is
                        // parsed to Int. If the prefs holder is null, branchId is null and the !!
                        // throws.
                        val branchId = PreferencesHolder.prefs?.getString("selected_user_branch_id_consumer", "0")
                        viewModel.repository.removeItem(
                            productId,
                            Integer.parseInt(branchId!!),
                            QuantityStateSetter(viewModel, 5)
                        )
                    }
                } else if (currentQuantity > 0) {
                    owner.updateQuantity(
                        product,
                        currentQuantity,
                        false,
                        recomHolder.quantityText,
                        recomHolder.progressBar,
                        recomHolder.increaseButton,
                        recomHolder.decreaseButton
                    )
                }
            }
            else -> {
                // Nothing below runs unless verifyDateOfBirth returns true for the product's
                // ageLimit.
                if (ViewModelFactories.verifyDateOfBirth(owner.activity, product.ageLimit, DispatchLambda(owner, 19))) {
                    // Only a label that reads exactly 1 triggers an add of quantity 1. In every
                    // case that passes the check, the row is then marked as selected.
                    if (recomHolder.quantityText.text.toString() == "1") {
                        owner.addToCart(product, recomHolder, 1)
                    }
                    recomHolder.specialLabel.visibility = View.GONE
                    recomHolder.depositReturn.visibility = View.VISIBLE
                    // selectedIndex is set before notifyDataSetChanged, so every rebind sees the
                    // new selection.
                    owner.selectedIndex = position
                    owner.notifyDataSetChanged()
                }
            }
        }
    }
}
