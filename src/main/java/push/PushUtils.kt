package push

import android.os.Handler
import android.os.Looper
import uc.AppConfig2
import validation.UrlValidator

/**
 * The in-app messaging pushes of the Quanomex flavour that carry a link (apx_dpl): checkLink tells
 * whether the link is a web address the app can open; for any other, schedule asks the home and
 * wallet data to be reloaded after the delay, as when the app comes to the foreground.
 */
object PushUtils {
    fun checkLink(uri: String?): Boolean = uri != null && UrlValidator.isValidUrl(uri)

    fun schedule(delayMs: Long) {
        Handler(Looper.getMainLooper()).postDelayed({
            AppConfig2.setNeedRefreshQuanomexMainData(true.toString())
            AppConfig2.setNeedRefreshWallet(true.toString())
        }, delayMs)
    }
}
