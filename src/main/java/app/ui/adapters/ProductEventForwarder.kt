/*
 * Routes one row's product events to whichever controllers the cart adapter holds at that moment,
 * skipping any that are null. Checks go to checkController, adds to changeController, dates to
 * dateController and taps to the adapter's listener; cancelling does nothing.
 */
package app.ui.adapters

import eu.garlatra.customer.domain.models.Product

class ProductEventForwarder(
    val owner: CartAdapter,
    val position: Int
) : ProductEventListener {
    override fun onCancelled() {}

    override fun onProductChecked(product: Product, isChecked: Boolean) {
        val checkController = owner.checkController
        if (checkController != null) {
            checkController.changeQuantity(product, isChecked)
        }
    }

    /**
     * The position is fixed when the forwarder is built, so an add always reports the row this
     * forwarder was made for.
     */
    override fun onProductAdd(product: Product) {
        val changeController = owner.changeController
        if (changeController != null) {
            changeController.onChange(position, product, true)
        }
    }

    override fun onDateOfBirthSelected(dateOfBirth: String) {
        val dateController = owner.dateController
        if (dateController != null) {
            dateController.submitDateOfBirth(dateOfBirth)
        }
    }

    /** A tapped recommendation opens on the product page, as a tapped cart row does. */
    override fun dispatch(product: Product) {
        owner.listener?.openProductDetails(product)
    }
}
