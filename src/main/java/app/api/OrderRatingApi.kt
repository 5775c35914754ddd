/*
 * Declares Retrofit calls to fetch an order to rate, then either skip rating it or submit a
 * rating.
 */
package app.api

import eu.garlatra.customer.data.entities.OrderForRateResponseEntity
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.TalbeNoRequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Skip and rate both send TalbeNoRequestBody.
 */
interface OrderRatingApi {

    /**
     * It takes no arguments, so the caller does not choose which order is returned.
     */
    @GET("v7/orderapi/GetOrderForRate")
    suspend fun getOrderForRate(): OrderForRateResponseEntity

    @POST("v7/orderapi/SkipOrderRating")
    suspend fun skipOrderRating(@Body requestBody: TalbeNoRequestBody): ResponseEntity

    @POST("v7/orderapi/RateOrder")
    suspend fun rateOrder(@Body requestBody: TalbeNoRequestBody): ResponseEntity
}
