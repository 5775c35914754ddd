package na

import android.util.Log
import com.appsflyer.AppsFlyerConversionListener

/**
 * AppsFlyer's install-conversion callbacks (GarlatraApplication hands it to AppsFlyerLib.init):
 * each answer is written to the log under the AppsFlyer tag.
 */
class ConversionListener : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        data?.forEach { (key, value) -> Log.d(TAG, "Conversion attribute: $key = $value") }
    }

    override fun onConversionDataFail(error: String?) {
        Log.d(TAG, "Error getting conversion data: $error")
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        data?.forEach { (key, value) -> Log.d(TAG, "Open attribution: $key = $value") }
    }

    override fun onAttributionFailure(error: String?) {
        Log.d(TAG, "Error onAttributionFailure: $error")
    }

    private companion object {
        const val TAG = "Appsflyer Log"
    }
}
