/*
 * Checks the path from the first store page's all-categories button, through the category tree,
 * into a store category screen. Each click's started intent is handed to the next buildActivity.
 * Along the way it checks the tree's toolbar pictures, the category's section labels with their
 * placement and contrast, and the first product row.
 */
package shop

import testsupport.shownTexts
import testsupport.waitFor
import android.graphics.Rect
import android.view.View
import app.ui.adapters.FilterViewHolder
import androidx.recyclerview.widget.RecyclerView
import app.fragment.CartFragment
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.customviews.ActionToolbar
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
import testsupport.isAtTop
import testsupport.showsPicture

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class StoreActivityTest {

    @Test
    fun aCategoryOfTheStoreShowsItsSubcategoriesWithTheirProducts() {
        // The first store page's all-categories button, then Fruit & Veg in the category tree
        val main = startMainScreen()
        val page = waitFor("the first store page") { main.supportFragmentManager.findFragmentById(R.id.flContent) as? CartFragment }
        waitFor("the page's all-categories button") { page.view?.findViewById<View>(R.id.followView) }.performClick()
        // The all-categories button starts the tree with a plain start, so its intent is taken
        // from nextStartedActivity.
        val tree = Robolectric.buildActivity(CategoriesTreeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val categories = tree.binding!!.extra as RecyclerView
        // The block yields the toolbar only once the category list has rows, so its position is
        // checked on a filled tree.
        assertTrue(isAtTop(waitFor("the tree") { tree.findViewById<View>(R.id.toolbarAction).takeIf { categories.childCount > 0 } }))
        // Its toolbar's back, search and basket buttons show their words; the promotion picture, which only a store's
        // aisle shows, is not drawn
        val bar = tree.findViewById<ActionToolbar>(R.id.toolbarAction).binding!!
        assertTrue(showsPicture(bar.rootView, R.drawable.ic_arrow_back) && showsPicture(bar.actionView, R.drawable.ic_search) &&
            showsPicture(bar.countryPicker, R.drawable.placeholder_basket))
        assertFalse(bar.inputView.isShown)
        // Only rows already attached are searched, so Fruit & Veg must be laid out without
        // scrolling; the whole row takes the click.
        waitFor("Fruit & Veg in the tree") { (0 until categories.childCount).map { categories.getChildAt(it) }.firstOrNull { "Fruit & Veg" in shownTexts(it) } }
            .performClick()
        // The tree starts the category screen for a result, so its intent comes from
        // nextStartedActivityForResult.
        val activity = Robolectric.buildActivity(StoreActivity::class.java, shadowOf(tree).nextStartedActivityForResult.intent).setup().get()

        val sections = activity.binding!!.pagerSlide
        waitFor("the category's sections") { sections.takeIf { it.childCount > 0 } }
        // Each section with the count of its products, all on screen, on its highlight (the chosen one's and the others')
        assertEquals(listOf("Fruit", "3", "Vegetables", "3"), shownTexts(sections).filter { it.isNotEmpty() })
        // A view's rectangle in screen coordinates, built from its on-screen origin plus its width
        // and height.
        fun View.onScreen() = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }
        for (row in (0 until sections.childCount).map { sections.getChildViewHolder(sections.getChildAt(it)) as FilterViewHolder }) {
            for (text in listOf(row.category, row.price)) {
                // Each label must lie wholly inside its row's container and reach a contrast of at
                // least 4.5 to 1 against the pixel beside it, sampled after the row is drawn on
                // white.
                assertTrue(row.container.onScreen().contains(text.onScreen()) && text.contrastWithItsBackground(row.itemView) >= 4.5)
            }
        }
        // The block stays null until the first product row shows Bananas, so the check waits for
        // loaded products.
        val first = waitFor("the first section's products") { activity.binding!!.rightList.findViewHolderForAdapterPosition(0)?.itemView?.let { shownTexts(it) }?.takeIf { "Bananas (5 pack)" in it } }
        // The row's texts serve as the failure message when they lack the section name.
        assertTrue(first.toString(), "Fruit" in first)
    }
}
