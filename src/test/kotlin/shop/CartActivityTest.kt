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
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.RecommendedProductViewHolder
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

    @Test
    fun aDragOnTheBasketsSuggestionsClosesTheOpenQuantityStepper() {
        addFromProductPage(101) // Bananas
        addFromProductPage(107) // Whole Milk 2L
        val cartScreen = Robolectric.buildActivity(CartActivity::class.java, freshMarketIntent(CartActivity::class.java)).setup().get()
        val fragment = waitFor("the basket") { cartScreen.cartFragment?.takeIf { it.cartAdapter != null } }
        // 20 of each (the most a product takes) is over the branch's free-delivery basket, so no basket message
        // holds the checkout back
        for (id in listOf(101, 107)) {
            val product = fragment.cart!!.cartItems!!.products!!.first { it.id == id }
            product.quantity = 20
            CartController(fragment).updateQuantity(product, true)
            waitFor("the new quantity") { fragment.isLoading.takeIf { !it } }
        }
        fragment.loadData()
        waitFor("the basket read again") { fragment.cartAdapter?.takeIf { fragment.getTotalPrice() >= 60 } }

        fragment.binding!!.checkoutButton.performClick()
        val suggestions = waitFor("the suggestions grid") { cartScreen.loadingFragment?.adapter?.takeIf { it.itemCount > 0 } }
        val grid = cartScreen.loadingFragment!!.recyclerView!!
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        (grid.findViewHolderForAdapterPosition(0) as RecommendedProductViewHolder).quantityBadge.performClick()
        waitFor("the first suggestion's stepper") { suggestions.takeIf { it.selectedPosition == 0 } }

        val t = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 1200f, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500f, 600f, 0))
        assertEquals(RecyclerView.NO_POSITION, suggestions.selectedPosition)
    }
}
