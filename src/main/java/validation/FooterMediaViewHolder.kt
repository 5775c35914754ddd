package validation

/**
 * The password rules a password can fail (PasswordStrengthIndicator reports one value per failed rule).
 */
enum class FooterMediaViewHolder {
    PASSWORD_EMPTY,
    PASSWORD_TOO_SHORT,
    PASSWORD_NO_LOWERCASE,
    PASSWORD_NO_UPPERCASE,
    PASSWORD_NO_NUMBER,
    PASSWORD_NO_SPECIAL_CHAR
}
