package app.chat.callbacks

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Reports to analytics that a screen was opened (a screen_view with its name and class); the five
 * names are the same report.
 */
object NavigationHelper {
    fun navigate(activity: Activity, screenName: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.javaClass.simpleName)
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    fun navigateTo(activity: Activity, screenName: String) = navigate(activity, screenName)

    fun openScreen(activity: Activity, screenName: String) = navigate(activity, screenName)

    fun setCurrentScreen(activity: Activity, screenName: String) = navigate(activity, screenName)

    fun logEvent(activity: Activity, screenName: String) = navigate(activity, screenName)
}
