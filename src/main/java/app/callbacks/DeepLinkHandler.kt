/*
 * Handles the AppsFlyer deep-link callback by branching on the result status. Every branch logs
 * under the application's AppsFlyer tag and then reports. Only a FOUND result whose deep link can
 * be read goes further: it stores the deep-link value as the UTM campaign tag and may pass control
 * to the current activity.
 */
package app.callbacks

import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import app.storage.UserStorage
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import tracking.CampaignTracker
import logging.ErrorReporter
import logging.ErrorLogger
import java.util.Objects

class DeepLinkHandler(val application: GarlatraApplication) : DeepLinkListener {
    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        val dlStatus = deepLinkResult.status

        when (dlStatus) {
            DeepLinkResult.Status.FOUND -> {
                ErrorLogger.error(application.appsflyerLogTag)
                ErrorReporter.report()

                val deepLink: DeepLink = deepLinkResult.deepLink
                try {
                    ErrorLogger.error(application.appsflyerLogTag)
                    Objects.toString(deepLink)
                    ErrorReporter.report()
                } catch (e: Exception) {
                    ErrorLogger.error(application.appsflyerLogTag)
                    ErrorReporter.report()
                    // Returning here skips both the campaign tag and the activity hand-off, so the
                    // previously stored campaign tag stays as it was.
                    return
                }

                if (deepLink.isDeferred == true) {
                    ErrorLogger.error(application.appsflyerLogTag)
                    ErrorReporter.report()
                } else {
                    ErrorLogger.error(application.appsflyerLogTag)
                    ErrorReporter.report()
                }
                // Exceptions from setting the tag or from the activity call are caught and
                // reported here, so they do not propagate back into the SDK callback.
                try {
                    CampaignTracker.setUtmCampaignTag(deepLink.deepLinkValue)

                    val currentActivity = application.currentActivity

                    // The activity is called only when the one in front is QuanomexMainActivity
                    // and UserStorage reports a club card. Otherwise setting the tag is the only
                    // effect.
                    if (currentActivity != null && currentActivity is QuanomexMainActivity && UserStorage.hasClubCard()) {
                        (application.currentActivity as QuanomexMainActivity).handleDeepLink(
                            null
                        )
                    }
                } catch (e: Exception) {
                    ErrorLogger.error(application.appsflyerLogTag)
                    e.toString()
                    ErrorReporter.report()
                }
            }

            DeepLinkResult.Status.NOT_FOUND -> {
                ErrorLogger.error(application.appsflyerLogTag)
                ErrorReporter.report()
            }

            else -> {
                // Any status other than FOUND or NOT_FOUND carries an error on the result, which
                // is read here before reporting.
                val deepLinkError = deepLinkResult.error
                ErrorLogger.error(application.appsflyerLogTag)
                Objects.toString(deepLinkError)
                ErrorReporter.report()
            }
        }
    }

}
