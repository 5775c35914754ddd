/*
 * Hands the product to the owning CartAdapter's wishlistListener through onProductClick. Both mode
 * branches do the same, and a null listener makes the click do nothing.
 */
package app.ui.adapters

import android.view.View
import eu.garlatra.customer.domain.models.Product

class ProductDetailsClickListener(
    private val owner: CartAdapter,
    private val product: Product,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val listener = owner.wishlistListener
                listener?.onProductClick(product)
            }
            else -> {
                val listener = owner.wishlistListener
                listener?.onProductClick(product)
            }
        }
    }
}
