/*
 * Turns a deep-link path into an integer type code by case-insensitive substring checks, stores it
 * as a string in shared preferences and reads it back. handleDeepLinkPath tests keywords in a
 * fixed order, saves the first match through saveDeepLinkType and returns true. getDeepLinkType
 * parses what was last saved.
 */
package app.util3

import java.util.Locale
import prefs.PreferencesHolder
import android.content.SharedPreferences

/**
 * Utility methods for compatibility between Android versions, media, sign-in and deep links.
 */
object CompatUtils {
    @JvmStatic
    fun handleDeepLinkPath(pathSegments: String?): Boolean {
        // Tested first, so a path holding "offers" and any later keyword stores an offers code,
        // for example "/Offers/FreshFood" lowercases to match both checks and stores 1091.
        if (pathSegments != null && pathSegments.lowercase(Locale.ROOT).contains("offers")) {
            if (pathSegments.lowercase(Locale.ROOT).contains("freshfood")) {
                saveDeepLinkType(1091)
            } else {
                saveDeepLinkType(1090)
            }

            return true
        }

        // "grocery" and "ecomm" share code 1060.
        if (pathSegments?.lowercase(Locale.ROOT)?.contains("grocery") == true) {
            saveDeepLinkType(1060)
            return true
        }

        if (pathSegments?.lowercase(Locale.ROOT)?.contains("ecomm") == true) {
            saveDeepLinkType(1060)
            return true
        }

        if (pathSegments?.lowercase(Locale.ROOT)?.contains("addresses") == true) {
            saveDeepLinkType(1070)
            return true
        }

        if (pathSegments?.lowercase(Locale.ROOT)?.contains("addresscheck") == true) {
            saveDeepLinkType(1080)
            return true
        }

        if (pathSegments?.lowercase(Locale.ROOT)?.contains("wallet") == true) {
            saveDeepLinkType(1050)
            return true
        }

        if (pathSegments?.lowercase(Locale.ROOT)?.contains("storeleaflets") == true) {
            saveDeepLinkType(1100)
            return true
        }

        if (pathSegments?.lowercase(Locale.ROOT)?.contains("buygiftcard") == true) {
            saveDeepLinkType(1110)
            return true
        }

        if (pathSegments?.lowercase(Locale.ROOT)?.contains("accountdetails") == true) {
            saveDeepLinkType(1120)
            return true
        }

        if (pathSegments?.lowercase(Locale.ROOT)?.contains("preferences") == true) {
            saveDeepLinkType(1130)
            return true
        }

        if (pathSegments?.lowercase(Locale.ROOT)?.contains("pushsettigs") == true) {
            saveDeepLinkType(1140)
            return true
        }
        // A null or unmatched path saves nothing, so any earlier stored type stays in place.
        return false
    }

    @JvmStatic
    fun saveDeepLinkType(type: Int) {
        val value = type.toString()
        val sharedPreferences = PreferencesHolder.prefs
        // With no preferences available the type is dropped without error.
        if (sharedPreferences != null) {
            val editor = sharedPreferences.edit() as SharedPreferences.Editor
            editor.putString("pref_deep_link_type", value)
            editor.apply()
        }
    }

    fun getDeepLinkType(): Int? {
        val sharedPreferences = PreferencesHolder.prefs
        val type =
            sharedPreferences?.getString("pref_deep_link_type", "0")
        // Yields 0 if nothing was ever saved and null if preferences are unavailable; only Int
        // strings are written, so parsing matches saveDeepLinkType's output.
        return type?.toInt()
    }

}
