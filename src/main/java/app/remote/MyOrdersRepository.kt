/*
 * Fetches one page of the consumer's orders from ConsumerOrdersApi through an authorized service.
 * It maps each MyOrderEntity to a MyOrder field by field and returns the list wrapped by
 * ResponseHandler. Exceptions either rerun the call or become an error result.
 */
package app.remote

import app.api.ConsumerOrdersApi
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import eu.garlatra.customer.data.entities.MyOrderEntity
import eu.garlatra.customer.data.entities.MyOrdersBody
import eu.garlatra.customer.domain.models.MyOrder

class MyOrdersRepository constructor(private val responseHandler: ResponseHandler, private val baseClient: BaseClient) {

    suspend fun fetchOrders(page: Int, pageSize: Int): ApiResult<List<MyOrder>?> {
        return try {
            // The API call takes pageSize first and page second, the reverse of this method's
            // parameter order.
            val body: MyOrdersBody? = baseClient.ensureAuthorizedService(ConsumerOrdersApi::class.java).getConsumerOrders(pageSize, page)
            // A null body or a null orders list gives null rather than an empty list.
            val orders = body?.orders?.map { entity: MyOrderEntity ->
                MyOrder(
                    entity.OrderID, entity.Date, entity.Status,
                    entity.StoreBranchID, entity.IsActive, entity.StatusInt,
                    entity.StoreName, entity.ShowReceipt
                )
            }
            responseHandler.fromResponse(orders)
        }catch (e: Exception){
            // The retry reruns with the same page and pageSize when shouldRetryAfterRefresh
            // returns true.
            if (responseHandler.shouldRetryAfterRefresh(e)) fetchOrders(page, pageSize) else responseHandler.fromException(e)
        }
    }
}
