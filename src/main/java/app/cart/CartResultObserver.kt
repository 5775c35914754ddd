package app.cart

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.result.ApiResult
import com.google.gson.Gson
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Cart
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import prefs.PreferencesHolder

/**
 * The results of the cart screen, one kind per state the fragment observes (CartFragment.onViewCreated
 * and CartViewModel's names): 0 a quantity change, 1 the recommendations, 2 the date of birth saved,
 * 3 a product deleted, 4 a product added to the favourites, 5 the cart, 6 the cart checked for
 * checkout, 7 the branch's store details, 8 a product taken out of the favourites, 9 nothing yet.
 * The cart and its recommendations both have to arrive before the list is built (STATE_READY).
 */
class CartResultObserver(private val fragment: CartFragment, private val kind: Int) : Observer<ApiResult<*>> {
    override fun onChanged(value: ApiResult<*>) {
        when (value.status) {
            Status.SUCCESS -> onSuccess(value.data)
            Status.ERROR -> {
                fragment.hideLoading()
                fragment.binding?.loadingView?.visibility = View.GONE
                fragment.isLoading = false
                fragment.requireBaseActivity().handleError(value.code, value.message, value.details)
            }
        }
    }

    private fun onSuccess(data: Any?) {
        when (kind) {
            0 -> {
                fragment.isLoading = false
                // The cart is read again so totals, fees and messages follow the new quantity.
                fragment.loadData()
            }
            1 -> {
                fragment.recommendations.clear()
                (data as List<*>?)?.let { fragment.recommendations.addAll(it.filterIsInstance<Product>()) }
                fragment.state++
                fragment.setupRecycler()
            }
            2 -> {
                fragment.requireBaseActivity().dismissLoading()
                val prefs = PreferencesHolder.prefs
                val user = Gson().fromJson(prefs?.getString("user_data_consumer", null), User::class.java)
                if (user != null && fragment.actionText != null) {
                    user.dateOfBirth = fragment.actionText
                    prefs?.edit()?.putString("user_data_consumer", Gson().toJson(user))?.apply()
                }
                fragment.loadData()
            }
            3 -> {
                // The product CartController.updateProductAt asked to delete has left the cart.
                fragment.binding?.loadingView?.visibility = View.GONE
                val product = fragment.pendingProduct ?: return
                fragment.cartItem?.products?.removeAll { it.id == product.id }
                fragment.bindCart()
                fragment.buildDisplayList(fragment.hasShownDialog)
                fragment.cartAdapter?.selectedPosition = -1
                fragment.cartAdapter?.notifyDataSetChanged()
                fragment.updateTotal(null)
            }
            4, 8 -> fragment.cartAdapter?.notifyDataSetChanged()
            5 -> {
                val cart = data as Cart?
                fragment.cart = cart
                fragment.cartItem = cart?.cartItems
                fragment.state++
                fragment.setupRecycler()
            }
            6 -> {
                fragment.binding?.progressBar?.visibility = View.GONE
                fragment.onCheckoutClick()
            }
            7 -> {
                fragment.amplitudeDetails = data as AmplitudeDetails?
                fragment.cartAdapter?.amplitudeDetails = fragment.amplitudeDetails
            }
            else -> Toast.makeText(fragment.requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }
}
