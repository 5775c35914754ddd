package app.auth2

/**
 * Told first when a social sign-in from the login sheet succeeds, with the refer message.
 */
interface LoginSuccessListener {
    fun onLoginSuccess(referMessage: String?)
}
