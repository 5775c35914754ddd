package shop

import testsupport.waitFor
import app.ui.adapters.TipViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class CheckoutActivityTest {

    @Test
    fun aSlotBookedOnTheSlotSheetAndATipPlaceTheOrder() {
        val checkout = checkoutOf(111, 8) // 8 Sourdough Loaves
        val time = checkout.bookASlot()
        assertTrue(checkout.binding!!.slotComponent.getValue().endsWith(time))

        val tips = checkout.binding!!.tipsLayout.tipsRecycler
        val fivePercent = waitFor("the tips") { tips.findViewHolderForAdapterPosition(0) as TipViewHolder? }
        assertEquals("5%", fivePercent.labelText.text.toString())
        fivePercent.container.performClick()
        waitFor("the tip in the prices") { checkout.binding!!.pricesLayout.tipPrice.texts().firstOrNull { it.startsWith("€") } }

        val shown = checkout.placeOrder()
        // The order is placed: the offer of the welcome coupon for the next one (stubs/backend CartArea.placeOrder)
        assertTrue(shown.toString(), shown.any { it.contains("your next order") })
    }
}
