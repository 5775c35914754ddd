package quanomex

import testsupport.waitFor
import app.coroutines.BottomSheetBuilder
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.StripeSettingsSaver
import prefs.PreferencesHolder

/**
 * Fetches the Stripe publishable key from the backend stand-in as the splash screen (or the Quanomex home) does for a
 * signed-in user before any card screen opens: the gift-card screen sets Stripe up with the stored key.
 */
fun loadStripeKey(): String {
    BottomSheetBuilder(StripeSettingsSaver(ResponseHandler(), BaseClient())).loadStripeSettings { }
    return waitFor("the Stripe key") {
        PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", null)?.takeIf { it.isNotEmpty() }
    }
}
