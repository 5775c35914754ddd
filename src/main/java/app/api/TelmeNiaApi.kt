/*
 * Retrofit calls for the value club. Validate and check each post their own request body and
 * return a result entity, while register posts its body and returns nothing.
 */
package app.api

import eu.garlatra.customer.data.entities.ValidateTelmeNiaResponseEntity
import eu.garlatra.customer.data.entities.TelmeNiaCheckEntity
import eu.garlatra.customer.domain.requestBody.TelmeNiaCheckRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaValidateRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface TelmeNiaApi {
    @POST("v7/ValueClub/Validate")
    suspend fun validate(@Body requestBody: TelmeNiaValidateRequestBody): ValidateTelmeNiaResponseEntity


    /**
     * A failed registration shows only as a thrown exception.
     */
    @POST("v7/ValueClub/Register")
    suspend fun register(@Body requestBody: TelmeNiaRegisterRequestBody)


    @POST("v7/ValueClub/Check")
    suspend fun check(@Body requestBody: TelmeNiaCheckRequestBody): TelmeNiaCheckEntity

}
