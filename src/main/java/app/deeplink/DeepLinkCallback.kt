package app.deeplink

/**
 * Receives a deep link once it is known (directly or after a redirect has been resolved).
 */
interface DeepLinkCallback {
    fun onLinkReceived(deepLink: String?)
}
