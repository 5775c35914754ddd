/*
 * Opens InvoiceActivity under Robolectric for the signed-in user's delivered order 1001 and checks
 * what it shows. It looks at the loaded rows, the ordered and delivered product counts, the
 * amounts row, the header picture, and which of the two bottom buttons shows with and without the
 * tag_opened_from_rate extra. The screen fills in asynchronously, so each read goes through
 * waitFor, which retries its block until it returns a non-null value.
 */
package orders

import testsupport.shownTexts
import testsupport.shownViews
import android.view.View
import android.widget.ImageView
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.InvoiceViewHolder
import eu.garlatra.customer.domain.models.OrderInvoiceInfo
import testsupport.waitFor
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.DeliveredProduct
import eu.garlatra.customer.domain.models.Header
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

        // The rows are polled until non-empty; the first one must be the order's Header, whose
        // first title line carries the order number.
        val rows = waitFor("the invoice rows") { activity.items.takeIf { it.isNotEmpty() } }
        assertEquals("Order #1001", (rows.first() as Header).titleLine1)
        assertTrue(rows.any { it is DeliveredProduct })
        // The adapter holds exactly the loaded rows, so each item gets a row in the list.
        assertTrue(activity.adapter!!.itemCount == rows.size)
        // Its three products are counted the same way as ordered and as delivered
        val texts = waitFor("the header's counts") { shownTexts(activity.window.decorView).takeIf { "3 " + activity.getString(R.string.products_delivered) in it } }
        // The delivered line must match a shown text exactly (the waitFor above tests list
        // membership), while the ordered line only has to start with its count and label.
        assertTrue(texts.toString(), texts.any { it.startsWith("3 " + activity.getString(R.string.products_ordered)) })
        // Its amounts, each with its name (the delivery fee charged labelled as such) and no pictures beside it
        val list = activity.binding!!.recyclerView as RecyclerView
        val at = rows.indexOfFirst { it is OrderInvoiceInfo }
        // The amounts row may lie outside the laid-out area, so each attempt scrolls to it; its
        // view holder stays null until it is bound.
        val invoice = waitFor("the invoice's amounts") { list.scrollToPosition(at); list.findViewHolderForAdapterPosition(at) as InvoiceViewHolder? }
        // Each field's shown texts with empty strings dropped, so the subtotal label counts as a
        // name alone. The amounts add up as 8.37 + 4.99 + 2.50 = 15.86, which both totals show.
        assertEquals(listOf(listOf("Order amount", "€8.37"), listOf("Groceries"), listOf("Delivery fee", "€4.99"), listOf("Small basket supplement", "€2.50"),
            listOf("Total", "€15.86"), listOf("Order total", "€15.86")),
            listOf(invoice.amountName, invoice.subtotalLabel, invoice.deliveryFee, invoice.supplement, invoice.totalPurchase, invoice.totalOrderCost)
                .map { row -> shownTexts(row).filter { it.isNotEmpty() } })
        // No ImageView is visible anywhere in the amounts row.
        assertEquals(emptyList<View>(), shownViews(invoice.itemView).filterIsInstance<ImageView>())
        // The header picture shows on the white screen and reads what its tap does
        val icon = waitFor("the header picture") { (activity.binding!!.iconView as ImageView).takeIf { it.width > 0 } }
        // The icon is drawn over a white bitmap of its own size, so a drawable that paints
        // nothing, or paints only white, leaves every pixel white.
        val drawn = Bitmap.createBitmap(icon.width, icon.height, Bitmap.Config.ARGB_8888)
        Canvas(drawn).apply { drawColor(Color.WHITE) }.let { icon.draw(it) }
        // Scanning the middle row of pixels finds at least one non-white pixel when the picture is
        // really visible on white.
        assertTrue((0 until icon.width).any { drawn.getPixel(it, icon.height / 2) != Color.WHITE })
        assertEquals("Close", icon.contentDescription)
        // The header picture is its only Close; opened from the rating's Get help, CLOSE shows and Email support doesn't
        val closeAndEmail = listOf(R.id.invoice_button_invoice_1, R.id.invoice_button_invoice_2)
        // By default invoice_button_invoice_1 is hidden and invoice_button_invoice_2 shown; the
        // copied intent with tag_opened_from_rate set to true reverses both.
        assertEquals(listOf(false, true), closeAndEmail.map { activity.findViewById<View>(it).isShown })
        val fromRate = Robolectric.buildActivity(InvoiceActivity::class.java, Intent(intent).putExtra("tag_opened_from_rate", true)).setup().get()
        assertEquals(listOf(true, false), closeAndEmail.map { fromRate.findViewById<View>(it).isShown })
    }
}
