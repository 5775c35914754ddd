/*
 * Wraps each payment method endpoint of PaymentMethodApi in a suspend call that returns an
 * ApiResult. Every method takes the same path: it gets the service from BaseClient through
 * ensureAuthorizedService, calls one endpoint, converts the reply with a mapper extension and
 * passes it to ResponseHandler.fromResponse. Any exception goes back to ResponseHandler, which
 * decides whether the whole call is repeated or the exception becomes a result through
 * fromException.
 */
package app.remote

import app.mapper.toSetupIntentResponse
import app.mapper.toBMPaymentMethodBody
import app.mapper.toResponse
import app.mapper.toGarlatraPaymentMethod
import app.api.PaymentMethodApi
import app.result.ApiResult
import app.network.BaseClient
import app.network.ResponseHandler
import eu.garlatra.customer.data.entities.BMPaymentMethodBodyEntity
import eu.garlatra.customer.data.entities.GarlatraPaymentMethodEntity
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.data.entities.SetupIntentResponseEntity
import eu.garlatra.customer.domain.models.BMPaymentMethodBody
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.SetupIntentResponse
import eu.garlatra.customer.domain.requestBody.PaymentMethodRequestBody

class PaymentMethodRepository(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {
    suspend fun addPaymentMethod(paymentMethodRequestBody: PaymentMethodRequestBody):ApiResult<*> {
        return try {
            val service = baseClient.ensureAuthorizedService(PaymentMethodApi::class.java, false)
            // The safe call means a null reply from addCreditCard skips the mapper and hands null
            // to fromResponse, so that handler decides how an empty reply is reported.
            var response = service.addCreditCard(paymentMethodRequestBody)?.toGarlatraPaymentMethod()
            responseHandler.fromResponse(response)
        }catch (e:Exception){
            // A retry re-enters the method from the top, so the service is requested from
            // baseClient again rather than reusing the instance from the failed attempt.
            if (responseHandler.shouldRetryAfterRefresh(e))
                addPaymentMethod(paymentMethodRequestBody)
            else
                responseHandler.fromException(e)
        }
    }

    suspend fun deletePaymentMethod(paymentMethodId:String):ApiResult<*> {
        return try {
            val service = baseClient.ensureAuthorizedService(PaymentMethodApi::class.java, false)
            // The reply is mapped with toResponse, the same mapper updatePaymentMethod uses, while
            // the other methods map to their own domain types.
            var response = service.deletePaymentMethod(paymentMethodId)?.toResponse()
            responseHandler.fromResponse(response)
        }catch (e:Exception){
            if (responseHandler.shouldRetryAfterRefresh(e))
                deletePaymentMethod(paymentMethodId)
            else
                responseHandler.fromException(e)
        }
    }

    suspend fun updatePaymentMethod(paymentMethodRequestBody: PaymentMethodRequestBody):ApiResult<*> {
        return try {
            val service = baseClient.ensureAuthorizedService(PaymentMethodApi::class.java, false)
            var response = service.editPaymentMethod(paymentMethodRequestBody)?.toResponse()
            responseHandler.fromResponse(response)
        }catch (e:Exception){
            if (responseHandler.shouldRetryAfterRefresh(e))
                updatePaymentMethod(paymentMethodRequestBody)
            else
                responseHandler.fromException(e)
        }
    }

    suspend fun getPaymentMethods(customerId:Int):ApiResult<*> {
        return try {
            val service = baseClient.ensureAuthorizedService(PaymentMethodApi::class.java, false)
            // The customerId is passed through unchanged, and the reply is converted with
            // toBMPaymentMethodBody.
            var response = service.getPaymentMethods(customerId)?.toBMPaymentMethodBody()
            responseHandler.fromResponse(response)
        }catch (e:Exception){
            if (responseHandler.shouldRetryAfterRefresh(e))
                getPaymentMethods(customerId)
            else
                responseHandler.fromException(e)
        }
    }

    suspend fun createSetupIntent():ApiResult<*> {
        return try {
            val service = baseClient.ensureAuthorizedService(PaymentMethodApi::class.java, false)
            var response = service.getSetupIntent()?.toSetupIntentResponse()
            responseHandler.fromResponse(response)
        }catch (e:Exception){
            if (responseHandler.shouldRetryAfterRefresh(e))
                // With no arguments to carry over, a retry is simply a fresh call to
                // createSetupIntent.
                createSetupIntent()
            else
                responseHandler.fromException(e)
        }
    }

}
