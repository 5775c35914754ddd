package app.ui.adapters

import eu.garlatra.customer.domain.models.Product

/**
 * What a store's product list tells its screen when a product's quantity popup closes: the product is in the
 * cart with its new quantity (PopupDismissListener), or its last unit was taken away (QuantityDecrementListener).
 * CategoryAdapter hands it to its item change listener, DateHolderState to its change listener.
 */
interface ProductChangeListener {
    fun onAddProduct(product: Product)
    fun onRemoveProduct(product: Product)
}
