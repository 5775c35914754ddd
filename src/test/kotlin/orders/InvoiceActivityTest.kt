package orders

import testsupport.shownTexts
import testsupport.waitFor
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.DeliveredProduct
import eu.garlatra.customer.domain.models.Header
import eu.garlatra.customer.domain.models.OrderInvoiceInfo
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.InvoiceViewHolder
import eu.garlatra.customer.views.activities.orderData.InvoiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class InvoiceActivityTest {

    @Test
    fun theDeliveredOrdersInvoiceListsItsProducts() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)
        val intent = Intent(app, InvoiceActivity::class.java).putExtra("tag_order_id", 1001)
        val activity = Robolectric.buildActivity(InvoiceActivity::class.java, intent).setup().get()

        val rows = waitFor("the invoice rows") { activity.items.takeIf { it.isNotEmpty() } }
        assertEquals("Order #1001", (rows.first() as Header).titleLine1)
        assertTrue(rows.any { it is DeliveredProduct })
        assertTrue(activity.adapter!!.itemCount == rows.size)
        // Its three products are counted the same way as ordered and as delivered
        val texts = waitFor("the header's counts") { shownTexts(activity.window.decorView).takeIf { "3 " + activity.getString(R.string.products_delivered) in it } }
        assertTrue(texts.toString(), texts.any { it.startsWith("3 " + activity.getString(R.string.products_ordered)) })
        // The amounts (scrolled to): the delivery fee charged is labelled as such
        val list = activity.binding!!.recyclerView as RecyclerView
        val amounts = rows.indexOfFirst { it is OrderInvoiceInfo }
        list.scrollToPosition(amounts)
        val fee = waitFor("the amounts") { list.findViewHolderForAdapterPosition(amounts) as InvoiceViewHolder? }.deliveryFee
        assertEquals(listOf("Delivery fee", "€4.99"), shownTexts(fee).filter { it.isNotEmpty() })
    }
}
