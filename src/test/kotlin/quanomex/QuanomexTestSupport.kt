package quanomex

import testsupport.waitFor
import android.view.View
import android.view.ViewGroup
import app.coroutines.BottomSheetBuilder
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.StripeSettingsSaver
import prefs.PreferencesHolder

/** The texts shown under [root], in layout order (for asserting what a screen displays). */
fun texts(root: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is android.widget.TextView) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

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
