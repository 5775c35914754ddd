/*
 * Drives the signed-in main screen from the first store page: back to the store list, and through
 * the all-categories button to the category tree. The private shown() reads whichever fragment
 * fills the content frame, so each test waits on its type to know which page is up. Checks cover
 * the live-order buttons' pictures and descriptions, the store logos' names and colours, the store
 * page's labels, and the store and city extras it passes on.
 */
package shop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.fragment.CartFragment
import app.stores.StoresFragment
import app.ui.adapters.SpacerViewHolder
import app.ui.adapters.StoreHolder
import androidx.core.view.children
import testsupport.shownTexts
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.showsPicture
import testsupport.waitFor

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class StoreListTest {

    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.flContent)

    @Test
    fun backOnTheFirstStorePageShowsTheStoreList() {
        val main = startMainScreen()
        val page = waitFor("the first store page") { main.shown() as? CartFragment }
        // Anna's order on its way: the page's live-order button says what it opens
        val pageButton = waitFor("the page's live-order button") { page.view!!.findViewById<ImageView>(R.id.cart_footer_icon).takeIf { it.isShown } }
        assertTrue(showsPicture(pageButton, R.drawable.order_footer))
        // The icon's description must match the words that the store list's own live-order button
        // carries further down.
        assertEquals("Your live orders", pageButton.contentDescription)

        // The main screen answers back here by putting the store list in the content frame, which
        // the next wait looks for.
        main.onBackPressedDispatcher.onBackPressed()

        val list = waitFor("the store list") { (main.shown() as? StoresFragment)?.takeIf { it.isVisible } }
        val grid = waitFor("the stores' logos") { list.view!!.findViewById<RecyclerView>(R.id.stores_list).takeIf { it.childCount > 0 } }
        // Names are compared, in the main screen's stores order, against only the attached
        // children, so every store must fit on screen at once.
        assertEquals(main.storesBody!!.stores!!.map { it.name }, (0 until grid.childCount).map { grid.getChildAt(it).contentDescription })
        // Each store's logo is drawn in a colour of its own, so a user tells the stores apart
        fun drawnColour(logo: View) = Bitmap.createBitmap(logo.width, logo.height, Bitmap.Config.ARGB_8888)
            .also { logo.draw(Canvas(it)) }.getPixel(logo.width / 2, logo.height / 2)
        val logos = (0 until grid.childCount).map { (grid.getChildViewHolder(grid.getChildAt(it)) as StoreHolder).logo }
        // Retried until the three centre colours differ, which also pins the grid at three logos.
        waitFor("three logos apart") { logos.map { drawnColour(it) }.takeIf { it.distinct().size == 3 } }
        // Anna's order on its way: the live-order button says what it is
        val liveOrder = waitFor("the live-order button") { list.view!!.findViewById<View>(R.id.stores_live_order).takeIf { it.isShown } }
        assertEquals("Your live orders", liveOrder.contentDescription)
    }

    @Test
    fun theStorePageHandsItsStoreAndCityToTheScreensItOpens() {
        val main = startMainScreen()
        val page = waitFor("the first store page") { main.shown() as? CartFragment }
        // The button is clicked only after the page has its city name, so the opened intent
        // carries the branch's values.
        waitFor("the branch's store and city") { page.cityName.takeIf { it.isNotEmpty() } }
        val allCategories = waitFor("the page's all-categories button") { page.view!!.findViewById<View>(R.id.followView) }
        // Its search bar and its buy-again banner (Anna has ordered here before) say what they open
        assertEquals(listOf("Search products"), shownTexts(page.view!!.findViewById(R.id.cart_checkout_bar)))
        val rows = page.view!!.findViewById<RecyclerView>(R.id.cart_list)
        // The buy-again banner is the first attached row whose holder is a SpacerViewHolder; first
        // throws if no such row is on screen.
        val buyAgain = rows.children.first { rows.getChildViewHolder(it) is SpacerViewHolder }
        assertEquals(listOf("Buy again from your past orders"), shownTexts(buyAgain))

        allCategories.performClick()

        val opened = shadowOf(main).nextStartedActivity
        assertEquals(CategoriesTreeActivity::class.java.name, opened.component!!.className)
        // Anna's first store: Fresh Market's Capel Street branch, in Dublin (stubs/backend Seed)
        assertEquals("Fresh Market", opened.getStringExtra("tag_store_name"))
        assertEquals("Dublin", opened.getStringExtra("tag_city_name"))
        // The default 0 differs from the expected id, so a missing extra fails the check.
        assertEquals(1, opened.getIntExtra("tag_city_id", 0))
    }
}
