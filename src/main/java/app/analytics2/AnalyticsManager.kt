package app.analytics2

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics

import v6.AnalyticsHelper

object AnalyticsManager {

    var INSTANCE: AnalyticsManager? = null
    var analyticsHelper: AnalyticsHelper? = null

    var firebaseAnalytics: FirebaseAnalytics? = null


    /**
     * Synchronized so that concurrent first calls create only one helper.
     */
    @Synchronized
    fun init(context: Context?) {
        if (INSTANCE == null) {
            INSTANCE = AnalyticsManager
            // Throws if the context is null on the first call.
            analyticsHelper = AnalyticsHelper(context!!)
        }
    }


}
