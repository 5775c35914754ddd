/*
 * Two color-space constants; SRGB comes first, so its ordinal is 0.
 */
package app.image;

public enum ColorSpace2 {
    SRGB,

    DISPLAY_P3;
}
