/*
 * Callback for an API result. On SUCCESS with non-null data, it casts the data to StripeSettings
 * and stores its key under pref_stripe_settings_consumer. A null result, any other status or null
 * data changes nothing.
 */
package app.chat.callbacks

import androidx.core.content.edit
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StripeSettings
import app.result.ApiResult
import prefs.PreferencesHolder

class StripeKeySaver : (ApiResult<*>?) -> Unit {
    override fun invoke(apiResult: ApiResult<*>?) {
        if (apiResult?.status == Status.SUCCESS) {
            // If the data is not a StripeSettings, the cast throws ClassCastException.
            apiResult.data?.let { apiResultData ->
                apiResultData as StripeSettings
                val key = apiResultData.key
                PreferencesHolder.prefs?.edit {
                    putString("pref_stripe_settings_consumer", key)
                }
            }
        }
    }

    companion object {
        /**
         * Created lazily on first use, then shared by every caller.
         */
        val instance: StripeKeySaver by lazy { StripeKeySaver() }
    }
}
