package shop

import testsupport.waitFor
import android.widget.Button
import eu.garlatra.customer.domain.models.OrderPrices
import eu.garlatra.customer.views.activities.coupon.CouponActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
    fun aWrongCodeIsRefusedAndARightOneReturnsTheNewPrices() {
        // A coupon is for a basket: 12 Free Range Eggs (id 108, 3.99), over SAVE5's €40 minimum
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java,
            freshMarketIntent(ProductDetailsActivity::class.java).putExtra("tag_product_id", 108)).setup().get()
        waitFor("the product") { page.productDetails }
        page.binding!!.quantityText.text = "12"
        page.binding!!.addToCartButton.performClick()
        waitFor("the basket") { page.isFinishing.takeIf { it } }

        val intent = freshMarketIntent(CouponActivity::class.java).putExtra("tag_subtotal", 45.0)
            .putIntegerArrayListExtra("tag_coupon_ids", arrayListOf())
        val activity = Robolectric.buildActivity(CouponActivity::class.java, intent).setup().get()
        val input = activity.findViewById<CustomTextInputEditText>(2131363082)
        val ok = activity.findViewById<Button>(2131361985)

        input.setInputText("NOSUCHCODE")
        ok.performClick()
        waitFor("the refusal") { activity.viewModel.couponResult.value }
        assertFalse(activity.isFinishing)

        input.setInputText("SAVE5")
        ok.performClick()
        waitFor("the coupon accepted") { activity.isFinishing.takeIf { it } }
        assertEquals(40, shadowOf(activity).resultCode)
        assertNotNull(shadowOf(activity).resultIntent.getSerializableExtra("tag_orderprices") as OrderPrices?)
    }
}
