/*
 * Retrofit calls to award or redeem stickers using the same scan body, and to read the sticker
 * count.
 */
package app.api

import eu.garlatra.customer.data.entities.CafeSolStickersCountEntity
import eu.garlatra.customer.domain.requestBody.CafeSolStickerScanRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface StampApi {
    /**
     * Has no return value, so a failure shows only as an exception.
     */
    @POST("v7/stamp/Redeem")
    suspend fun redeemStickers(@Body requestBody: CafeSolStickerScanRequestBody)

    @GET("v7/stamp/Get")
    suspend fun getStickersCount(): CafeSolStickersCountEntity

    @POST("v7/stamp/Award")
    suspend fun awardStickers(@Body requestBody: CafeSolStickerScanRequestBody)
}
