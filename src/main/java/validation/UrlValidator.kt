package validation

import android.util.Patterns

/** Whether a launch link is a well-formed web address. */
object UrlValidator {
    fun isValidUrl(url: String): Boolean = Patterns.WEB_URL.matcher(url).matches()
}
