package io.sentry.hints

import android.util.Log
import com.appsflyer.attribution.AppsFlyerRequestListener

/**
 * The app's no-result listener under the one name its callers use; as AppsFlyer's start listener
 * (GarlatraApplication) it logs whether the SDK started. (Callers that hand it on as another
 * listener type add that type here.)
 */
class i_2 : AppsFlyerRequestListener {
    override fun onSuccess() {
        Log.d("Appsflyer Log", "Launch sent successfully")
    }

    override fun onError(code: Int, message: String) {
        Log.d("Appsflyer Log", "Launch failed to be sent: $code $message")
    }
}
