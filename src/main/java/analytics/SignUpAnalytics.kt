package analytics

import app.analytics2.AnalyticsTracker

/** The sign-up event, sent with the user type the other sign-up events use. */
object SignUpAnalytics {
    @JvmStatic
    fun trackSignUp(method: String?, status: String?, isGuest: Boolean) {
        AnalyticsTracker.trackSignUp(if (isGuest) "Guest" else "Registered User", method, status)
    }
}
