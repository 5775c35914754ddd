/*
 * Reacts to ApiResult values published for the re-add order screen and casts each incoming value
 * to ApiResult. Action id 0 handles loading the order: on success it shows or hides the
 * unavailable-items notice and appends the order's products to the list. Any other id handles the
 * re-add request: a "success" message opens the cart and closes this screen, and any other message
 * is shown as a toast. Errors in both cases go to the activity's handleError, and statuses other
 * than success or error are ignored.
 */
package app.reorder.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.ui.TextHelpers
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Order
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.reAddOrder.ReAddOrderActivity
import app.result.ApiResult

class ReAddOrderObserver(
    private val activity: ReAddOrderActivity,
    private val actionId: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val response = value as ApiResult<*>
        when (actionId) {
            0 -> {
                when (response.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        val order = response.data as Order?
                        if (order != null) {
                            // An empty or null title hides the notice; otherwise the fourth
                            // binding view shows the title and becomes visible.
                            if (TextUtils.isEmpty(order.unavailableTitle)) {
                                val b1 = activity.binding
                                (b1?.fourth as TextView?)!!.visibility = View.GONE
                            } else {
                                val b = activity.binding
                                (b?.fourth as TextView?)!!.text = order.unavailableTitle
                                val b2 = activity.binding
                                (b2?.fourth as TextView?)!!.visibility = View.VISIBLE
                            }
                            // Products are appended to the existing items, not swapped in, and
                            // notifyDataSetChanged redraws the whole list.
                            activity.items!!.addAll(order.products!!)
                            activity.itemsAdapter!!.notifyDataSetChanged()
                        }
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(response.code, response.message, response.extra)
                    }
                    else -> {}
                }
            }
            else -> {
                when (response.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        val result = response.data as Response?
                        activity.dismissLoading()
                        if (result != null) {
                            // The message must equal "success" exactly; any other text, including
                            // a different letter case, goes to the toast branch.
                            if ("success" == result.message) {
                                val b = activity.binding
                                (b?.second as Button?)?.isEnabled = true
                                val intent = Intent(activity, CartActivity::class.java)
                                // Tells CartActivity that it was opened from this screen.
                                intent.putExtra("tag_opened_from", "Re Add Order")
                                activity.startActivity(intent)
                                activity.finish()
                            } else {
                                val message = result.message
                                if (message != null) {
                                    // When the device is offline, a fixed string resource replaces
                                    // the server message; a null message shows no toast at all.
                                    Toast.makeText(
                                        activity,
                                        if (TextHelpers.isNetworkConnected(activity)) message else activity.getString(R.string.BE0082),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(response.code, response.message, response.extra)
                    }
                    else -> {}
                }
            }
        }
    }
}
