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
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

/** Buying a €20 gift card for oneself with the saved Visa card, through the checkout screen, and a promotion code there. */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class GiftCardBuyTest {

    /** The checkout page over a basket of one €20 card for oneself, as the buy form's "pay" step opens it. */
    private fun openCheckout(): QuanomexGiftCardActivity {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)
        loadStripeKey()
        // The basket as the buy form leaves it (its "add and continue" saves the item with the backend).
        runBlocking {
            GiftCardRepository(ResponseHandler(), BaseClient()).updateGiftCardBasketItem(UpdateGiftCardBasketItemRequestBody(
                null, 20.0, 1, 0, null, null, 1, 1, null, "anna@example.com", "Anna", true, true))
        }
        val activity = Robolectric.buildActivity(QuanomexGiftCardActivity::class.java).setup().get()
        activity.showPaymentFragment()
        return activity
    }

    @Test
    fun aGiftCardIsBoughtWithTheSavedCard() {
        TestApp.backend.acceptPayments(true)
        val activity = openCheckout()
        val checkout = activity.stripeFragment!!

        waitFor("the saved cards") { checkout.savedCards.firstOrNull() }.performClick()
        waitFor("the pay button") { checkout.binding?.payButton?.takeIf { it.isEnabled } }.performClick()

        waitFor("the confirmation") {   // the paid order's page comes over the checkout
            activity.supportFragmentManager.findFragmentById(R.id.container) as? GiftCardConfirmationFragment
        }
    }

    @Test
    fun aPromotionCodeIsAppliedItsAlertGoesAndTheCodeIsRemovedAgain() {
        val checkout = openCheckout().stripeFragment!!
        val b = waitFor("the basket's total") { checkout.binding?.takeIf { it.totalValue.text.contains("20") } }
        val promo = b.promoCodeView.binding!!
        (promo.promotionCodeInput as EditText).setText("GIFT5")
        promo.firstView.performClick()
        waitFor("the 5% discount") { b.discountRow.takeIf { it.visibility == View.VISIBLE } }
        assertEquals("-€1.00", b.discountValue.text.toString())
        assertEquals(View.VISIBLE, promo.secondView.visibility)   // the "applied" alert, for 5 s
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertEquals(View.GONE, promo.secondView.visibility)

        promo.firstText.performClick()   // the applied code's remove link
        assertEquals(View.GONE, b.discountRow.visibility)
        assertEquals("€20.00", b.totalValue.text.toString())
        assertEquals(View.VISIBLE, promo.innerLayout.visibility)
        assertEquals("", (promo.promotionCodeInput as EditText).text.toString())
        assertNull(checkout.promotionResponse)
    }
}
