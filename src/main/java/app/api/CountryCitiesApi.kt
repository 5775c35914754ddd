/*
 * Retrofit call that reads a client's country cities as a WhereDeliverEntity. It sends the
 * removeAuthorization: true header and passes the id as client_id.
 */
package app.api

import eu.garlatra.customer.data.entities.WhereDeliverEntity
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface CountryCitiesApi {
    @Headers("removeAuthorization: true")
    @GET("v7/Settings/GetCountryCities")
    suspend fun getCountryCities(@Query("client_id") clientId: String): WhereDeliverEntity
}
