package prefs

import com.google.gson.Gson

/**
 * Keeps values under tags in the app's preferences: a String as it is, anything else as its
 * JSON, so readers take it back with getString and Gson.
 */
object SharedPreferenceManager {

    fun addTag(tag: String, value: Any?) {
        val text = if (value == null || value is String) value as String? else Gson().toJson(value)
        PreferencesHolder.prefs?.edit()?.putString(tag, text)?.apply()
    }

    // The cart screen's names for the same store.
    fun saveDataAsString(tag: String, value: String?) = addTag(tag, value)

    fun getDataAsString(tag: String): String? = PreferencesHolder.prefs?.getString(tag, null)
}
