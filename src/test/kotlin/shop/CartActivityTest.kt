package shop

import testsupport.waitFor
import android.app.Activity
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import app.cart.CartController
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.noteForShopper.ElleTiaActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class CartActivityTest {

    private fun addFromProductPage(productId: Int) {
        val intent = freshMarketIntent(ProductDetailsActivity::class.java).putExtra("tag_product_id", productId)
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup().get()
        waitFor("product $productId") { page.productDetails }
        page.binding!!.addToCartButton.performClick()
        waitFor("product $productId in the basket") { page.isFinishing.takeIf { it } }
    }

    @Test
    fun twoProductsAndANoteAreInTheBasketAndAQuantityChanges() {
        addFromProductPage(101) // Bananas
        addFromProductPage(107) // Whole Milk 2L

        val app = (RuntimeEnvironment.getApplication() as TestApp)
        val note = Robolectric.buildActivity(ElleTiaActivity::class.java,
            Intent(app, ElleTiaActivity::class.java).putExtra("product_id", 101)).setup().get()
        note.saveNotes("Not too ripe please")
        waitFor("the note saved") { note.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(note).resultCode)

        val cartScreen = Robolectric.buildActivity(CartActivity::class.java, freshMarketIntent(CartActivity::class.java)).setup().get()
        val fragment = waitFor("the cart fragment") { cartScreen.cartFragment }
        val products = waitFor("the basket") { fragment.cart?.cartItems?.products?.takeIf { p -> p.any { it.id == 101 } && p.any { it.id == 107 } } }
        val bananas = products.first { it.id == 101 }
        assertEquals("Not too ripe please", bananas.instructions)
        assertEquals(1, bananas.quantity)

        bananas.quantity = 3
        CartController(fragment).updateQuantity(bananas, true)
        fragment.loadData()
        waitFor("the new quantity") {
            fragment.cart?.cartItems?.products?.firstOrNull { it.id == 101 }?.takeIf { it.quantity == 3 }
        }
        assertEquals(products.size, fragment.cart!!.cartItems!!.products!!.size)
    }
}
