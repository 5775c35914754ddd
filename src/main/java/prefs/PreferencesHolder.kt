package prefs

import android.content.SharedPreferences

/**
 * The app's one preferences store, set by GarlatraApplication.onCreate before anything reads it;
 * null when it could not be created, so every read is a safe call.
 */
object PreferencesHolder {
    @JvmStatic
    var prefs: SharedPreferences? = null
}
