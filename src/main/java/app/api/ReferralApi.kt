/*
 * Declares a Retrofit call that fetches the consumer's referral data.
 */
package app.api

import eu.garlatra.customer.data.entities.ReferalDataEntity

import retrofit2.http.GET

interface ReferralApi {
    @GET("v7/consumer/GetConsumerReferals")
    suspend fun getConsumerReferrals(): ReferalDataEntity
}
