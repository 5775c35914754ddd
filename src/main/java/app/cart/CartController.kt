/*
 * Turns cart row events into state on CartFragment and requests on its view model or into launches
 * of other screens. Every method reads or writes fields on the one fragment it wraps. The request
 * methods store the pending product and flags on the fragment before they start the view model
 * call. The two navigation methods start activities through fragment.activityResultLauncher.
 * Because that call is made with a safe call, nothing is launched while the launcher is null.
 */
package app.cart

import android.content.Intent
import android.os.Bundle
import android.view.View
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.noteForShopper.ElleTiaActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import prefs.PreferencesHolder

class CartController(
    val fragment: CartFragment,
) {
    /** The screen, as CartAdapter.removeRecommendation reaches it. */
    val host get() = fragment

    /**
     * The product must not be null, because the `product!!` line throws before any state is
     * stored. The branch id comes from preferences with a default of "0": a stored "12" gives 12,
     * and a missing key gives 0. A null prefs object throws, and a non-numeric value makes toInt
     * throw NumberFormatException.
     */
    fun updateQuantity(product: Product?, recalculateFees: Boolean) =
        with(fragment) {
            // The loading flag simply mirrors recalculateFees, so it is set to true only when fees
            // are to be recalculated.
            isLoading = recalculateFees
            product!!
            pendingProduct = product
            viewModel.sendProductRequest(
                productId = product.id,
                quantity = product.quantity,
                branchId = PreferencesHolder.prefs
                    ?.getString("selected_user_branch_id_consumer", "0")!!
                    .toInt(),
                waitType = 5
            )
        }

    /**
     * The loading indicator appears before the request starts. The date is copied into actionText
     * after the request has been started, and the result reaches stateLiveData through
     * CartStateSetter index 0.
     */
    fun submitDateOfBirth(dateOfBirth: String) =
        with(fragment) {
            baseActivity().showLoading()
            viewModel.updateDateOfBirth(dateOfBirth)
            this.actionText = dateOfBirth
        }

    fun openElleTia(product: Product?) {
        // A null product is tolerated here: the stored id and all three extras simply become null.
        fragment.lastTotalCount = product?.id
        val intent = Intent(fragment.baseActivity(), ElleTiaActivity::class.java).apply {
            putExtra("notes_for_shopper", product?.instructions)
            putExtra("product_id", product?.id)
            putExtra("is_permanent", product?.isPermanent)
        }
        fragment.activityResultLauncher?.launch(intent)
    }

    /**
     * This needs a non-null product, cartItem.branchId, and amplitudeDetails with cityID and
     * storeID. If any of them is null, a `!!` throws before the intent is launched. A null
     * amplitudeDetails makes `?.cityID` null, so its `!!` throws too.
     */
    fun openProductDetails(product: Product?) {
        product!!
        val bundle = Bundle().apply {
            putInt("tag_product_id", product.id)
            putInt("tag_product_count", product.quantity)
            putInt("tag_branch_id", fragment.cartItem!!.branchId!!)
            putString("tag_product_instructions", product.instructions)
            putString(
                "tag_city_name",
                fragment.amplitudeDetails?.cityName
            )
            putInt(
                "tag_city_id",
                fragment.amplitudeDetails?.cityID!!
            )
            putString(
                "tag_store_name",
                fragment.amplitudeDetails?.storeName
            )
            putInt(
                "tag_store_id",
                fragment.amplitudeDetails?.storeID!!
            )
            putString(
                "tag_opened_from",
                "Basket",
            )
        }
        val intent = Intent(fragment.baseActivity(), ProductDetailsActivity::class.java).apply {
            putExtras(bundle)
        }
        fragment.activityResultLauncher?.launch(intent)
        // The transition is overridden straight after the launch so that it applies to the
        // activity just started.
        fragment.baseActivity()
            .overridePendingTransition(R.anim.anim_bottom_top, R.anim.anim_top_bottom)
    }

    /**
     * The loading view is shown and the row position is kept in lastQuantity before the load
     * starts. The result goes to checkoutLiveData, because the view model passes index 8. A null
     * binding, cartItem or branchId throws before anything is requested.
     */
    fun updateProductAt(position: Int, pProduct: Product, fullRefresh: Boolean) {
        fragment.apply {
            hasShownDialog = fullRefresh
            binding!!.loadingView.visibility = View.VISIBLE
            pendingProduct = pProduct
            lastQuantity = position
            viewModel.loadWithCallback(
                productId = pProduct.id,
                branchId = cartItem!!.branchId!!,
            )
        }
    }

    // The names the cart list's row listeners call (CartAdapter: ProductClickListener,
    // ProductDetailsClickListener, ProductActionListener, ProductEventForwarder).
    fun onAddClick(product: Product?) = openProductDetails(product)

    fun onProductClick(product: Product?) = openElleTia(product)

    /**
     * onItemClick and onChange forward identical arguments to updateProductAt, so both behave the
     * same.
     */
    fun onItemClick(position: Int, product: Product, fullRefresh: Boolean) = updateProductAt(position, product, fullRefresh)

    fun onChange(position: Int, product: Product, fullRefresh: Boolean) = updateProductAt(position, product, fullRefresh)

    fun changeQuantity(product: Product?, recalculateFees: Boolean) = updateQuantity(product, recalculateFees)
}
