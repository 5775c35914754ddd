package quanomex

import testsupport.waitFor
import org.robolectric.RuntimeEnvironment
import eu.garlatra.customer.R
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.GiftCardRepository
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketItemRequestBody
import kotlinx.coroutines.runBlocking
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
        loadStripeKey()
        TestApp.backend.acceptPayments(true)
        // The basket as the buy form leaves it (its "add and continue" saves the item with the backend).
        runBlocking {
            GiftCardRepository(ResponseHandler(), BaseClient()).updateGiftCardBasketItem(UpdateGiftCardBasketItemRequestBody(
                null, 20.0, 1, 0, null, null, 1, 1, null, "anna@example.com", "Anna", true, true))
        }
        val activity = Robolectric.buildActivity(QuanomexGiftCardActivity::class.java).setup().get()
        activity.showPaymentFragment()   // as the buy form's "pay" step opens it
        val checkout = activity.stripeFragment!!

        waitFor("the saved cards") { checkout.savedCards.firstOrNull() }.performClick()
        waitFor("the pay button") { checkout.binding?.payButton?.takeIf { it.isEnabled } }.performClick()

        waitFor("the confirmation") {   // the paid order's page comes over the checkout
            activity.supportFragmentManager.findFragmentById(R.id.container) as? GiftCardConfirmationFragment
        }
    }
}
