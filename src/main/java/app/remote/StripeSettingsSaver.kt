/*
 * Fetches the Stripe settings through an authorized StripeSettingsApi service, saves the returned
 * key in the shared preferences, and wraps the key in a StripeSettings result through the response
 * handler. If the call throws, the handler either approves a full repeat of the call or turns the
 * exception into an error result.
 */
package app.remote

import eu.garlatra.customer.domain.models.StripeSettings
import app.network.BaseClient
import app.network.ResponseHandler
import app.api.StripeSettingsApi
import app.result.ApiResult
import prefs.PreferencesHolder

class StripeSettingsSaver(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient,
) {

    suspend fun saveStripeSettings(): ApiResult<*> {
        return try {
            val api =
                baseClient.ensureAuthorizedService(StripeSettingsApi::class.java, false)
            val response = api.getStripeSettings()
            val stripeKey = response?.key
            val sharedPreferences = PreferencesHolder.prefs
            // The key is saved only when the preferences holder is set. The result is still
            // returned when it is not set.
            if (sharedPreferences != null) {
                val editor = sharedPreferences.edit()
                editor.putString(
                    "pref_stripe_settings_consumer",
                    stripeKey
                )
                editor.apply()
            }
            // A null response gives the handler a null payload. No message is ever passed here.
            return responseHandler.fromResponse(response?.let {
                StripeSettings(
                    it.key,
                )
            }, null)
        } catch (ex: Exception) {
            // Repeat the whole request when the handler accepts the error for a retry
            if (responseHandler.shouldRetryAfterRefresh(ex)) {
                // The repeat fetches the service again at the top, and its outcome becomes this
                // call's result.
                saveStripeSettings()
            } else {
                responseHandler.fromException(ex)
            }
        }
    }
}
