package shop

import testsupport.waitFor
import app.result.ApiResult
import com.appsflyer.AppsFlyerLib
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class CheckoutActivityTest {

    @Test
    fun aSlotAndATipArePickedAndTheOrderIsPlaced() {
        TestApp.backend.acceptPayments(true)
        // AppsFlyer's event sending runs code the SDK defines at run time as Android bytecode, which a JVM can't load
        // (the event task dies, and Crashlytics ends the process): the SDK is stopped, as a user's opt-out stops it.
        AppsFlyerLib.getInstance().stop(true, RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java,
            freshMarketIntent(ProductDetailsActivity::class.java).putExtra("tag_product_id", 111)).setup().get()
        waitFor("the product") { page.productDetails }
        page.binding!!.quantityText.text = "8"
        page.binding!!.addToCartButton.performClick()
        waitFor("the basket") { page.isFinishing.takeIf { it } }

        loadStripeKey()
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, freshMarketIntent(CheckoutActivity::class.java)).setup().get()
        val info = waitFor("the checkout") { activity.checkoutInfo?.takeIf { activity.deliveryAddress != null } }

        val day = info.dateDates!!.first { !it.times.isNullOrEmpty() }
        activity.storeDeliverySlot(day, day.times!![0], null, false)
        activity.selectedTip = info.tips!!.first { (it.percent ?: 0) > 0 }
        activity.applyTip()
        waitFor("the prices with the tip") { activity.checkoutInfo?.checkoutOrderPrices?.tipFee?.takeIf { it.isNotEmpty() } }

        CheckoutActivity.submitOrder(activity)
        val placed = waitFor("the order") { activity.viewModel.paymentMethodsState.value as ApiResult<*>? } // the placed order's state (CheckoutStateSetter kind 2)
        assertEquals(Status.SUCCESS, placed.status)
        waitFor("the order number") { activity.orderId.takeIf { it != 0 } }
        assertNotEquals(0, activity.orderId)
    }
}
