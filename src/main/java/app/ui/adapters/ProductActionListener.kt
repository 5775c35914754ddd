/*
 * Handles clicks on cart rows in one of two modes, set by which secondary constructor is called.
 * The order (owner, product, index) gives mode 0, which passes the click to the adapter's
 * itemListener. The order (owner, index, product) gives mode 1, which flips the product's favorite
 * flag and redraws the row. It then asks the delete listener's fragment view model repository to
 * add or remove the favorite. Mode 1 acts once per index, guarded by the adapter's removedIndices
 * set.
 */
package app.ui.adapters

import android.view.View
import eu.garlatra.customer.domain.models.Product
import app.cart.CartStateSetter

class ProductActionListener private constructor(
    private val mode: Int,
    private val owner: CartAdapter,
    private val product: Product,
    private val index: Int
) : View.OnClickListener {

    /**
     * Only the order of the arguments picks the mode, so swapping index and product in a call
     * changes what a click does.
     */
    constructor(owner: CartAdapter, index: Int, product: Product) : this(1, owner, product, index)

    constructor(owner: CartAdapter, product: Product, index: Int) : this(0, owner, product, index)

    override fun onClick(v: View) {
        val adapter = owner
        when (mode) {
            0 -> {
                val listener = adapter.itemListener
                listener?.onItemClick(index, product, false)
            }
            else -> {
                // An index already in removedIndices is skipped, so a repeat tap on the same row
                // does nothing.
                if (!adapter.removedIndices.contains(index)) {
                    // A null favorite counts as false and becomes true.
                    product.favorite = product.favorite != true
                    adapter.notifyItemChanged(index)
                    adapter.removedIndices.add(index)
                    val listener = adapter.deleteListener
                    if (listener != null) {
                        val fragment = listener.fragment
                        // Adding needs the cart's store ID. If the cart, its items or storeID is
                        // null, the flag still flips on screen but no request is sent.
                        if (product.favorite == true) {
                            val cart = fragment.cart
                            if (cart != null) {
                                val cartItems = cart.cartItems
                                if (cartItems != null) {
                                    val storeId = cartItems.storeID
                                    if (storeId != null) {
                                        val storeIdValue = storeId.toInt()
                                        val viewModel = fragment.viewModel
                                        viewModel.repository.addFavorite(
                                            product.id,
                                            storeIdValue,
                                            CartStateSetter(viewModel, 1)
                                        )
                                    }
                                }
                            }
                        } else {
                            val viewModel = fragment.viewModel
                            viewModel.repository.removeFavorite(
                                CartStateSetter(viewModel, 7),
                                product.id
                            )
                        }
                    }
                }
            }
        }
    }
}
