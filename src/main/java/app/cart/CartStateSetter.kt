package app.cart

import app.result.ApiResult
import kotlin.jvm.internal.Lambda

// Routes a use-case result to the view model state selected by index
class CartStateSetter(
    private val viewModel: CartViewModel,
    private val index: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Index 0 goes to state, 1 to branch, 2 to cart, 3 to user, 4 to offers, 5 to product, 6 to
     * quantity and 7 to favorite; any other index, 8 included, goes to checkout.
     */
    /** The use cases hand results on as Any?: each is an ApiResult. */
    override fun invoke(p1: Any?) = apply(p1 as ApiResult<*>)

    fun apply(p1: ApiResult<*>) {
        when (index) {
            0 -> {
                viewModel.stateLiveData.value = p1
            }

            1 -> {
                viewModel.branchLiveData.value = p1
            }

            2 -> {
                viewModel.cartLiveData.value = p1
            }

            3 -> {
                viewModel.userLiveData.value = p1
            }

            4 -> {
                viewModel.offersLiveData.value = p1
            }

            5 -> {
                viewModel.productLiveData.value = p1
            }

            6 -> {
                viewModel.quantityLiveData.value = p1
            }

            7 -> {
                viewModel.favoriteLiveData.value = p1
            }

            else -> {
                viewModel.checkoutLiveData.value = p1
            }
        }
    }
}
