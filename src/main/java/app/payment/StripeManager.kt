package app.payment

import app.chat.callbacks.StripeKeySaver
import app.coroutines.BottomSheetBuilder

/**
 * Keeps the Stripe publishable key that the card screens set Stripe up with: the screens that may
 * take a card (sign-in, sign-up, address, membership, the login sheet) have it fetched from the
 * backend; StripeKeySaver stores it as pref_stripe_settings_consumer. The activity component
 * (ServiceRegistry.provideStripeSettings) builds it over the Stripe settings use case.
 */
class StripeManager {
    lateinit var stripeSettingsUseCase: BottomSheetBuilder

    fun initialize() = stripeSettingsUseCase.loadStripeSettings(StripeKeySaver.instance)

    // After a sign-up or an address change the key is fetched again
    fun refresh() = initialize()

    fun reset() = initialize()
}
