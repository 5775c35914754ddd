/*
 * Reacts to API results published for the store screen, with kind choosing how each result is
 * handled: cart count, store data, add-to-cart outcome, category refresh, or saving the user's
 * date of birth. Every value is cast to ApiResult, so anything else, null included, throws
 * ClassCastException. Every kind ignores statuses other than SUCCESS and ERROR. Most branches
 * first dismiss the loading indicator and then update views through the StoreActivity fields they
 * share with the rest of the screen.
 */
package store.listeners

import androidx.lifecycle.Observer
import com.google.gson.Gson
import app.ui.TextHelpers
import callbacks.ProductsCallback
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StoreData
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.customviews.ActionToolbar
import android.widget.Toast
import prefs.PreferencesHolder
import app.result.ApiResult

class StoreObserver(
    val store: StoreActivity,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val activity = this.store
        // The cast leaves the type argument unchecked, so each branch casts result.data itself.
        val result = value as ApiResult<*>
        when (kind) {
            0 -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        // Kind 0 treats the data as the cart count. A null count skips both the
                        // toolbar update and the reload.
                        val cartCount = result.data as Int?
                        if (cartCount != null) {
                            val binding = activity.binding
                            if (binding != null) {
                                val toolbar = binding.extra as ActionToolbar?
                                toolbar?.setCartCount(cartCount)
                            }
                            // While isCategoryLoading is set, the count still updates the toolbar
                            // but no fetch starts. Otherwise the indicator is shown and both lists
                            // are emptied, and then fetchOrders is called with a ProductsCallback
                            // built from the current branch, category and special ids.
                            if (!activity.isCategoryLoading) {
                                activity.showLoading()
                                activity.categoryList?.clear()
                                activity.productList?.clear()
                                val viewModel = activity.viewModel
                                val branchId = activity.branchId
                                val categoryId = activity.categoryId.toString()
                                val specialId = activity.specialId
                                val callback = ProductsCallback(viewModel, branchId, categoryId, specialId, 5)
                                viewModel.storeUseCase.fetchOrders(callback, branchId)
                            }
                        }
                    }
                    Status.ERROR -> {
                        val code = result.code
                        // Only a 401 error goes on to handleError here. Any other error code
                        // leaves the screen unchanged.
                        if (code == 401) {
                            activity.handleError(code, result.message, result.details)
                        }
                    }
                    else -> {}
                }
            }
            1, 2 -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        // Because of the non-null assertion and the cast, a SUCCESS that carries
                        // no StoreData throws instead of binding.
                        val data = result.data!!
                        activity.bindStoreData(data as StoreData)
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(result.code, result.message, result.details)
                    }
                    else -> {}
                }
            }
            3 -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        val response = result.data as AddCartResponse?
                        if ("success" != response?.message) {
                            var message: String? = null
                            if (response != null) {
                                message = response.message
                            }
                            if (message != null) {
                                val connected = TextHelpers.isNetworkConnected(activity)
                                val text: String =
                                    if (connected) message else activity.getString(R.string.something_went_wrong)
                                Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        // On a failed add, the selected product's quantity is set to 0 and the
                        // cart count is decremented. Both adapters then redraw so the lists show
                        // that state, after which the product is removed from productsNotify and
                        // the error is reported.
                        val selected: Product? = activity.selectedProduct
                        selected?.quantity = 0
                        activity.decrementCartCount()
                        val categoryAdapter = activity.categoryAdapter
                        if (categoryAdapter != null) {
                            categoryAdapter.notifyDataSetChanged()
                        }
                        val gridAdapter = activity.mProductsGridAdapter
                        gridAdapter.notifyDataSetChanged()
                        val product = activity.selectedProduct
                        val notify: ProductsNotify = activity.productsNotify
                        notify.removeProductForNotify(product)
                        notify.changedProductsInfo
                        activity.handleError(result.code, result.message, result.details)
                    }
                    else -> {}
                }
            }
            4 -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        // Kind 4 only redraws the category adapter on success. An error just hides
                        // the indicator.
                        val categoryAdapter = activity.categoryAdapter
                        if (categoryAdapter != null) {
                            categoryAdapter.notifyDataSetChanged()
                        }
                    }
                    Status.ERROR -> activity.dismissLoading()
                    else -> {}
                }
            }
            else -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        val response = result.data as Response?
                        if (activity.getString(R.string.updated) == response?.message) {
                            val dob = activity.dateOfBirth
                            val gson = Gson()
                            val prefs = PreferencesHolder.prefs
                            // The stored user is read back from preferences, its dateOfBirth is
                            // replaced with the activity's value, and it is written back under the
                            // same key. If nothing is stored, or prefs is null, the stored user is
                            // left as it was.
                            val json = prefs?.getString("user_data_consumer", null)
                            val user = gson.fromJson(json, User::class.java) as User?
                            if (user != null) {
                                user.dateOfBirth = dob
                                val updatedJson = Gson().toJson(user)
                                val savedPrefs = PreferencesHolder.prefs
                                if (savedPrefs != null) {
                                    val editor = savedPrefs.edit()
                                    editor.putString("user_data_consumer", updatedJson)
                                    editor.apply()
                                }
                            }
                        } else {
                            var message: String? = null
                            if (response != null) {
                                message = response.message
                            }
                            if (message != null) {
                                val connected = TextHelpers.isNetworkConnected(activity)
                                val text: String =
                                    if (connected) message else activity.getString(R.string.something_went_wrong)
                                Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(result.code, result.message, result.details)
                    }
                    else -> {}
                }
            }
        }
    }
}
