/*
 * Declares Retrofit calls to list, add and remove favorites. Add and remove send the same request
 * body type to different paths and share a response type.
 */
package app.api

import eu.garlatra.customer.data.entities.FavoriteBody
import eu.garlatra.customer.data.entities.FavoriteResponseEntity
import eu.garlatra.customer.domain.requestBody.FavoriteRequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FavoriteApi {
    /**
     * The store and branch ids are sent as the query parameters storeID and branchId, with exactly
     * those casings.
     */
    @GET("v7/Favorite/GetFavorites")
    suspend fun getFavorites(
        @Query("storeID") storeID: Int,
        @Query("branchId") branchID: Int
    ): FavoriteBody

    @POST("v7/Favorite/Add")
    suspend fun addFavorite(@Body requestBody: FavoriteRequestBody?): FavoriteResponseEntity

    @POST("v7/Favorite/Delete")
    suspend fun removeFavorite(@Body requestBody: FavoriteRequestBody?): FavoriteResponseEntity
}
