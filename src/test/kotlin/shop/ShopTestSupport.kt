package shop

import testsupport.waitFor
import android.content.Intent
import app.coroutines.BottomSheetBuilder
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.StripeSettingsSaver
import org.robolectric.RuntimeEnvironment
import prefs.PreferencesHolder
import testsupport.TestApp

/** The signed-in app and an intent for [screen] in Fresh Market Capel Street (store 1, branch 11, Dublin). */
fun freshMarketIntent(screen: Class<*>): Intent {
    val app = (RuntimeEnvironment.getApplication() as TestApp)
    TestApp.signIn(app)
    return Intent(app, screen).putExtra("tag_branch_id", 11).putExtra("tag_store_id", 1)
        .putExtra("tag_store_name", "Fresh Market").putExtra("tag_city_name", "Dublin").putExtra("tag_city_id", 1)
}

/**
 * Fetches the Stripe publishable key from the backend stand-in as the splash screen does for a signed-in user
 * before any card screen opens: the checkout sets Stripe up with the stored key.
 */
fun loadStripeKey(): String {
    BottomSheetBuilder(StripeSettingsSaver(ResponseHandler(), BaseClient())).loadStripeSettings { }
    return waitFor("the Stripe key") {
        PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", null)?.takeIf { it.isNotEmpty() }
    }
}
