/*
 * Read-only Retrofit calls for loyalty data: value club points, summary, stars and last statement,
 * active gift cards, and active vouchers with their history. None of them takes arguments, so
 * nothing in the call selects the user or filters the results.
 */
package app.api

import eu.garlatra.customer.data.entities.QuanomexPointsStatementBody
import eu.garlatra.customer.data.entities.QuanomexSummaryResponseBody
import eu.garlatra.customer.data.entities.QuanomexValuePointsResponseBody
import eu.garlatra.customer.data.entities.QuanomexVocherHistoryResponseBody
import eu.garlatra.customer.data.entities.QuanomexVouchersResponseBody
import eu.garlatra.customer.data.entities.GetUserStarsResponseBody
import eu.garlatra.customer.data.entities.GiftCardsResponseBody
import retrofit2.http.GET

interface LoyaltyApi {

    @GET("v7/ValueClub/Points")
    suspend fun getValuePoints(): QuanomexValuePointsResponseBody

    @GET("v7/GiftCard/Active")
    suspend fun getActiveGiftCards(): GiftCardsResponseBody

    @GET("v7/voucher/GetHistory")
    suspend fun getVoucherHistory(): QuanomexVocherHistoryResponseBody

    @GET("v7/ValueClub/Summary")
    suspend fun getSummary(): QuanomexSummaryResponseBody

    @GET("v7/ValueClub/GetUserStars")
    suspend fun getUserStars(): GetUserStarsResponseBody

    /**
     * Uses the GetActiveV2 path, the only name here with a V2 suffix.
     */
    @GET("v7/voucher/GetActiveV2")
    suspend fun getActiveVouchers(): QuanomexVouchersResponseBody

    @GET("v7/voucher/LastStatement")
    suspend fun getLastStatement(): QuanomexPointsStatementBody
}
