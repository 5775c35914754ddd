/*
 * Click listener for the invoice screen; its action picks the job: going back, sending the order's
 * invoice, or re-adding the order to the cart. The send and re-add paths show loading and start a
 * request. A ResultCallback2 then publishes the request's result into one of the InvoiceViewModel
 * states, where observers pick it up.
 */
package invoice

import android.content.Intent
import android.view.View
import app.analytics2.AnalyticsTracker
import eu.garlatra.customer.domain.requestBody.OrderRequestBody
import eu.garlatra.customer.views.activities.orderData.InvoiceActivity
import eu.garlatra.customer.views.activities.reAddOrder.ReAddOrderActivity
import org.json.JSONException
import org.json.JSONObject
import app.coroutines.CustomerApiClient
import app.coroutines.SubmitOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.CoroutineLauncher

class InvoiceClickListener(val activity: InvoiceActivity, val action: Int) :
    View.OnClickListener {
    /**
     * View.OnClickListener.onClick() implementation:
     * 0, 1 - handle click on back button
     * 2 - send the invoice of the order
     * else - re-add the order to the cart
     */
    override fun onClick(v: View) {
        val action: Int = action
        val activity: InvoiceActivity = activity
        // Actions 0 and 1 behave the same: both dispatch a back press.
        when (action) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                activity.showLoading()
                val viewModel: InvoiceViewModel = activity.getViewModel()
                val orderId: Int = activity.orderId
                // Kind 2 makes the result land in telmeNiaResult, so the send-invoice outcome is
                // observed there.
                val callback = ResultCallback2(viewModel, 2)
                val orderUseCase: CustomerApiClient = viewModel.orderUseCase
                // The request body carries only the activity's order id.
                val body = OrderRequestBody(orderId)
                // launches the request on a new coroutine and keeps its job in the use case
                orderUseCase.job = CoroutineLauncher.launch(
                    CoroutineScope(Dispatchers.IO),
                    null,
                    null,
                    SubmitOrder(orderUseCase, body, callback, null),
                    3
                )
            }
            else -> {
                // The re-add click is tracked before the pending check, so the event is sent on
                // both paths; a JSONException only prints its trace.
                val jSONObject: JSONObject = JSONObject()
                try {
                    jSONObject.put("Action", "Re-Add Order")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AnalyticsTracker.sendEvent(jSONObject, "Invoice")
                // When the loaded invoice flagged unavailable products, the order opens in
                // ReAddOrderActivity by id instead, and no request or loading is started.
                if (activity.pending) {
                    val intent: Intent = Intent(activity, ReAddOrderActivity::class.java)
                    intent.putExtra("tag_order_id", activity.orderId)
                    activity.startActivity(intent)
                    return
                }
                activity.showLoading()
                val viewModel2: InvoiceViewModel = activity.getViewModel()
                val orderId2: Int = activity.orderId
                // Kind 1 makes the callback write the re-add result into cardResult.
                val callback2 = ResultCallback2(viewModel2, 1)
                viewModel2.orderUseCase.reAddOrder(callback2, orderId2)
            }
        }
    }
}
