package shop

import android.view.View
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.fragment.CartFragment
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.inOneRow
import testsupport.isAtTop
import testsupport.showsPicture
import testsupport.shownTexts
import testsupport.waitFor

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class FavoritesActivityTest {

    @Test
    fun theStorePagesFavouritesButtonListsTheFavouritesOfTheStore() {
        val main = startMainScreen()
        val page = waitFor("the first store page") { main.supportFragmentManager.findFragmentById(R.id.flContent) as? CartFragment }
        waitFor("the page's favourites button") { page.view?.findViewById<View>(R.id.share_container_1) }.performClick()
        val activity = Robolectric.buildActivity(FavoritesActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent)
            .setup().get()

        val list = activity.binding!!.third as RecyclerView
        waitFor("the favourites") { list.takeIf { it.childCount > 0 } }
        val shown = list.allRowTexts()
        // anna@example.com's two favourites in this store (stubs/backend Seed)
        assertTrue(shown.toString(), shown.containsAll(listOf("Butter Croissants (4)", "Mature Cheddar 200g")))
        // Each row's plus shows its sign; with one unavailable favourite the list offers no show-more toggle, and no
        // "Show more" reads where nothing would show more
        assertTrue(list.children.mapNotNull { it.findViewById<ImageView>(R.id.imagePercentage) }.toList()
            .let { pluses -> pluses.isNotEmpty() && pluses.all { showsPicture(it, R.drawable.placeholder_plus) } })
        assertFalse(shown.toString(), "Show more" in shown)
        // No row waits on a quantity change
        assertTrue(list.children.none { it.findViewById<View>(R.id.progressComponent)?.isShown == true })
        assertTrue(isAtTop(activity.binding!!.fourth as View))
        // Each row shows its quantity once, in its badge; + adds one at 0, and a tap on the badge gives way to "Remove one"
        // and the quantity side by side, which with + still change it
        assertTrue(shown.toString(), "0" !in shown && "Remove one" !in shown)
        fun cheddar() = waitFor("the cheddar's row") { list.children.firstOrNull { "Mature Cheddar 200g" in shownTexts(it) } }
        cheddar().findViewById<View>(R.id.imagePercentage).performClick()
        assertEquals(listOf("1"), waitFor("the cheddar added") { shownTexts(cheddar()).filter { it == "1" }.takeIf { it.isNotEmpty() } })
        cheddar().findViewById<View>(R.id.txtSale).performClick()
        val open = waitFor("the cheddar's stepper") { cheddar().takeIf { it.findViewById<View>(R.id.parentLayoutTag).isShown } }
        assertTrue(inOneRow(listOf(open.findViewById(R.id.viewFirst), open.findViewById(R.id.txtQuantity))))
        open.findViewById<View>(R.id.imagePercentage).performClick()
        waitFor("the cheddar at 2") { cheddar().takeIf { shownTexts(it).filter { t -> t == "2" } == listOf("2") } }
        cheddar().findViewById<View>(R.id.viewFirst).performClick()
        waitFor("the cheddar back at 1") { cheddar().takeIf { shownTexts(it).filter { t -> t in listOf("1", "2") } == listOf("1") } }
    }
}
