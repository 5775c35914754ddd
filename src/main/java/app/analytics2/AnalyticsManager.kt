package app.analytics2

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics

import com.facebook.appevents.AppEventsLogger

object AnalyticsManager {

    var INSTANCE: AnalyticsManager? = null
    var analyticsHelper: AppEventsLogger? = null

    /** The Facebook app-events logger, as the purchase screens name it. */
    val facebookLogger: AppEventsLogger?
        get() = analyticsHelper

    /** The lock the Application sets up Firebase Analytics under. */
    val lazyInstance = Any()

    var firebaseAnalytics: FirebaseAnalytics? = null


    /**
     * Synchronized so that concurrent first calls create only one helper.
     */
    @Synchronized
    fun init(context: Context?) {
        if (INSTANCE == null) {
            INSTANCE = AnalyticsManager
            // Throws if the context is null on the first call.
            analyticsHelper = AppEventsLogger.newLogger(context!!)
        }
    }


}
