package shop

import testsupport.waitFor
import android.widget.CheckBox
import app.ui.adapters.TipViewHolder
import eu.garlatra.customer.R
import orders.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    @Test
    fun aDiscountRowShowsItsCouponAndTicksOnAndOff() {
        val checkout = checkoutOf(111, 8) // over WELCOME10's €20 minimum
        val rows = checkout.binding!!.discountsContainer
        fun welcome() = waitFor("the 10% off row") { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { "10% off" in shownTexts(it) } }
        val before = checkout.shownTotal()
        val box = welcome().findViewById<CheckBox>(R.id.discount_check)
        assertFalse(box.isChecked)

        box.performClick()
        waitFor("the discount in the total") { checkout.shownTotal().takeIf { it != before } }
        assertTrue(shownTexts(welcome()).any { it.startsWith("-€") })

        // The slot's prices keep it: the rows shown again show it ticked, and it ticks off
        checkout.bookASlot()
        val withSlot = checkout.shownTotal()
        val again = welcome().findViewById<CheckBox>(R.id.discount_check)
        assertTrue(again.isChecked)
        again.performClick()
        waitFor("the total without it") { checkout.shownTotal().takeIf { it != withSlot } }
        assertFalse(shownTexts(welcome()).any { it.startsWith("-€") })
    }
}
