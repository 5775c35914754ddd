/*
 * Two bitmap config preferences; DEFAULT selects PREFER_ARGB_8888.
 */
package app.image;

public enum PreferredConfig {
    PREFER_ARGB_8888,
    PREFER_RGB_565;
    public static final PreferredConfig DEFAULT = PREFER_ARGB_8888;
}
