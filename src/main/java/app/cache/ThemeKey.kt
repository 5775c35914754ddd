package app.cache

import android.content.res.Resources

/**
 * Cache key for a resource id resolved against one theme. The same id under two themes gives two
 * distinct keys.
 */
data class ThemeKey(
    val id: Int,
    val theme: Resources.Theme
) {
    // Hashed and printed with the theme first, as a Key(theme, id)
    override fun hashCode(): Int = theme.hashCode() * 31 + id.hashCode()

    override fun toString(): String = "Key(theme=$theme, id=$id)"
}
