package u6

import android.content.Context

/** The application context, for the analytics calls made outside a screen (AnalyticsManager.init keeps it). */
object AppContextProvider {
    private var appContext: Context? = null

    fun setAppContext(context: Context) {
        appContext = context.applicationContext
    }

    fun getAppContext(): Context? = appContext
}
