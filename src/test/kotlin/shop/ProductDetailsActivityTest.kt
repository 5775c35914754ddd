package shop

import testsupport.waitFor
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class ProductDetailsActivityTest {

    @Test
    fun aProductOpensWithItsPriceAndIsAddedToTheBasketInTheChosenQuantity() {
        // Royal Gala Apples (id 102): 2.29, on special at 1.79
        val intent = freshMarketIntent(ProductDetailsActivity::class.java).putExtra("tag_product_id", 102)
        val controller = Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup()
        val activity = controller.get()

        val details = waitFor("the product") { activity.productDetails }
        val binding = activity.binding!!
        assertEquals("Royal Gala Apples (6 pack)", binding.productName.text.toString())
        assertEquals("€1.79", binding.specialPrice.text.toString())

        binding.quantityText.text = "2"
        binding.addToCartButton.performClick()

        waitFor("the screen closing with the added product") { activity.isFinishing.takeIf { it } }
        assertEquals(details.id, activity.intent.getIntExtra("tag_product_id", 0))
        assertEquals("2", activity.intent.getStringExtra("tag_product_count"))
    }
}
