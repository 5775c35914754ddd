/*
 * Runnable that removes the given product from the owning CartAdapter's recommendations when it
 * runs, and both mode branches make the same call.
 */
package app.ui.adapters

import eu.garlatra.customer.domain.models.Product

class ProductActionRunnable(
    private val owner: CartAdapter,
    private val product: Product,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                owner.removeRecommendation(product)
            }
            else -> {
                owner.removeRecommendation(product)
            }
        }
    }
}
