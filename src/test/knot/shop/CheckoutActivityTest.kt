package shop

import app.result.ApiResult
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class CheckoutActivityTest {

    @Test
    fun aSlotAndATipArePickedAndTheOrderIsPlaced() {
        TestApp.backend.acceptPayments(true)
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java,
            freshMarketIntent(ProductDetailsActivity::class.java).putExtra("tag_product_id", 111)).setup().get()
        waitFor("the product") { page.productDetails }
        page.binding!!.quantityText.text = "8"
        page.binding!!.addToCartButton.performClick()
        waitFor("the basket") { page.isFinishing.takeIf { it } }

        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, freshMarketIntent(CheckoutActivity::class.java)).setup().get()
        val info = waitFor("the checkout") { activity.checkoutInfo?.takeIf { activity.deliveryAddress != null } }

        val day = info.dateDates!!.first { !it.times.isNullOrEmpty() }
        activity.storeDeliverySlot(day, day.times!![0], null, false)
        activity.selectedTip = info.tips!!.first { (it.percent ?: 0) > 0 }
        activity.applyTip()
        waitFor("the prices with the tip") { activity.checkoutInfo?.checkoutOrderPrices?.tipFee?.takeIf { it.isNotEmpty() } }

        CheckoutActivity.submitOrder(activity)
        val placed = waitFor("the order") { activity.viewModel.placeOrderState.value as ApiResult<*>? }
        assertEquals(Status.SUCCESS, placed.status)
        waitFor("the order number") { activity.orderId.takeIf { it != 0 } }
        assertNotEquals(0, activity.orderId)
    }
}
