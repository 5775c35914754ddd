package app.auth2

/**
 * The screen that opened the sign-in options sheet; it is told when a social sign-in started from
 * the sheet has completed, with the server's refer message ("" when there is none).
 */
interface SignInOptionsCallback {
    fun onLoginComplete(referMessage: String?)
}
