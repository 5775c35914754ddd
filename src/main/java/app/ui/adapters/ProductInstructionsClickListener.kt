package app.ui.adapters

import android.view.View
import eu.garlatra.customer.domain.models.Product

/**
 * A cart row's note for the shopper: both its targets (kind 0 the inline controls, 1 the separator)
 * open the note screen for the product through the cart's note listener.
 */
class ProductInstructionsClickListener(
    private val owner: CartAdapter,
    private val product: Product,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.detailsListener?.openElleTia(product)
    }
}
