/*
 * Wraps cart calls to CartApi and turns their results or failures into ApiResult values. Each
 * network method gets a CartApi service from baseClient.ensureAuthorizedService, maps the returned
 * entity to a domain model, and passes it to responseHandler.fromResponse. On any exception it
 * asks responseHandler.shouldRetryAfterRefresh, and either calls itself again or returns
 * responseHandler.fromException. getLocalCartItemsCount reads a stored count from
 * PreferencesHolder instead of the network.
 */
package app.remote

import app.mapper.toCart
import eu.garlatra.customer.data.entities.CartEntity
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.models.Cart
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.requestBody.AddSpecialRequestBody
import app.network.BaseClient
import app.network.ResponseHandler
import app.api.CartApi
import app.result.ApiResult
import prefs.PreferencesHolder

class CartService(private val responseHandler: ResponseHandler, private val baseClient: BaseClient) {

    suspend fun getCart(): ApiResult<*> {
        try {
            val accessTokenNotRequired = BaseClient.typeKey
            val service = baseClient.ensureAuthorizedService(CartApi::class.java, false)
            // A null body is not an error here: cart stays null and that null is what fromResponse
            // receives.
            val cartEntity: CartEntity? =
                service.getCartItems()
            var cart: Cart? = null
            if (cartEntity != null)
                cart = cartEntity.toCart()

            return responseHandler.fromResponse(cart)
        } catch (e: Exception) {
            val sw = java.io.StringWriter()
            val pw = java.io.PrintWriter(sw)
            e.printStackTrace(pw)
            val exceptionAndStackTrace:String = sw.toString()
            exceptionAndStackTrace.trim()
            // The retry is plain recursion with no count of its own, so it ends only when a call
            // succeeds or shouldRetryAfterRefresh returns false.
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                return getCart()
            } else {
                return responseHandler.fromException(e)
            }
        }
    }

    suspend fun getLocalCartItemsCount(): ApiResult<*> {
        return try {
            // The count is stored as a string and falls back to "0", so a saved "3" gives 3. A
            // null prefs (via !!) or a non-numeric value throws, and the catch below handles it.
            val count = PreferencesHolder.prefs?.getString("tag_user_cart_items_count", "0")!!.toInt()
            responseHandler.fromResponse(count)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                getLocalCartItemsCount()
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    suspend fun getCartItemsCount(): ApiResult<*> {
        return try {
            val accessTokenNotRequired = BaseClient.typeKey
            val service = baseClient.ensureAuthorizedService(CartApi::class.java, false)
            // The safe call yields a null count when the response body is null, and that null is
            // passed on unchanged.
            val count = service.getCartItemsCount()?.cartItemsCount
            responseHandler.fromResponse(count)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                getCartItemsCount()
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    suspend fun addSpecial(addEditSpecialRequestBody: AddSpecialRequestBody): ApiResult<*> {
        return try {
            val accessTokenNotRequired = BaseClient.typeKey
            val service = baseClient.ensureAuthorizedService(CartApi::class.java, false)
            val entity: ResponseEntity? = service.addEditSpecialRequest(addEditSpecialRequestBody)
            // Only message, success and forceUpdate are carried from the entity into the domain
            // Response; a null entity gives a null response.
            val response: eu.garlatra.customer.domain.models.Response? =
                entity?.let { Response(it.message, it.success, it.forceUpdate) }
            responseHandler.fromResponse(response)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                addSpecial(addEditSpecialRequestBody)
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    suspend fun getStatusResponse(): ApiResult<*> {
        return try {
            val accessTokenNotRequired = BaseClient.typeKey
            val service = baseClient.ensureAuthorizedService(CartApi::class.java, false)
            // Sends the remove-special-request call and reports its outcome in the same Response
            // shape as addSpecial.
            val entity: ResponseEntity? = service.removeSpecialRequest()
            val response: eu.garlatra.customer.domain.models.Response? =
                entity?.let { Response(it.message, it.success, it.forceUpdate) }
            responseHandler.fromResponse(response)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                getStatusResponse()
            } else {
                responseHandler.fromException(e)
            }
        }
    }

}
