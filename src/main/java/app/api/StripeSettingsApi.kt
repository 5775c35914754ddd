/*
 * Retrofit call that reads the Stripe settings as a StripeSettingsEntity.
 */
package app.api

import eu.garlatra.customer.data.entities.StripeSettingsEntity
import retrofit2.http.GET

interface StripeSettingsApi {
    @GET("v7/Settings/GetStripeSettings")
    suspend fun getStripeSettings(): StripeSettingsEntity
}
