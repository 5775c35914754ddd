/*
 * Robolectric tests that drive the address screens end to end: the signed-in address list, the add
 * and edit screen with its lookup, the remove question, and the address step that guests and
 * signed-in users without an address pass before the main screen. Robolectric does not start a
 * launched activity by itself, so each test takes the intent the previous screen started from its
 * shadow, builds the next activity from it and hands results back with receiveResult. Most tests
 * sign the test user in first; the guest test starts from the landing screen and the last one
 * starts the main screen with its own credentials. Loads are asynchronous, so every read of a
 * loaded view goes through waitFor, which polls until its block returns non-null.
 */
package account

import android.view.View
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import app.fragment.CartFragment
import testsupport.waitFor
import shop.startMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.isAtTop
import testsupport.shownViews
import android.widget.EditText
import android.widget.ImageView
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import testsupport.showsPicture
import testsupport.shownTexts
import org.robolectric.shadows.ShadowDialog
import eu.garlatra.customer.views.customviews.CustomCheckbox

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class AddAddressTest {

    /** The address rows the list shows. */
    private fun listedLines(list: AccountAddressesActivity) = rowTexts(list.findViewById(R.id.feed_list))

    @Test
    fun anAddressFoundWithTheLookupIsSavedAndListed() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        val list = Robolectric.buildActivity(AccountAddressesActivity::class.java).setup().get()
        // The address must be absent before the save, so the later check shows that this save
        // added it.
        assertTrue(listedLines(list).none { "18 Thomas Street" in it })
        // Its toolbar on top, and no field without a name
        assertTrue(isAtTop(list.findViewById(R.id.toolbar)))
        assertTrue(shownViews(list.window.decorView).none { it is EditText })
        list.findViewById<View>(R.id.add_item).performClick()
        // The add screen is started for a result, so its intent comes from
        // nextStartedActivityForResult, not nextStartedActivity.
        val addIntent = shadowOf(list).nextStartedActivityForResult.intent
        val add = Robolectric.buildActivity(AddressAddActivity::class.java, addIntent).setup().get()

        findAndSaveAddress(add, "Thomas Street")
        assertEquals(2, shadowOf(add).resultCode)
        // A fresh list screen loads the rows anew instead of relying on the first screen's adapter
        // picking up the change.
        val again = Robolectric.buildActivity(AccountAddressesActivity::class.java).setup().get()
        // The listed rows are the assertion message, so a failure shows what was listed.
        assertTrue(listedLines(again).toString(), listedLines(again).any { "18 Thomas Street" in it })
        // Each address row's edit and remove buttons show their words, also in the theme's colour the row paints them in
        val rows = again.findViewById<RecyclerView>(R.id.feed_list)
        // Only attached children are searched, and first throws if none of them has a remove
        // button.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<View>(R.id.removeIcon) != null }
        val buttons = listOf(row.findViewById<ImageView>(R.id.thumbnail), row.findViewById<ImageView>(R.id.removeIcon))
        assertTrue(showsPicture(buttons[0], R.drawable.placeholder_edit) && showsPicture(buttons[1], R.drawable.item_remove_icon))
        for (button in buttons) {
            // Each button is drawn over a white background and one row of pixels across its middle
            // is sampled; a button 48 pixels high is sampled at y = 24. Both white and the theme
            // colour must appear in that row.
            val drawn = Bitmap.createBitmap(button.width, button.height, Bitmap.Config.ARGB_8888)
            Canvas(drawn).apply { drawColor(Color.WHITE) }.let { button.draw(it) }
            val middle = (0 until button.width).map { drawn.getPixel(it, button.height / 2) }
            assertTrue(Color.WHITE in middle && again.getColor(R.color.appTheme) in middle)
        }
    }

    @Test
    fun anAddressEditedToBeTheDefaultIsListedAsTheDefault() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        // Searches only the attached children and keeps polling until one of them shows the
        // Pembroke Road text.
        fun workRow(list: AccountAddressesActivity) = list.findViewById<RecyclerView>(R.id.feed_list).let { rows ->
            waitFor("the Pembroke Road row") { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { "40 Pembroke Road" in shownTexts(it).joinToString(" ") } }
        }
        val list = Robolectric.buildActivity(AccountAddressesActivity::class.java).setup().get()
        // The row's unit view is gone before the edit, so it becoming visible later is what the
        // edit changed.
        assertEquals(View.GONE, workRow(list).findViewById<View>(R.id.unit).visibility)
        workRow(list).findViewById<View>(R.id.thumbnail).performClick()   // its edit button
        val editIntent = shadowOf(list).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(AddressAddActivity::class.java, editIntent).setup().get()
        // The save must wait until the countries have loaded and one is selected, as it does in
        // findAndSaveAddress.
        waitFor("the countries") { edit.selectedCountry.id }
        (edit.viewBinding!!.fourthItem as CustomCheckbox).checkbox.isChecked = true   // "make this my default address"
        edit.findViewById<View>(R.id.address_add_save).performClick()
        // takeIf turns false into null, so waitFor keeps polling until the edit screen finishes.
        waitFor("the saved address") { edit.isFinishing.takeIf { it } }
        val again = Robolectric.buildActivity(AccountAddressesActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, workRow(again).findViewById<View>(R.id.unit).visibility)
    }

    @Test
    fun removingAnAddressAsksAboutRemovingIt() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        val list = Robolectric.buildActivity(AccountAddressesActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.feed_list)
        waitFor("the address rows") { rows.childCount.takeIf { it > 0 } }
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { "40 Pembroke Road" in shownTexts(it).joinToString(" ") }
        row.findViewById<View>(R.id.removeIcon).performClick()
        // getLatestDialog can be null or an older, dismissed dialog, so the wait is for one that
        // is showing.
        val dialog = waitFor("the question") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // containsAll checks that the question and both buttons are shown, in any order.
        assertTrue(shownTexts(dialog.window!!.decorView).containsAll(listOf("Remove 40 Pembroke Road from your addresses?", "Delete", "Cancel")))
    }

    @Test
    fun aGuestWhoseAddressIsSavedGoesOnToTheMainScreen() {
        val landing = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        landing.findViewById<View>(R.id.click_handler_view_click_handler_3).performClick() // Continue as guest
        // The guest path starts the add screen with a plain start, not for a result.
        val add = Robolectric.buildActivity(AddressAddActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()

        findAndSaveAddress(add, "Thomas Street")
        // After the save the add screen starts the main screen itself instead of handing back a
        // result.
        val next = shadowOf(add).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor("the store page") { main.supportFragmentManager.findFragmentById(R.id.flContent) as? CartFragment }
    }

    @Test
    fun aSignedInUserWithNoAddressGetsAStorePageAfterGivingOne() {
        val main = startMainScreen("eve@example.com", "Password3!")
        // peekNextStartedActivityForResult leaves the intent in place, so addAddressFor can still
        // take it.
        waitFor("the address screen") { shadowOf(main).peekNextStartedActivityForResult() }
        addAddressFor(main, "Galway Shop")
        // The stores are those for her new address, and the page is the first one's
        val page = waitFor("the store page") { main.supportFragmentManager.findFragmentById(R.id.flContent) as? CartFragment }
        assertTrue(main.storesBody!!.primaryAddress!!, main.storesBody!!.primaryAddress!!.startsWith("9 Shop Street"))
        assertEquals(main.storesBody!!.stores!!.first().storeId, page.requireArguments().getInt("tag_store_id"))
    }
}
