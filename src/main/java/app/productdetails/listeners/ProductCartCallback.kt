/*
 * Handles the row events of one product list on the product page. Mode 0 drives the alternatives
 * list (alsoBoughtProducts, alternativesAdapter) and any other mode the similar list
 * (similarProducts, similarAdapter). Each quantity or removal event updates the matching row and
 * redraws the adapter, then sends a request through the activity's view model. activity.orderId
 * picks the request: -1 means the cart, any other value a live order. Answers come back through
 * StateUpdateLambda into view model states the activity observes, and cart changes also adjust a
 * line count kept in preferences under tag_user_cart_items_count.
 */
package app.productdetails.listeners

import androidx.core.content.edit
import app.ui.adapters.DatePickerDelegate
import app.ui.adapters.ProductEventListener
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import uc.CartStateHolder
import prefs.PreferencesHolder

/**
 * mode selects the list: 0 for the alternatives list, any other value for the similar list.
 */
class ProductCartCallback(
    private val activity: ProductDetailsActivity,
    private val mode: Int,
) : DatePickerDelegate, ProductEventListener {

    // The row events of the screen's two product lists (DatePickerHolderAlt.listener, set as
    // actionListener): a quantity step, a removal, a date of birth, a tap; a cancel changes nothing.
    override fun onCancelled() {}
    override fun onProductChecked(product: Product, isChecked: Boolean) = onQuantityChanged(product, isChecked)
    override fun onProductAdd(product: Product) = onRemoveFromCart(product)
    override fun onDateOfBirthSelected(dateOfBirth: String) = onDateOfBirthChanged(dateOfBirth)
    // A tapped row opens its product on a nested product page (ClickRouter 24).
    override fun dispatch(product: Product) = ProductDetailsActivity.openViewMore(activity, product)

    /**
     * Reloads the rows of this instance's list, then redraws the whole adapter. Mode 0 touches
     * only alternativesAdapter and other modes only similarAdapter; a null adapter is skipped.
     */
    override fun refreshLists() {
        if (mode == 0) {
            activity.alternativesAdapter?.refresh()
            activity.alternativesAdapter?.notifyDataSetChanged()
        } else {
            activity.similarAdapter?.refresh()
            activity.similarAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Steps a product's quantity by one, up when increase is true and down otherwise. The local
     * row takes the passed product's quantity plus the step; for example, quantity 2 with a
     * decrease gives 1. The cart request sends that new absolute quantity, while the live-order
     * request sends only the step, +1 or -1.
     */
    override fun onQuantityChanged(
        product: Product?,
        increase: Boolean,
    ) {
        if (mode == 0) {
            activity.lastIndex = activity.codeEmpty

            val quantityUpdate = if (increase) 1 else -1
            // Only the first row with the same id changes. When none matches, or product is null,
            // the list stays as it is and the request below still runs.
            activity.alsoBoughtProducts.firstOrNull { it.id == product?.id }
                ?.let {
                    it.quantity = (product?.quantity ?: 0) + quantityUpdate
                }

            activity.alternativesAdapter?.notifyDataSetChanged()

            if (activity.orderId == -1) {
                // A product at quantity 0 is being added for the first time, so the stored line
                // count goes up by one: "4" becomes "5", and "-1" becomes 0 and is written, while
                // a sum below zero is not written. Missing preferences make the !! throw, and a
                // stored value that is not a number makes toInt throw.
                if (product?.quantity == 0) {
                    PreferencesHolder.prefs
                        ?.getString("tag_user_cart_items_count", "0")!!
                        .toInt()
                        .plus(1)
                        .let {
                            if (it >= 0) {
                                PreferencesHolder.prefs?.edit {
                                    putString(
                                        "tag_user_cart_items_count",
                                        it.toString(),
                                    )
                                }
                            }
                        }
                }
                // The new absolute quantity goes to the branch stored under
                // selected_user_branch_id_consumer, and the answer reaches cartAddState through
                // StateUpdateLambda mode 3. product!! and addedFrom!! throw when either is null.
                val viewModel = activity.getViewModel()
                viewModel.productUseCase.sendProductRequest(
                    product!!.id,
                    product.quantity + quantityUpdate,
                    PreferencesHolder.prefs?.getString("selected_user_branch_id_consumer", "0")!!
                        .toInt(),
                    product.addedFrom!!,
                    StateUpdateLambda(viewModel, 3),
                )
            } else {
                // Throws on a null product before any flag on the activity changes.
                product!!
                // Both flags are cleared before the request, so placeLiveOrder receives isUpdating
                // as false here. Its answer lands in cartState through StateUpdateLambda mode 2.
                activity.isInitialized = false
                activity.isUpdating = false
                val viewModel = activity.getViewModel()
                CartStateHolder.cartSparseArray
                viewModel.liveOrdersUseCase.placeLiveOrder(
                    activity.orderId,
                    product.id,
                    quantityUpdate,
                    activity.branchId,
                    3,
                    activity.isUpdating,
                    StateUpdateLambda(viewModel, 2),
                )
            }
        } else {
            // The similar list follows the same steps as the alternatives branch, with codeError
            // recorded in lastIndex and the loop stopping at the first matching id.
            activity.lastIndex = activity.codeError
            val quantityUpdate = if (increase) 1 else -1
            for (i in activity.similarProducts.indices) {
                if (product != null && activity.similarProducts[i].id == product.id) {
                    activity.similarProducts[i].quantity = product.quantity + quantityUpdate
                    break
                }
            }

            activity.similarAdapter?.notifyDataSetChanged()

            if (activity.orderId == -1) {
                if (product?.quantity == 0) {
                    PreferencesHolder.prefs
                        ?.getString("tag_user_cart_items_count", "0")!!
                        .toInt()
                        .plus(1)
                        .let {
                            if (it >= 0) {
                                PreferencesHolder.prefs?.edit {
                                    putString(
                                        "tag_user_cart_items_count",
                                        it.toString(),
                                    )
                                }
                            }
                        }
                }
                val viewModel = activity.getViewModel()
                viewModel.productUseCase.sendProductRequest(
                    product!!.id,
                    product.quantity + quantityUpdate,
                    PreferencesHolder.prefs?.getString("selected_user_branch_id_consumer", "0")!!
                        .toInt(),
                    product.addedFrom!!,
                    StateUpdateLambda(viewModel, 3),
                )
            } else {
                product!!
                activity.isInitialized = false
                activity.isUpdating = false
                val viewModel = activity.getViewModel()
                CartStateHolder.cartSparseArray
                viewModel.liveOrdersUseCase.placeLiveOrder(
                    activity.orderId,
                    product.id,
                    quantityUpdate,
                    activity.branchId,
                    3,
                    activity.isUpdating,
                    StateUpdateLambda(viewModel, 2),
                )
            }
        }
    }

    /**
     * Takes a product out of this instance's list. For the cart (orderId -1), the row's quantity
     * drops to 0 locally, the stored line count falls by one, and the product's details are
     * reloaded into liveOrdersState through StateUpdateLambda mode 9. For a live order only the
     * removal request is sent, answering into orderListState through mode 10, with no local
     * change.
     */
    override fun onRemoveFromCart(product: Product?) {
        when (mode) {
            0 -> {
                if (activity.orderId == -1) {
                    activity.lastIndex = activity.codeEmpty

                    // product!! throws here for a null product, before the local row or the count
                    // is touched.
                    val viewModel = activity.getViewModel()
                    viewModel.productUseCase.loadProductDetails(
                        product!!.id,
                        activity.branchId,
                        StateUpdateLambda(viewModel, 9),
                    )

                    activity.alsoBoughtProducts.find { it.id == product.id }?.let { it.quantity = 0 }
                    activity.alternativesAdapter?.notifyDataSetChanged()

                    // The stored count only goes down while it is above zero.
                    PreferencesHolder.prefs
                        ?.getString("tag_user_cart_items_count", "0")!!
                        .toInt()
                        .let { if (it != 0) it - 1 else it }
                        .let {
                            // For example, a stored "3" becomes "2" and "0" stays "0". A negative
                            // stored value falls one lower and fails this check, so nothing is
                            // written.
                            if (it >= 0) {
                                PreferencesHolder.prefs?.edit {
                                    putString(
                                        "tag_user_cart_items_count",
                                        it.toString(),
                                    )
                                }
                            }
                        }
                } else {
                    val viewModel = activity.getViewModel()
                    viewModel.orderUseCase.removeProductFromLiveOrder(
                        activity.orderId,
                        activity.branchId,
                        product!!.id,
                        StateUpdateLambda(viewModel, 10),
                    )
                }
            }

            else -> {
                // Same steps as mode 0, except that lastIndex takes codeError and is set after the
                // reload request rather than before it.
                if (activity.orderId == -1) {
                    val viewModel = activity.getViewModel()
                    viewModel.productUseCase.loadProductDetails(
                        product!!.id,
                        activity.branchId,
                        StateUpdateLambda(viewModel, 9),
                    )
                    activity.lastIndex = activity.codeError

                    val similarAdapter = activity.similarAdapter
                    activity.similarProducts.find { it.id == product.id }?.let { it.quantity = 0 }

                    similarAdapter?.notifyDataSetChanged()

                    // The stored count only goes down while it is above zero.
                    PreferencesHolder.prefs
                        ?.getString("tag_user_cart_items_count", "0")!!
                        .toInt()
                        .let { if (it != 0) it - 1 else it }
                        .let {
                            if (it >= 0) {
                                PreferencesHolder.prefs?.edit {
                                    putString(
                                        "tag_user_cart_items_count",
                                        it.toString(),
                                    )
                                }
                            }
                        }
                } else {
                    val viewModel = activity.getViewModel()
                    viewModel.orderUseCase.removeProductFromLiveOrder(
                        activity.orderId,
                        activity.branchId,
                        product!!.id,
                        StateUpdateLambda(viewModel, 10),
                    )
                }
            }
        }
    }

    /**
     * Both modes do the same: show the loading indicator, save the date through the view model,
     * and keep the chosen date in activity.label. The view model's answer lands in
     * productDetailsState via StateUpdateLambda mode 0.
     */
    override fun onDateOfBirthChanged(dateOfBirth: String) {
        if (mode == 0) {
            activity.showLoading()
            activity.getViewModel().saveDateOfBirth(dateOfBirth)
            activity.label = dateOfBirth
        } else {
            activity.showLoading()
            activity.getViewModel().saveDateOfBirth(dateOfBirth)
            activity.label = dateOfBirth
        }
    }
}
