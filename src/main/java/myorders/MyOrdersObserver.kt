/*
 * Turns view-model results into UI changes for MyOrdersFragment. On SUCCESS it dismisses the
 * loading indicator and, depending on kind, rebuilds the fragment's sectioned order list, handles
 * a single loaded order by opening the re-add screen or requesting an add to cart, or opens the
 * cart once adding succeeded. Adding is chained: kind 1 passes StateSetter(viewModel, 2), whose
 * result lands in responseLiveData and so reaches the kind 2 observer. ERROR results go to the
 * host's handleError, and other statuses are ignored.
 */
package myorders

import app.ui.TextHelpers
import app.items.LoadingItem
import app.items.MyOrderHeader
import androidx.lifecycle.Observer
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.MyOrder
import eu.garlatra.customer.domain.models.Order
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.reAddOrder.ReAddOrderActivity
import app.result.ApiResult
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

/**
 * kind 0 handles the loaded order list, 1 a single loaded order and any other value
 * the result of adding an order to the cart again.
 */
class MyOrdersObserver(private val fragment: MyOrdersFragment, private val kind: Int) :
    Observer<ApiResult<*>> {
    override fun onChanged(result: ApiResult<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                fragment.requireBaseActivity().dismissLoading()
                when (kind) {
                    0 -> {
                        // Each page's orders are appended to the fragment's running lists rather
                        // than replacing them, so after two pages of 25 the two lists hold 50
                        // orders together; a null list changes nothing.
                        val orders = result.data as List<MyOrder>?
                        orders?.let { it ->
                            for (item in it) {
                                // Only these three status strings count as active, matched
                                // case-sensitively; any other value, including null, puts the
                                // order under past orders.
                                if ("PaymentPending" == item.status || "New" == item.status || "InProcess" == item.status) {
                                    fragment.activeOrders?.add(item)
                                } else {
                                    fragment.pastOrders?.add(item)
                                }
                            }
                            // Both paths clear fragment.orders before the two lists are added
                            // to it.
                            if (fragment.reloading) {
                                // oldOrders is the same list instance as fragment.orders, which
                                // the adapter displays, so it is edited in place rather than
                                // replaced.
                                val oldOrders: ArrayList<Any> = fragment.orders
                                val pageSize: Int = fragment.pageSize
                                // In this branch both lists end up newest date first, since both
                                // comparators compare b.date with a.date.
                                fragment.activeOrders?.sortWith(OrderComparator.byDate)
                                fragment.pastOrders?.sortWith(OrderComparator.byDateReversed)
                                oldOrders.clear()
                                // A section gets its header only when it has orders, so an empty
                                // section leaves no title behind.
                                if (fragment.activeOrders!!.size > 0) {
                                    val activeOrdersHeader = MyOrderHeader()
                                    activeOrdersHeader.title = "Active Orders"
                                    oldOrders.add(activeOrdersHeader)
                                    oldOrders.addAll(fragment.activeOrders!!)
                                }
                                if (fragment.pastOrders!!.size > 0) {
                                    val pastOrdersHeader = MyOrderHeader()
                                    pastOrdersHeader.title = "Past Orders"
                                    oldOrders.add(pastOrdersHeader)
                                    oldOrders.addAll(fragment.pastOrders!!)
                                }
                                // binding.view is made visible only when no header or order was
                                // added, and hidden otherwise.
                                if (oldOrders.size == 0) {
                                    fragment.binding!!.view.visibility = View.VISIBLE
                                } else {
                                    fragment.binding!!.view.visibility = View.GONE
                                }
                                // Uses the accumulated totals: more loading is offered whenever the
                                // total is a positive multiple of the page size.
                                if ((fragment.activeOrders?.size ?: 0) + (fragment.pastOrders?.size
                                        ?: 0) > 0 && ((fragment.activeOrders?.size ?: 0) + (fragment.pastOrders?.size ?: 0)) % pageSize == 0
                                ) {
                                    // Example: 25 orders in total with pageSize 25 gives 25 % 25
                                    // == 0, so page goes from 0 to 1 and a LoadingItem row is
                                    // appended last; 30 orders gives 5, so no row is added and
                                    // page stays.
                                    fragment.page++
                                    val loadingItem = LoadingItem()
                                    loadingItem.text =
                                        fragment.requireBaseActivity().getString(R.string.loading_more__)
                                    oldOrders.add(loadingItem)
                                }
                                // The whole list is redrawn because rows may have moved between
                                // sections and headers may have appeared or gone.
                                fragment.adapter?.notifyDataSetChanged()

                            } else {

                                // This branch orders both lists by orderID, highest first, instead
                                // of by date; otherwise it builds the same headers, empty view and
                                // loading row as the branch above.
                                fragment.activeOrders?.sortWith(OrderComparator.byId)
                                fragment.pastOrders?.sortWith(OrderComparator.byIdReversed)
                                fragment.orders.clear()
                                if (fragment.activeOrders!!.size > 0) {
                                    val activeOrdersHeader = MyOrderHeader()
                                    activeOrdersHeader.title = "Active Orders"
                                    fragment.orders.add(activeOrdersHeader)
                                    fragment.orders.addAll(fragment.activeOrders!!)
                                }
                                if (fragment.pastOrders!!.size > 0) {
                                    val pastOrdersHeader = MyOrderHeader()
                                    pastOrdersHeader.title = "Past Orders"
                                    fragment.orders.add(pastOrdersHeader)
                                    fragment.orders.addAll(fragment.pastOrders!!)
                                }
                                if (fragment.orders.size == 0) {
                                    fragment.binding!!.view.visibility = View.VISIBLE
                                } else {
                                    fragment.binding!!.view.visibility = View.GONE
                                }
                                // Same page check as above, reading the lists with !! because
                                // onViewCreated created them.
                                if (fragment.activeOrders!!.size + fragment.pastOrders!!.size > 0 && (fragment.activeOrders!!.size + fragment.pastOrders!!.size) % fragment.pageSize == 0) {
                                    fragment.page++
                                    val loadingItem = LoadingItem()
                                    loadingItem.text =
                                        fragment.requireBaseActivity().getString(R.string.loading_more__)
                                    fragment.orders.add(loadingItem)
                                }
                                fragment.adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    1 -> {
                        // kind 1 carries a single Order; a null order does nothing.
                        val order = result.data as Order?
                        if (order != null) {
                            val unavailableTitle = order.unavailableTitle
                            // A non-empty unavailableTitle leads to ReAddOrderActivity instead of
                            // the cart: the title is shown as a toast, and the activity starts
                            // with the order id under tag_order_id through the launcher of
                            // whichever of the two host types is present.
                            if (!unavailableTitle.isNullOrEmpty()) {
                                Toast.makeText(
                                    fragment.requireBaseActivity(),
                                    order.unavailableTitle,
                                    Toast.LENGTH_LONG
                                ).show()
                                val intent =
                                    Intent(fragment.requireBaseActivity(), ReAddOrderActivity::class.java)
                                intent.putExtra("tag_order_id", order.orderID)
                                if (fragment.requireBaseActivity() is MainActivity) {
                                    (fragment.requireBaseActivity() as MainActivity).activityLauncher?.launch(intent)
                                }
                                if (fragment.requireBaseActivity() is QuanomexMainActivity) {
                                    (fragment.requireBaseActivity() as QuanomexMainActivity).mainLauncher?.launch(intent)
                                }
                            } else {
                                // The SUCCESS branch already dismissed the loading indicator, so
                                // it is shown again for the add-to-cart request; the kind 2 branch
                                // dismisses it when the response arrives.
                                fragment.requireBaseActivity().showLoading()
                                val viewModel = fragment.viewModel
                                viewModel.orderUseCase.addOrderToCart(
                                    StateSetter(viewModel, 2),
                                    order.orderID
                                )
                            }
                        }
                    }

                    else -> {
                        // Any kind other than 0 and 1 reads the data as the Response from
                        // addOrderToCart.
                        val response = result.data as Response?
                        fragment.requireBaseActivity().dismissLoading()
                        if (response != null) {
                            // Only the exact message "success" opens CartActivity; any other
                            // non-null message is shown as a toast, replaced by a string resource
                            // when TextHelpers reports no network. A null response or null message
                            // shows nothing.
                            if ("success" == response.message) {
                                val intent =
                                    Intent(fragment.requireBaseActivity(), CartActivity::class.java)
                                intent.putExtra("tag_opened_from", "My Orders")
                                // The cart opens only from a MainActivity or QuanomexMainActivity
                                // host; any other host does nothing.
                                if (fragment.requireBaseActivity() is MainActivity) {
                                    (fragment.requireBaseActivity() as MainActivity).activityLauncher?.launch(intent)
                                }
                                if (fragment.requireBaseActivity() is QuanomexMainActivity) {
                                    (fragment.requireBaseActivity() as QuanomexMainActivity).mainLauncher?.launch(intent)
                                }
                            } else {
                                val context: Context = fragment.requireBaseActivity()
                                val message = response.message
                                if (message != null) {
                                    Toast.makeText(
                                        context,
                                        if (!TextHelpers.isNetworkAvailable(context)) context.getString(2131952903) else message,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                    }
                }
            }

            // Errors from any of the three requests end the loading indicator and pass code, title
            // and message to the host activity's handleError.
            Status.ERROR -> {
                fragment.requireBaseActivity().dismissLoading()
                fragment.requireBaseActivity()
                    .handleError(result.code, result.title, result.message)
            }

            else -> {}
        }

    }

}
