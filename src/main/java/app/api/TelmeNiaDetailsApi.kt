/*
 * Retrofit calls that read value club details and that post digital vouchers or updated details;
 * both posts return nothing.
 */
package app.api

import eu.garlatra.customer.data.entities.TelmeNiaRegisterEntity
import eu.garlatra.customer.domain.requestBody.DigitalVouchersRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface TelmeNiaDetailsApi {
    @POST("v7/ValueClub/DigitalVouchers")
    suspend fun postDigitalVouchers(@Body requestBody: DigitalVouchersRequestBody?)


    @GET("v7/ValueClub/GetDetails")
    suspend fun getDetails(): TelmeNiaRegisterEntity

    /**
     * submitDetails reuses TelmeNiaRegisterRequestBody, the same body type that registration uses.
     */
    @POST("v7/ValueClub/Details")
    suspend fun submitDetails(@Body requestBody: TelmeNiaRegisterRequestBody?)

}
