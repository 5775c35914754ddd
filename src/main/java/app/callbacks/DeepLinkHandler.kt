package app.callbacks

import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import app.storage.UserStorage
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import tracking.CampaignTracker
import uh.a_2
import uh.b_2
import java.util.Objects

class DeepLinkHandler(val application: GarlatraApplication) : DeepLinkListener {
    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        val dlStatus = deepLinkResult.status

        // Every branch logs under the AppsFlyer tag. Only FOUND also records the campaign and may
        // route the link.
        when (dlStatus) {
            DeepLinkResult.Status.FOUND -> {
                b_2.a.e(application.appsflyerLogTag)
                a_2.a()

                val deepLink: DeepLink = deepLinkResult.deepLink
                // Formatting the link is guarded. Any exception here ends handling before the
                // campaign tag is set.
                try {
                    b_2.a.e(application.appsflyerLogTag)
                    Objects.toString(deepLink)
                    a_2.a()
                } catch (e: Exception) {
                    b_2.a.e(application.appsflyerLogTag)
                    a_2.a()
                    return
                }

                if (deepLink.isDeferred == true) {
                    b_2.a.e(application.appsflyerLogTag)
                    a_2.a()
                } else {
                    b_2.a.e(application.appsflyerLogTag)
                    a_2.a()
                }
                try {
                    // The campaign tag is stored before routing, so it is kept even when no screen
                    // handles the link.
                    CampaignTracker.setUtmCampaignTag(deepLink.deepLinkValue)

                    val currentActivity = application.currentActivity

                    // The link is routed only when the main screen is current and the user has a
                    // club card. Otherwise it is left unrouted.
                    if (currentActivity != null && currentActivity is QuanomexMainActivity && UserStorage.hasClubCard()) {
                        (application.currentActivity as QuanomexMainActivity).handleDeepLink(
                            null
                        )
                    }
                } catch (e: Exception) {
                    // A failure in tagging or routing is logged and swallowed, so this listener
                    // never throws back to the SDK.
                    b_2.a.e(application.appsflyerLogTag)
                    e.toString()
                    a_2.a()
                }
            }

            DeepLinkResult.Status.NOT_FOUND -> {
                b_2.a.e(application.appsflyerLogTag)
                a_2.a()
            }

            else -> {
                // Any status other than FOUND or NOT_FOUND is treated as an error, and its error
                // object is formatted for the log.
                val deepLinkError = deepLinkResult.error
                b_2.a.e(application.appsflyerLogTag)
                Objects.toString(deepLinkError)
                a_2.a()
            }
        }
    }

}
