/*
 * Retrofit calls that find the store area for a saved address id and read Amplitude details for a
 * branch id.
 */
package app.api

import eu.garlatra.customer.data.entities.AmplitudeDetailsEntity
import eu.garlatra.customer.data.entities.StoreDetailsEntity
import retrofit2.http.GET
import retrofit2.http.Query

interface StoreDetailsApi {
    @GET("v7/Store/GetAreaBy")
    suspend fun getAreaByAddress(@Query("addressID") addressID: Int): StoreDetailsEntity

    @GET("v7/store/GetAmplitudeDetailsBy")
    suspend fun getAmplitudeDetails(@Query("branchID") branchID: Int): AmplitudeDetailsEntity
}
