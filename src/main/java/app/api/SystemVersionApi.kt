/*
 * Retrofit call that sends client, device and app version to get a ForceUpdateEntity; any null
 * argument is dropped from the query.
 */
package app.api

import eu.garlatra.customer.data.entities.ForceUpdateEntity
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SystemVersionApi {
    @Headers("removeAuthorization: true")
    @GET("v7/settings/GetSystemVersion")
    suspend fun getSystemVersion(
        @Query("client_id") clientId: String?,
        @Query("deviceID") deviceID: String?,
        @Query("appVersion") appVersion: String?,
    ): ForceUpdateEntity
}
