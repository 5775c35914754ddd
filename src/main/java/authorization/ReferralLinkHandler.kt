/*
 * Handles a pending Firebase dynamic link by saving the link's Code query parameter in shared
 * preferences.
 */
package authorization

import com.google.firebase.dynamiclinks.PendingDynamicLinkData

import android.content.SharedPreferences
import prefs.PreferencesHolder

class ReferralLinkHandler : (PendingDynamicLinkData?) -> Unit {
    override fun invoke(result: PendingDynamicLinkData?) {
        if (result != null) {
            // This is null when the link or the parameter is absent. putString with null removes
            // the key.
            val deeplink = result.link?.getQueryParameter("Code")
            val preferences: SharedPreferences? = PreferencesHolder.prefs
            // Nothing is saved if the holder has no preferences yet.
            if (preferences != null) {
                val editor = preferences.edit() as SharedPreferences.Editor
                editor.putString("pref_user_refer_code", deeplink)
                // apply writes to disk in the background without blocking.
                editor.apply()
            }
        }
    }
}
