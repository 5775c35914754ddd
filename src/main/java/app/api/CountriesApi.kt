/*
 * Retrofit call that lists countries for a client id and a list type.
 */
package app.api

import eu.garlatra.customer.data.entities.AvailableCountriesBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface CountriesApi {
    /**
     * Carries the removeAuthorization: true header and sends clientID as the client_id query
     * parameter.
     */
    @Headers("removeAuthorization: true")
    @GET("v7/Address/GetCountriesList")
    suspend fun getCountriesList(
        @Query("client_id") clientID: String,
        @Query("listType") listType: Int,
    ): AvailableCountriesBody
}
