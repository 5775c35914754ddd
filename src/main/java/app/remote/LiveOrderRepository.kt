/*
 * Wraps the live-order endpoints of LiveOrderApi for callers that want an ApiResult instead of raw
 * entities. Each suspend method asks BaseClient for an authorized service, calls one endpoint,
 * copies the returned entity into a domain model and hands it to ResponseHandler.fromResponse. On
 * any exception, ResponseHandler.shouldRetryAfterRefresh decides between calling the same method
 * again with the same arguments and building an error result with fromException. The live-orders
 * list is also saved as JSON in shared preferences before it is returned.
 */
package app.remote

import androidx.core.content.edit
import com.google.gson.Gson
import eu.garlatra.customer.data.entities.AddToLiveOrderEntity
import eu.garlatra.customer.data.entities.LiveOrderDetailsBody
import eu.garlatra.customer.data.entities.LiveOrderDetailsEntity
import eu.garlatra.customer.data.entities.LiveOrdersEntity
import eu.garlatra.customer.domain.models.AddToLiveOrder
import eu.garlatra.customer.domain.models.LiveOrderDetails
import eu.garlatra.customer.domain.models.LiveOrders
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import app.network.BaseClient
import app.network.ResponseHandler
import app.api.LiveOrderApi
import app.result.ApiResult
import prefs.PreferencesHolder

/**
 * Keeps no state of its own, so every call depends only on the injected handler and client.
 */
class LiveOrderRepository(private val responseHandler: ResponseHandler, private val baseClient: BaseClient) {
    suspend fun addToLiveOrder(liveOrderRequestBody: LiveOrderRequestBody) : ApiResult<*> {
        return try {
            // The body may be null; then result?.run yields null, and both the data and the
            // message passed to fromResponse are null.
            val result: AddToLiveOrderEntity? = baseClient.ensureAuthorizedService(LiveOrderApi::class.java, false).addProductToLiveOrder(liveOrderRequestBody)
            responseHandler.fromResponse(
                result?.run {
                    AddToLiveOrder(
                        confirmationMessage,
                        unitPriceTotal,
                        specialPriceTotal,
                        message,
                        quantity
                    )
                }
                ,result?.message
            )
        } catch (e: Exception) {
            // The retry is a recursive call with the unchanged body, so the second attempt's
            // outcome, including its own retry decision, becomes this call's result.
            if (responseHandler.shouldRetryAfterRefresh(e)) addToLiveOrder(liveOrderRequestBody)
            else responseHandler.fromException(e)
        }
    }

    suspend fun getLiveOrderDetails(orderId : Int) : ApiResult<*> {

        return try{
            val result: LiveOrderDetailsBody = baseClient.ensureAuthorizedService(LiveOrderApi::class.java, false).getLiveOrderDetails(orderId)
            // A missing orderdetails block produces null data, and no message is ever forwarded
            // from this endpoint.
            val orderDetails = result.orderdetails?.run {
                LiveOrderDetails(OrderID, Date, EstimatedTime, CompletedDateTime, Status, BranchId, ProcessType, BundleOrderID, ShowConversation, PickerName)
            }
            responseHandler.fromResponse(orderDetails,null)

        } catch (e : Exception){
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                getLiveOrderDetails(orderId)
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    suspend fun getLiveOrders() : ApiResult<*> {
        return try{
            val result: LiveOrdersEntity = baseClient.ensureAuthorizedService(LiveOrderApi::class.java, false).getLiveOrders()
            // If orderIds is some other list type, the ArrayList cast throws, and that exception
            // goes through the same retry or error path as a network failure.
            val liveOrders =LiveOrders(
                result.message,
                result.orderIds as ArrayList<Int>,
                result.onlyWoodies,
                result.showConversation
            )

            // The JSON is built from the domain object rather than the raw entity, so the cache
            // and the caller see the same fields.
            val liveOrdersJson = Gson().toJson(liveOrders)

            // Cache the live orders as JSON in the preferences
            PreferencesHolder.prefs?.edit {
                // When PreferencesHolder.prefs is null, the edit block is skipped and nothing is
                // cached, but the response is still returned.
                putString("tag_live_orders", liveOrdersJson)
            }

            return responseHandler.fromResponse(liveOrders,null)

        }catch (e:Exception){
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                getLiveOrders()
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    suspend fun addToLiveOrderChecked(liveOrderRequestBody: LiveOrderRequestBody) : ApiResult<*> {
        return try {
            // Uses the same mapping and retry handling as addToLiveOrder and differs only in
            // calling updateLiveOrderProductQuantity.
            val result: AddToLiveOrderEntity? = baseClient.ensureAuthorizedService(LiveOrderApi::class.java, false).updateLiveOrderProductQuantity(liveOrderRequestBody)
            responseHandler.fromResponse(
                result?.run {
                    AddToLiveOrder(
                        confirmationMessage,
                        unitPriceTotal,
                        specialPriceTotal,
                        message,
                        quantity
                    )
                }
                ,result?.message
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) addToLiveOrderChecked(liveOrderRequestBody)
            else responseHandler.fromException(e)
        }
    }

}
