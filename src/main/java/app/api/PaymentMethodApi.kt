/*
 * Declares Retrofit calls to list, add, edit and delete stored payment methods, and to fetch a
 * setup intent.
 */
package app.api

import eu.garlatra.customer.data.entities.BMPaymentMethodBodyEntity
import eu.garlatra.customer.data.entities.GarlatraPaymentMethodEntity
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.data.entities.SetupIntentResponseEntity
import eu.garlatra.customer.domain.requestBody.PaymentMethodRequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentMethodApi {
    /**
     * Deletion is a GET with the id in the PaymentMethodID query. The id is a String here, and
     * Retrofit drops the parameter entirely if it is null.
     */
    @GET("v7/payment/DeletePaymentMethod")
    suspend fun deletePaymentMethod(@Query("PaymentMethodID") paymentMethodID: String?): ResponseEntity

    @POST("v7/payment/AddCreditCard")
    suspend fun addCreditCard(@Body requestBody: PaymentMethodRequestBody): GarlatraPaymentMethodEntity

    @POST("v7/payment/EditPaymentMethod")
    suspend fun editPaymentMethod(@Body requestBody: PaymentMethodRequestBody): ResponseEntity

    /**
     * The listing is filtered by the integer type that the caller passes.
     */
    @GET("v7/payment/GetPaymentMethods")
    suspend fun getPaymentMethods(@Query("paymentMethodType") paymentMethodType: Int): BMPaymentMethodBodyEntity

    @GET("v7/payment/GetSetupIntent")
    suspend fun getSetupIntent(): SetupIntentResponseEntity
}
