package app.trackorder

import eu.garlatra.customer.domain.models.Product

/**
 * Takes a product the user adds to (or changes in) the live order from its product list.
 */
interface OrderTrackingPresenter {
    fun addProductToOrder(product: Product, quantity: Int, updateQuantity: Boolean)
}
