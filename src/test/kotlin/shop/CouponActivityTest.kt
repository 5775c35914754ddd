/*
 * Drives the voucher form from a checkout of twelve of product 108 under Robolectric. A tap on the
 * checkout's coupon row records an intent started for a result, and the test builds the form from
 * that intent. It types a refused code, then an accepted one, and hands the form's result back to
 * the checkout by hand. The total must change once the coupon applies, must differ only by the
 * delivery fee after a slot is booked, and the order must still be placed.
 */
package shop

import account.snackbarText
import testsupport.shownTexts
import testsupport.waitFor
import android.widget.Button
import eu.garlatra.customer.views.activities.coupon.CouponActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class CouponActivityTest {

    @Test
    fun aWrongCodeIsRefusedAndARightOneGoesWithTheOrder() {
        // 12 Free Range Eggs (id 108, 3.99): over SAVE5's €40 minimum
        val checkout = checkoutOf(108, 12)
        val before = checkout.shownTotal()
        checkout.binding!!.couponComponent.performClick()
        val request = shadowOf(checkout).nextStartedActivityForResult
        val coupon = Robolectric.buildActivity(CouponActivity::class.java, request.intent).setup().get()
        val input = coupon.findViewById<CustomTextInputEditText>(2131363082)
        val ok = coupon.findViewById<Button>(2131361985)

        input.setInputText("NOSUCHCODE")
        ok.performClick()
        assertEquals("The coupon code is not valid", snackbarText(coupon))
        assertFalse(coupon.isFinishing)

        input.setInputText("SAVE5")
        ok.performClick()
        // takeIf turns a false isFinishing into null, so the wait lasts until the accepted code
        // closes the form.
        waitFor("the coupon accepted") { coupon.isFinishing.takeIf { it } }
        // Activities built one by one aren't linked, so receiveResult gives the checkout the
        // form's result code and intent, matched to the intent of the request it recorded.
        shadowOf(checkout).receiveResult(request.intent, shadowOf(coupon).resultCode, shadowOf(coupon).resultIntent)
        val discounted = checkout.shownTotal()
        assertNotEquals(before, discounted)

        // The slot's prices and the order keep the coupon: the total changes only by the slot's delivery fee (a time of
        // day's fee, so the change depends on when the test runs)
        fun euros(text: String) = text.removePrefix("€").toBigDecimal()
        // The total less the delivery row, each parsed as BigDecimal after the euro sign is
        // dropped: a total of €50.38 with €2.50 delivery gives 47.88, a figure that booking a slot
        // must not move.
        fun lessDelivery() = euros(checkout.shownTotal()) - euros(shownTexts(checkout.binding!!.pricesLayout.deliveryPrice).first { it.startsWith("€") })
        val goods = lessDelivery()
        checkout.bookASlot()
        assertEquals(goods, lessDelivery())
        assertTrue(checkout.placeOrder().isNotEmpty())
    }
}
