package app.remote

import app.api.ProductApi
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import app.mapper.ProductMapper
import app.mapper.toDomain
import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductDetails
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.requestBody.ProductRequestBody

/**
 * Repository for all product and cart related operations.
 */
class ProductApiRepository(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {

    /**
     * Adds a product to the user's cart.
     *
     * @param body The product and cart details to add.
     * @return The result of the add to cart operation.
     */
    suspend fun addToCart(body: ProductRequestBody): ApiResult<AddCartResponse> {
        return try {
            val api = baseClient.ensureAuthorizedService(ProductApi::class.java, false)
            val entity = api.addToCart(body)
            // A null entity gives null data, but success is still reported rather than failure.
            val data = entity?.let {
                AddCartResponse(
                    it.count, it.Quantity, it.UnitPriceTotal, it.SpecialPriceTotal, it.message, it.woodiesMaxWeightMessage
                )
            }
            responseHandler.fromResponse(data, entity?.message)
        } catch (e: Exception) {
            // The retry recurses with the same body and has no attempt limit here, so how many
            // times it repeats depends entirely on shouldRetry; its result replaces the failure.
            if (responseHandler.shouldRetryAfterRefresh(e)) addToCart(body) else responseHandler.fromException(e)
        }
    }

    /**
     * Fetches product details for the given parameters.
     *
     * @param body The request parameters.
     * @return The product details response.
     */
    suspend fun fetchProductDetails(body: HashMap<String, Any>): ApiResult<ProductDetails?> {
        return try {
            val api = baseClient.ensureAuthorizedService(ProductApi::class.java, false)
            val entity = api.getProductDetails(body)
            // Null entity or missing productDetails both give null data, which the ProductDetails?
            // return type permits.
            val data = entity?.ProductDetails?.toDomain()
            responseHandler.fromResponse(data, entity?.message)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) fetchProductDetails(body) else responseHandler.fromException(e)
        }
    }

    /**
     * Deletes a product from the user's cart.
     *
     * @param productId The ID of the product to delete.
     * @param sellerId The seller ID of the product.
     * @return The result of the delete operation.
     */
    suspend fun deleteFromCart(productId: Int, sellerId: Int): ApiResult<Response> {
        return try {
            val api = baseClient.ensureAuthorizedService(ProductApi::class.java, false)
            val entity = api.deleteFromCart(productId, sellerId)
            val data = entity?.let {
                Response(
                    it.message,
                    it.success,
                    it.forceUpdate
                )
            }
            // The message is passed as null here even when the entity carries one, whereas the
            // add, details and popular calls forward entity?.message.
            responseHandler.fromResponse(data, null)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) deleteFromCart(productId, sellerId) else responseHandler.fromException(e)
        }
    }

    /**
     * Fetches product details from a URL.
     *
     * @param url The URL to fetch product details from.
     * @return The raw product details as a string.
     */
    suspend fun fetchProductFromUrl(url: String): ApiResult<String> {
        return try {
            // This is the only call that passes true as the second argument to api, unlike every
            // other method in this class.
            val api = baseClient.ensureAuthorizedService(ProductApi::class.java, true)
            val jsonData = api.getProductFromUrl(url)
            // toString renders whatever object the API returns, so the exact text depends on that
            // type's string form, not on a fixed JSON format.
            responseHandler.fromResponse(jsonData.toString(), null)
        } catch (e: Exception) {
            // Unlike the other calls, a failure here is never retried through shouldRetry.
            responseHandler.fromException(e)
        }
    }

    /**
     * Fetches popular products for the given request.
     *
     * @param body The product request details.
     * @return The list of popular products or error details.
     */
    suspend fun fetchPopularProducts(body: ProductRequestBody): ApiResult<List<Product>> {
        return try {
            val api = baseClient.ensureAuthorizedService(ProductApi::class.java, false)
            val entity = api.getProductRecommendations(body)
            // A null list gives null data instead of an empty list.
            val data = entity?.popularProducts?.map { ProductMapper.toProduct(it) }
            responseHandler.fromResponse(data, entity?.message)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) fetchPopularProducts(body) else responseHandler.fromException(e)
        }
    }
}
