/*
 * Sorts an incoming deep link by its URI path and stores a numeric type code, plus any required
 * query values, in shared preferences. It then resumes splash initialisation. A lookup failure
 * instead starts the legacy login migration. The branches are tried in order, so a path containing
 * both "category" and "store" is treated as a category link.
 */
package app.splash

import android.net.Uri
import com.google.android.gms.tasks.OnFailureListener
import app.deeplink.DeepLinkCallback
import eu.garlatra.customer.views.activities.splash.SplashActivity
import prefs.PreferencesHolder

class SplashDeepLinkHandler(val activity: SplashActivity) : DeepLinkCallback, OnFailureListener {

    override fun onLinkReceived(deepLink: String?) {
        // A null or empty link stores nothing and skips handleInit as well.
        if (deepLink != null && deepLink.isNotEmpty()) {
            val url = Uri.parse(deepLink)
            // The deep link type is stored as its numeric code
            when {
                // Passing false as ignoreCase makes this an exact, case-sensitive match on the
                // whole path.
                url.path.equals("/samplepath/membership", false) -> {
                    PreferencesHolder.prefs?.edit()?.putString("pref_deep_link_type", 1020.toString())?.apply()
                }
                url.path.equals("/samplepath/refer", false) -> {
                    PreferencesHolder.prefs?.edit()?.putString("pref_deep_link_type", 1030.toString())?.apply()
                }
                url.path?.contains("category") == true -> {
                    val storeId = url.getQueryParameter("storeId")
                    val categoryName = url.getQueryParameter("categoryName")
                    val specialId = url.getQueryParameter("specialId")
                    // Both storeId and categoryName are required; specialId may be null, and
                    // putString with null removes that key.
                    if (storeId != null && categoryName != null) {
                        PreferencesHolder.prefs?.edit()?.putString("pref_deep_link_type", 1040.toString())?.apply()
                        PreferencesHolder.prefs?.edit()?.putString("pref_deep_store_id", storeId)?.apply()
                        PreferencesHolder.prefs?.edit()?.putString("pref_deep_link_category_name", categoryName)?.apply()
                        PreferencesHolder.prefs?.edit()?.putString("pref_deep_link_special_id", specialId)?.apply()
                    }
                }
                // For example, "/x/store?storeId=7" stores type 1010 and store id "7"; without
                // storeId nothing is written.
                url.path?.contains("store") == true -> {
                    val storeId = url.getQueryParameter("storeId")
                    if (storeId != null) {
                        PreferencesHolder.prefs?.edit()?.putString("pref_deep_link_type", 1010.toString())?.apply()
                        PreferencesHolder.prefs?.edit()?.putString("pref_deep_store_id", storeId)?.apply()
                    }
                }
                else -> {

                }
            }
            // Runs for every non-empty link, whether or not a branch matched or stored anything.
            activity.handleInit()
        }
    }

    override fun onFailure(e: Exception) {
        activity.migrateLegacyQuanomexLogin()
    }
}
