package orders

import testsupport.waitFor
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.ui.adapters.ProductViewHolder
import eu.garlatra.customer.domain.models.ExistingOrderCartTitle
import eu.garlatra.customer.domain.models.ExistingProducts
import eu.garlatra.customer.views.activities.existingOrderCart.ExistingOrderCartActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class ExistingOrderCartActivityTest {

    @Test
    fun theLiveOrdersItemsAreShownAndOneMoreIsAdded() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)
        val intent = Intent(app, ExistingOrderCartActivity::class.java).putExtra("order_id", 1002)
            .putExtra("tag_store_id", 1).putExtra("tag_store_name", "Fresh Market")
            .putExtra("tag_city_name", "Dublin").putExtra("tag_city_id", 1)
        val activity = Robolectric.buildActivity(ExistingOrderCartActivity::class.java, intent).setup().get()

        waitFor("the order's items") { activity.cartItems.takeIf { it.isNotEmpty() } }
        assertEquals("Your basket", (activity.cartItems[0] as ExistingOrderCartTitle).title)
        val bananas = activity.cartItems[1] as ExistingProducts
        assertEquals(listOf(1, 2), activity.productList.map { (it as ExistingProducts).quantity })

        val list = activity.findViewById<RecyclerView>(2131364078)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        (list.findViewHolderForAdapterPosition(1) as ProductViewHolder).plusButton.performClick()

        waitFor("one more in the order") { bananas.quantity.takeIf { it == 2 } }
        activity.reloadOrderCart()
        waitFor("the order read again") { activity.productList.takeIf { it.isNotEmpty() } }
        assertEquals(2, (activity.productList[0] as ExistingProducts).quantity)
    }
}
