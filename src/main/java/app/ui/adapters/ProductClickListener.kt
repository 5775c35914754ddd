/*
 * Passes the product to the cart adapter's addListener when showDetail is false. When showDetail
 * is true or no listener is set, the click does nothing.
 */
package app.ui.adapters

import android.view.View
import eu.garlatra.customer.domain.models.Product

class ProductClickListener(
    private val showDetail: Boolean,
    private val owner: CartAdapter,
    private val product: Product
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val adapter = owner
        if (!showDetail) {
            val listener = adapter.addListener
            listener?.onAddClick(product)
        }
    }
}
