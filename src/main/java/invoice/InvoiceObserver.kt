/*
 * Observer of API results for the invoice screen; action selects the reaction. Action 0 opens the
 * cart after success, and action 1 reports a sent invoice with a toast and an analytics event. Any
 * other action turns a loaded OrderData into the adapter's item list. Each action dismisses
 * loading on SUCCESS and ERROR and passes error code, title and message to the activity's
 * handleError. Any other status is ignored.
 */
package invoice

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.ui.adapters.MultiTypeAdapter
import app.analytics2.AnalyticsTracker
import app.result.ApiResult
import app.databinding.CarouselBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.DeliveredProduct
import eu.garlatra.customer.domain.models.OrderData
import eu.garlatra.customer.domain.models.RemovedProduct
import eu.garlatra.customer.domain.models.SectionTitle
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.SubstitutedProduct
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.orderData.InvoiceActivity
import org.json.JSONException
import org.json.JSONObject
import app.ui.TextHelpers

/**
 * Observer<ApiResult> implementation for observing order data, invoice data, and order submission results.
 * This class reacts to the SUCCESS and ERROR states,
 * and updates UI elements such as dialogs, list items, progress indicators, etc.
 */
class InvoiceObserver(val activity: InvoiceActivity, val action: Int) :
    Observer<ApiResult<*>> {

    /**
     * Result data is read only on the last branch; the first two branches react only to the
     * status.
     */
    override fun onChanged(result: ApiResult<*>) {
        when (action) {
            0 -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        val intent: Intent =
                            Intent(activity, CartActivity::class.java)
                        // The extra tag_opened_from tells the cart that it was opened from the
                        // re-add flow.
                        intent.putExtra("tag_opened_from", "Re Add Order")
                        activity.startActivity(intent)
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(
                            result.code, result.title, result.message
                        )
                    }
                    else -> {
                    }
                }
            }
            1 -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        val jSONObject: JSONObject = JSONObject()
                        try {
                            jSONObject.put("Action", "Send")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // The Send event goes out on every success, before the toast.
                        AnalyticsTracker.sendEvent(jSONObject, "Invoice")
                        val string: String? = activity.getString(R.string.invoice_email_sent_msg)
                        if (string != null) {
                            // Even on success, the toast shows the connection error text when the
                            // device reports no network; otherwise it shows the sent message.
                            Toast.makeText(
                                activity,
                                if (!TextHelpers.isNetworkConnected(activity))
                                    activity.getString(R.string.error_connection_error)
                                else string,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(
                            result.code, result.title, result.message
                        )
                    }
                    else -> {
                    }
                }
            }
            else -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        // The result's data must be an OrderData or null, or the cast throws; a
                        // null body skips list building but still refreshes the adapter and sends
                        // the event below.
                        val resultData: OrderData? = result.data as OrderData?
                        if (resultData != null) {
                            // Comparing with Boolean.TRUE treats a null isFinalInvoice as false.
                            val isFinalInvoice: Boolean =
                                java.lang.Boolean.TRUE == resultData.isFinalInvoice
                            // Items are appended to the activity's list, and nothing here clears
                            // it first; the order of appends sets the display order: header,
                            // delivered, substituted section, removed section, invoice info,
                            // footer.
                            val items = activity.items
                            // Only a final invoice gets the header item, and its view is made
                            // visible (0 is View.VISIBLE) unless the screen was opened from
                            // rating.
                            if (isFinalInvoice) {
                                items.add(resultData.orderDataHeader)
                                if (!activity.openedFromRate) {
                                    val binding: CarouselBinding? = activity.binding
                                    val finalInvoiceView: View? =
                                        binding?.finalInvoiceView
                                    if (finalInvoiceView != null) {
                                        finalInvoiceView.visibility = 0
                                    }
                                }
                            }
                            if (resultData.deliveredProducts != null) {
                                val deliveredProducts: List<DeliveredProduct>? =
                                    resultData.deliveredProducts
                                // Delivered products are added without a section title, and an
                                // empty list adds nothing.
                                items.addAll(deliveredProducts!!)
                            }
                            if (resultData.substitutedProducts != null) {
                                val substitutedProducts: List<SubstitutedProduct>? =
                                    resultData.substitutedProducts
                                // A substituted section is added only when it is non-empty: a
                                // title with the count, such as 3 giving "3 " plus the substituted
                                // text, followed by the 3 products.
                                if (!substitutedProducts!!.isEmpty()) {
                                    val sb: StringBuilder = StringBuilder()
                                    val substitutedProducts2: List<SubstitutedProduct>? =
                                        resultData.substitutedProducts
                                    sb.append(substitutedProducts2!!.size.toString())
                                    sb.append(" ")
                                    sb.append(activity.getString(R.string.out_of_stock_substituted))
                                    items.add(SectionTitle(sb.toString()))
                                    val substitutedProducts3: List<SubstitutedProduct>? =
                                        resultData.substitutedProducts
                                    items.addAll(substitutedProducts3!!)
                                }
                            }
                            if (resultData.removedProducts != null) {
                                val removedProducts: List<RemovedProduct>? =
                                    resultData.removedProducts
                                // Removed products follow the same pattern; for example, 2 removed
                                // products give a title starting "2 " followed by the 2 items.
                                if (!removedProducts!!.isEmpty()) {
                                    val sb2: StringBuilder = StringBuilder()
                                    val removedProducts2: List<RemovedProduct>? =
                                        resultData.removedProducts
                                    sb2.append(removedProducts2!!.size.toString())
                                    sb2.append(" ")
                                    sb2.append(activity.getString(R.string.out_of_stock_removed))
                                    items.add(SectionTitle(sb2.toString()))
                                    val removedProducts3: List<RemovedProduct>? =
                                        resultData.removedProducts
                                    items.addAll(removedProducts3!!)
                                }
                            }
                            items.add(resultData.orderInvoiceInfo)
                            items.add(resultData.orderDataFooter)
                            // pending is overwritten only when the flag is present, so a missing
                            // flag keeps the earlier value; InvoiceClickListener uses it to send
                            // re-add to ReAddOrderActivity.
                            if (resultData.hasUnavailableProducts != null) {
                                val hasUnavailableProducts: Boolean =
                                    resultData.hasUnavailableProducts!!
                                activity.pending = hasUnavailableProducts
                            }
                            val adapter: MultiTypeAdapter? = activity.adapter
                            if (adapter != null) {
                                // The adapter gets the order's process type as its options before
                                // it redraws.
                                adapter.options = resultData.processType
                                adapter.notifyDataSetChanged()
                            }
                        }
                        // The adapter is notified again here whether or not data was present, so
                        // on a normal load a second notify follows the one above.
                        val adapter2: MultiTypeAdapter? = activity.adapter
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged()
                        }
                        // The Invoice analytics event is sent after every successful load; a
                        // JSONException while building it only prints its trace.
                        val jSONObject2: JSONObject = JSONObject()
                        try {
                            jSONObject2.put("Action", "Invoice")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        AnalyticsTracker.sendEvent(jSONObject2, "Invoice")
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(
                            result.code, result.title, result.message
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
