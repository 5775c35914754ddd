package quanomex

import org.robolectric.RuntimeEnvironment
import app.giftcard2.GiftCardCheckoutFragment
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.GiftCardBasketItem
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import giftcard.confirmation.GiftCardConfirmationFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

/** Buying a €20 gift card for oneself with the saved Visa card, through the checkout screen. */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class GiftCardBuyTest {

    @Test
    fun aGiftCardIsBoughtWithTheSavedCard() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)
        TestApp.backend.acceptPayments(true)
        val activity = Robolectric.buildActivity(QuanomexGiftCardActivity::class.java).setup().get()
        activity.basketItems.add(GiftCardBasketItem(null, 20.0, 1, 0, null, null, 1, null, 1, null, "anna@example.com", "Anna", true, true))
        val checkout = GiftCardCheckoutFragment()
        activity.showFragment(R.id.fragment_container, checkout)

        waitFor("the saved cards") { checkout.savedCards.firstOrNull() }.performClick()
        waitFor("the pay button") { checkout.binding?.payButton?.takeIf { it.isEnabled } }.performClick()

        waitFor("the confirmation") {
            activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? GiftCardConfirmationFragment
        }
    }
}
