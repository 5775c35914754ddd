/*
 * Carries an optional color set and typography; either may be null.
 */
package app.theme

data class ThemeParameters(
    val colors: AppColors?,
    val typography: AppTypography?
)
