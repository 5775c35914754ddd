/*
 * Walks the leaflet flow under Robolectric: it switches the main screen's bottom navigation to
 * More, taps the leaflets entry and builds the leaflets activity from the intent that tap started.
 * Its first row must show this week's offers. A tap on that row must start a VIEW intent, and the
 * test fetches the intent's URL over HTTP to check that it serves a real PDF.
 */
package quanomex

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.checkout.ui.BottomNavItemType
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLeaflets.StoreLeafletsActivity
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.shownTexts
import testsupport.waitFor
import java.net.HttpURLConnection
import java.net.URL

/** The store leaflets, from the More tab: a tap on this week's leaflet opens its PDF. */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class StoreLeafletsTest {

    @Test
    fun aTappedLeafletOpensItsFile() {
        val main = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup().get()
        (main.viewBinding!!.toolbarView as CustomBottomNavigationView).updateSelectedItem(BottomNavItemType.More)
        waitFor("the More tab") { main.findViewById<View>(R.id.more_leaflets) }.performClick()
        // nextStartedActivity returns the intent that the More-tab tap queued, so the leaflets
        // screen starts with the same extras a real tap would pass.
        val leaflets = Robolectric.buildActivity(StoreLeafletsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        val row = waitFor("the leaflet") {
            // The block returns null until the adapter has data and row 0 is laid out.
            leaflets.findViewById<RecyclerView>(R.id.store_leaflets_list).findViewHolderForAdapterPosition(0)?.itemView
        }
        assertTrue(shownTexts(row).toString(), "This week's offers" in shownTexts(row))
        row.performClick()

        val view = shadowOf(leaflets).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        val file = URL(view.dataString).openConnection() as HttpURLConnection   // what the phone's viewer loads
        assertEquals(200, file.responseCode)
        assertEquals("application/pdf", file.contentType)
        // ISO-8859-1 maps each byte to one char, so binary PDF bytes decode without loss and the
        // "%PDF-" header is compared byte for byte.
        assertTrue(file.inputStream.use { String(it.readBytes(), Charsets.ISO_8859_1) }.startsWith("%PDF-"))
    }
}
