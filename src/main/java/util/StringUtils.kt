package util

/**
 * String joining as a Kotlin string template does it: the parts one after another, a null part
 * reading "null".
 */
object StringUtils {
    @JvmStatic
    fun concat(first: String?, second: Any?): String = first + second

    @JvmStatic
    fun concat(first: String?, second: Any?, third: Any?): String = first + second + third

    /** The same three-part join, under the name the membership observer calls. */
    @JvmStatic
    fun join(first: String?, second: Any?, third: Any?): String = first + second + third

    /**
     * The text as a format with the placeholder: unchanged when it holds one, else with the
     * placeholder after it ("€" gives "€%s").
     */
    @JvmStatic
    fun ensurePlaceholder(text: String, placeholder: String): String =
        if (text.contains(placeholder)) text else text + placeholder
}
