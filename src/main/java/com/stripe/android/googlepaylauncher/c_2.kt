package com.stripe.android.googlepaylauncher

/**
 * The app's Google Pay readiness callback (not Stripe's code: the screens name it so): kind 2 is the
 * gift card screen, 3 the account payment screen. Neither screen keeps or shows the readiness; the
 * Google Pay result comes through app.checkout.GooglePayResultCallback.
 */
class c_2(@JvmField val target: Any?, @JvmField val kind: Int) : GooglePayPaymentMethodLauncher.ReadyCallback {
    override fun onReady(isReady: Boolean) {
    }
}
