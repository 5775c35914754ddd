/*
 * Turns each ApiResult into changes on the cart activity's shared lists, adapter and views,
 * branching first on the action fixed at construction and then on the result's status. The basket
 * load builds the activity's cartItems from its extraItemList and productList. The removal and
 * count branches later edit that same list or the adapter's current product, so they rely on the
 * load having run first. Every success and error hides the loading indicator, errors go to the
 * activity's handleError, and other statuses are ignored.
 */
package ui.cart

import app.ui.TextHelpers
import app.analytics2.AnalyticsTracker
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import eu.garlatra.customer.domain.models.AddToLiveOrder
import eu.garlatra.customer.domain.models.ExistingOrderBasketResponse
import eu.garlatra.customer.domain.models.ExistingOrderCartFooter
import eu.garlatra.customer.domain.models.ExistingOrderCartTitle
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.existingOrderCart.ExistingOrderCartActivity
import app.result.ApiResult

/**
 * Applies the cart screen's results to [activity]: 0 loads the basket, 1 removes an
 * extra item, any other value updates an item's count.
 */
class CartObserver(
    val activity: ExistingOrderCartActivity,
    val action: Int,
) : Observer<ApiResult<*>> {

    override fun onChanged(value: ApiResult<*>) {
        when (action) {
            0 -> when (value.status) {
                Status.SUCCESS -> {
                    activity.dismissLoading()
                    // A null payload changes nothing beyond hiding the loader.
                    val response = value.data as ExistingOrderBasketResponse?
                    if (response != null) {
                        // Only a message equal to "success" fills the cart; any other non-null
                        // message is shown as a toast.
                        if ("success" == response.message) {
                            if (response.orederproducts != null) {
                                if (response.orederproducts!!.orderStatus != null) {
                                    response.orederproducts!!.orderStatus!!
                                }
                                if (response.orederproducts!!.branchID != null) {
                                    // The branch id and store name are kept on the activity, where
                                    // the search click reads them.
                                    activity.branchId = response.orederproducts!!.branchID!!
                                    activity.adapter!!
                                }
                                if (response.orederproducts!!.storeName != null) {
                                    activity.storeName = response.orederproducts!!.storeName
                                }
                                val extraItems = response.orederproducts!!.extraItems
                                val extraItemList = activity.extraItemList
                                if (extraItems != null) {
                                    // Items are appended to the activity's lists without clearing
                                    // them first, so a second successful load adds them again.
                                    extraItemList!!.addAll(response.orederproducts!!.extraItems!!)
                                }
                                val products = response.orederproducts!!.products
                                val productList = activity.productList
                                if (products != null) {
                                    productList!!.addAll(response.orederproducts!!.products!!)
                                }
                                // The binding's third view serves as the title and shows whatever
                                // store name the activity holds.
                                val titleView = activity.binding?.thirdView as TextView?
                                titleView?.text = activity.storeName
                                val extraCount = extraItemList!!.size
                                val cartItems = activity.cartItems
                                // Rows are an optional "Extra Items" title with its items, then a
                                // "Your basket" title, the products and a footer. For example, 2
                                // extras and 3 products give 1+2+1+3+1 = 8 rows, and 0 extras give
                                // 5.
                                if (extraCount > 0) {
                                    cartItems!!.add(ExistingOrderCartTitle("Extra Items"))
                                    cartItems.addAll(extraItemList)
                                }
                                cartItems!!.add(ExistingOrderCartTitle("Your basket"))
                                cartItems.addAll(productList!!)
                                cartItems.add(ExistingOrderCartFooter())
                                activity.adapter!!.notifyDataSetChanged()
                            }
                        } else {
                            val message = response.message
                            if (message != null) {
                                // With no network connection, a fixed string resource replaces the
                                // server's message.
                                Toast.makeText(
                                    activity,
                                    if (!TextHelpers.isNetworkAvailable(activity)) activity.getString(2131952903) else message,
                                    Toast.LENGTH_LONG,
                                ).show()
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    activity.dismissLoading()
                    activity.handleError(value.message, value.errorCode, value.errorBody)
                }
                else -> {}
            }
            1 -> when (value.status) {
                Status.SUCCESS -> {
                    activity.dismissLoading()
                    // removedPosition is the cart row to delete; if it is null, the success
                    // changes nothing.
                    if (activity.removedPosition != null) {
                        val cartItems = activity.cartItems!!
                        cartItems.removeAt(activity.removedPosition!!)
                        val extraItemList = activity.extraItemList!!
                        // The extra-list index is one lower because row 0 is the "Extra Items"
                        // title, so removing cart row 2 removes extra item 1; this holds only for
                        // rows in the extras section.
                        extraItemList.removeAt(activity.removedPosition!! - 1)
                        // Drop the "Extra Items" header once its section is empty.
                        if (extraItemList.size == 0 && cartItems[0] is ExistingOrderCartTitle) {
                            if ((cartItems[0] as ExistingOrderCartTitle).title == "Extra Items") {
                                cartItems.removeAt(0)
                            }
                        }
                        activity.adapter!!.notifyDataSetChanged()
                    }
                }
                Status.ERROR -> {
                    activity.dismissLoading()
                    activity.handleError(value.message, value.errorCode, value.errorBody)
                }
                else -> {}
            }
            else -> when (value.status) {
                Status.SUCCESS -> {
                    activity.dismissLoading()
                    val adapter = activity.adapter
                    if (adapter != null) {
                        val addToLiveOrder = value.data as AddToLiveOrder?
                        adapter.clearPending()
                        // The displayed count is read from quantityView, adjusted and written
                        // back; the text must parse as an integer or toInt throws.
                        if (adapter.isIncrement == true) {
                            val currentQty = adapter.quantityView?.text.toString().toInt()
                            adapter.quantityView?.text = (currentQty + 1).toString()
                        } else {
                            var currentQty = adapter.quantityView?.text.toString().toInt()
                            // Decrements stop at 1: a shown 3 becomes 2, but a shown 1 stays 1.
                            if (currentQty > 1) {
                                adapter.quantityView?.text = (--currentQty).toString()
                            }
                        }
                        // Re-reading the text gives the final count from either branch, and that
                        // count goes into the product and the analytics event.
                        val currentQty = adapter.quantityView?.text.toString().toInt()
                        adapter.product?.quantity = currentQty
                        // Price totals come from the AddToLiveOrder answer and become null if it
                        // had none.
                        adapter.product?.unitPriceTotal = addToLiveOrder?.unitPriceTotal
                        adapter.product?.specialPriceTotal = addToLiveOrder?.specialPriceTotal
                        val product = adapter.product
                        if (product != null) {
                            val id = product.id
                            val name = adapter.product?.name
                            val price = adapter.product?.price
                            // The "Update Count" event is sent only when the adapter has a current
                            // product.
                            AnalyticsTracker.trackAddExtraProduct(
                                adapter.storeId, adapter.branchId, id, currentQty,
                                adapter.categoryName, adapter.brandName,
                                name, price,
                                "Update Count",
                            )
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
                Status.ERROR -> {
                    activity.dismissLoading()
                    activity.adapter?.clearPending()
                    activity.handleError(value.message, value.errorCode, value.errorBody)
                }
                else -> {}
            }
        }
    }
}
