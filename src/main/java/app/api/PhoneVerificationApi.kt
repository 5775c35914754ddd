/*
 * Declares Retrofit calls to send a phone verification code and then check the code the user
 * enters.
 */
package app.api

import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.PhoneVerificationRequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PhoneVerificationApi {

    @POST("v7/Twilio/CheckPhoneVerificationCode")
    suspend fun checkPhoneVerificationCode(@Body requestBody: PhoneVerificationRequestBody): ResponseEntity

    /**
     * The phone number travels in the URL query, so Retrofit percent-encodes it before sending.
     */
    @GET("v7/Twilio/SendPhoneVerificationCode")
    suspend fun sendPhoneVerificationCode(
        @Query("phoneNumber") phoneNumber: String
    ): ResponseEntity
}
