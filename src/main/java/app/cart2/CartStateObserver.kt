/*
 * Reacts to API results for the cart screen; each observer handles one action code, fixed when it
 * is built. Each branch switches on the result status: success updates the fragment and its
 * adapter, and error passes the title, message and code to the host activity's showError. Loading
 * and any other status are ignored. Codes 0 and 1 show a product list, 2 stores store and city
 * details, and 3 and 4 reload the cart and patch the adapter. Code 5 fills the total label and
 * tracker, and any other code handles a message response.
 */
package app.cart2

import app.ui.TextHelpers
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.result.ApiResult
import com.google.gson.Gson
import app.ui.DateFormatUtils.formatPriceTemplate as formatPrice
import app.ui.TextHelpers.isNetworkConnected
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Cart
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.customviews.Custom10off50Tracker
import prefs.PreferencesHolder

/**
 * The action code picks one branch below for this observer's whole life, so it must only observe a
 * source whose data has the type that branch casts to, or the cast fails.
 */
class CartStateObserver(val fragment: CartFragment, val action: Int) : Observer<ApiResult<*>> {
    override fun onChanged(result: ApiResult<*>) {
        when (action) {
            0 -> when (result.status) {
                Status.SUCCESS -> {
                    (fragment.binding!!.buttonView as Button).isEnabled = true
                    fragment.hideProgress()
                    // data!! throws if a success arrives with no data.
                    fragment.displayProducts(result.data!! as List<Product?>)
                }
                Status.ERROR -> {
                    (fragment.binding!!.buttonView as Button).isEnabled = true
                    fragment.hideProgress()
                    fragment.hostActivity().showError(result.errorTitle, result.errorMessage, result.errorCode)
                }
                else -> {}
            }
            // Code 1 runs exactly the same steps as code 0.
            1 -> when (result.status) {
                Status.SUCCESS -> {
                    (fragment.binding!!.buttonView as Button).isEnabled = true
                    fragment.hideProgress()
                    fragment.displayProducts(result.data!! as List<Product?>)
                }
                Status.ERROR -> {
                    (fragment.binding!!.buttonView as Button).isEnabled = true
                    fragment.hideProgress()
                    fragment.hostActivity().showError(result.errorTitle, result.errorMessage, result.errorCode)
                }
                else -> {}
            }
            2 -> when (result.status) {
                Status.SUCCESS -> {
                    val amplitudeDetails = result.data!! as AmplitudeDetails
                    // The details are stored on the fragment first because the lines below read
                    // city and ids back from it; a null storeID or cityID throws there.
                    fragment.amplitudeDetails = amplitudeDetails
                    fragment.branchSelected = true
                    val adapter = fragment.adapter
                    // Without an adapter yet, only the fragment keeps the details and
                    // branchSelected is still set.
                    if (adapter != null) {
                        val storeName = amplitudeDetails.storeName
                        val cityName = fragment.amplitudeDetails!!.cityName
                        val storeId = fragment.amplitudeDetails!!.storeID!!
                        val cityID = fragment.amplitudeDetails!!.cityID!!
                        adapter.storeName = storeName
                        adapter.cityId = cityID
                        adapter.storeId = storeId
                        adapter.cityName = cityName
                    }
                }
                // Unlike the other branches, this error path does not call hideProgress.
                Status.ERROR -> fragment.hostActivity().showError(result.errorTitle, result.errorMessage, result.errorCode)
                else -> {}
            }
            3 -> when (result.status) {
                Status.SUCCESS -> {
                    fragment.hideProgress()
                    val response = result.data!! as AddCartResponse
                    val viewModel = fragment.getViewModel()
                    // The cart is reloaded from the view model while the adapter is patched in
                    // place right away.
                    viewModel.loadCart()
                    if (fragment.adapter != null) {
                        fragment.adapter!!.emptyView?.visibility = View.GONE
                        fragment.adapter!!.checkoutButton?.isEnabled = true
                        fragment.adapter!!.cartIcon?.isEnabled = true
                        // When isInCart is true, the icon changes to the added image unless
                        // quantity is exactly 1, and the selected product is appended only once.
                        // The badge then shows the quantity, which reads "null" when quantity is
                        // null.
                        if (fragment.adapter!!.isInCart == true) {
                            if (fragment.adapter!!.quantity == null || fragment.adapter!!.quantity != 1) fragment.adapter!!.cartIcon?.setImageResource(
                                R.drawable.cart_added_product
                            )
                            if (!fragment.adapter!!.products.contains(fragment.adapter!!.selectedProduct)) fragment.adapter!!.products.add(
                                fragment.adapter!!.selectedProduct!!
                            )
                            fragment.adapter!!.badgeView?.text = fragment.adapter!!.quantity.toString()
                        } else {
                            // Here quantity must be non-null. The badge only updates for counts
                            // above 0, and a count of exactly 1 restores the empty-cart icon.
                            if (fragment.adapter!!.quantity!! > 0) fragment.adapter!!.badgeView?.text =
                                fragment.adapter!!.quantity.toString()
                            if (fragment.adapter!!.quantity!! == 1) fragment.adapter!!.cartIcon?.setImageResource(
                                R.drawable.cart_without_items
                            )
                        }
                        // The quantity returned by the server overwrites the selected product's
                        // quantity; a null response quantity throws.
                        if (fragment.adapter!!.selectedProduct != null) fragment.adapter!!.selectedProduct!!.quantity =
                            response.quantity!!
                    }
                }
                Status.ERROR -> {
                    fragment.hideProgress()
                    fragment.hostActivity().showError(result.errorTitle, result.errorMessage, result.errorCode)
                }
                else -> {}
            }
            4 -> when (result.status) {
                Status.SUCCESS -> {
                    fragment.hideProgress()
                    fragment.getViewModel().loadCart()
                    if (fragment.adapter != null) {
                        fragment.adapter!!.emptyView?.visibility = View.GONE
                        fragment.adapter!!.checkoutButton?.isEnabled = true
                        fragment.adapter!!.cartIcon?.isEnabled = true
                        // Pending handler callbacks and messages are dropped before the list
                        // changes.
                        fragment.adapter!!.handler.removeCallbacksAndMessages(null)
                        // remove does nothing if the selected product is not in the list.
                        fragment.adapter!!.products.remove(fragment.adapter!!.selectedProduct)
                        // A full refresh happens only when a position was selected, and that
                        // selection is cleared first.
                        if (fragment.adapter!!.selectedPosition != RecyclerView.NO_POSITION) {
                            fragment.adapter!!.selectedPosition = RecyclerView.NO_POSITION
                            fragment.adapter!!.notifyDataSetChanged()
                        }
                    }
                }
                Status.ERROR -> {
                    fragment.hideProgress()
                    fragment.hostActivity().showError(result.errorTitle, result.errorMessage, result.errorCode)
                }
                else -> {}
            }
            5 -> when (result.status) {
                Status.SUCCESS -> {
                    // A null data value or null cartItems leaves cartItem null, and the label then
                    // shows 0.0.
                    fragment.cartItem = (result.data as Cart?)?.cartItems
                    (fragment.binding!!.labelView as TextView).text = formatPrice(
                        if (fragment.cartItem?.products != null) {
                            // Each product adds its special price when that is lower than its unit
                            // price, otherwise its unit price. Example: unit 10.0 and special 8.0
                            // add 8.0, while unit 10.0 and special 12.0 add 10.0.
                            var total = 0.0
                            for (p: Product? in fragment.cartItem!!.products!!) {
                                try {
                                    // The special price counts only when it is lower than the unit price
                                    total += if (p!!.specialPriceTotal != null &&
                                        p.specialPriceTotal!!.toDouble() < p.unitPriceTotal!!.toDouble()
                                    ) {
                                        p.specialPriceTotal?.toDouble() ?: 0.0
                                    } else {
                                        p.unitPriceTotal?.toDouble() ?: 0.0
                                    }
                                } catch (e: NumberFormatException) {
                                    // A price that fails to parse makes that product add nothing,
                                    // and the sum so far is kept.
                                    e.printStackTrace()
                                }
                            }
                            total
                        } else 0.0, fragment.currencySymbol
                    )
                    // The tracker weight is not the label total. Unavailable products are skipped,
                    // and so are products whose isRestricted is true (null counts as not
                    // restricted). The special price is used whenever present, even if higher.
                    // Example: special 12.0 with unit 10.0 adds 12 here but 10 to the label.
                    if (fragment.cartItem != null && fragment.cartItem!!.products != null) {
                        var weight = 0f
                        for (p in fragment.cartItem!!.products!!) {
                            if (!p.isUnAvailable && p.isRestricted != true) {
                                val price = if (p.specialPriceTotal != null) p.specialPriceTotal!!
                                    .toFloat() else p.unitPriceTotal?.toFloat()
                                // A product with neither price makes this !! throw.
                                weight += price!!
                            }
                        }
                        (fragment.binding!!.trackerView as Custom10off50Tracker).setWeight(weight)
                    }
                }
                Status.ERROR -> {
                    // Branch 5 hides progress on error even though its success path never does.
                    fragment.hideProgress()
                    fragment.hostActivity().showError(result.errorTitle, result.errorMessage, result.errorCode)
                }
                else -> {}
            }
            else -> when (result.status) {
                Status.SUCCESS -> {
                    // This branch hides the activity's loader rather than the fragment's progress
                    // view.
                    fragment.hostActivity().hideLoader()
                    val response = result.data as Response?
                    if (fragment.getString(R.string.dob) == response?.message) {
                        val dateOfBirth = fragment.dateOfBirth
                        val gson = Gson()
                        // The user is read as JSON from this key and written back to the same key,
                        // so only dateOfBirth changes. If no user is saved, Gson returns null and
                        // preferences stay untouched.
                        val savedUserJson = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                        val user = gson.fromJson(savedUserJson, User::class.java) as User?
                        if (user != null) {
                            // The date the user picked (DispatchLambda 19) is stored as the new date of birth.
                            user.dateOfBirth = dateOfBirth
                            val json = Gson().toJson(user)
                            val editor = PreferencesHolder.prefs?.edit()
                            if (editor != null) {
                                editor.putString("user_data_consumer", json)
                                // apply queues the write without waiting for it to reach disk.
                                editor.apply()
                            }
                        }
                    } else {
                        val mContext: Context? = fragment.activity
                        val msg = response?.message
                        // Nothing is shown without a context or a message. When there is no
                        // network, the no_internet_error text replaces the server message.
                        if (mContext != null && msg != null) Toast.makeText(
                            mContext,
                            if (isNetworkConnected(mContext)) msg else mContext.getString(
                                R.string.no_internet_error
                            ), Toast.LENGTH_LONG
                        ).show()
                    }
                }
                Status.ERROR -> {
                    // The loader is hidden before the error is shown, matching the success path.
                    fragment.hostActivity().hideLoader()
                    fragment.hostActivity().showError(result.errorTitle, result.errorMessage, result.errorCode)
                }
                else -> {}
            }
        }
    }
}
