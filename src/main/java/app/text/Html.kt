package app.text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * The text of an HTML snippet (a promotion's copy), as the views show it.
 */
fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
