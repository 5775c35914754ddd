/*
 * Passes an add-to-cart request from the cart fragment on to its view model.
 */
package app.cart2

import eu.garlatra.customer.domain.models.Product
import prefs.PreferencesHolder

class CartAddHelper(val fragment: CartFragment) {

    fun addProductToCart(quantity: Int, product: Product?) {
        // Throws if product, addedFrom or the preferences are null; a missing branch id becomes 0.
        fragment.getViewModel()
            .addProductToCart(
                quantity,
                product!!.id,
                PreferencesHolder.prefs?.getString("selected_user_branch_id_consumer", "0")!!
                    .toInt(),
                product.addedFrom!!
            )
    }
}
