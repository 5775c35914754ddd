/*
 * Tests the search screen under Robolectric, starting each search from the store page with a given
 * text. They check which products the results show and that the no-results view gives way to
 * suggestions once new text is typed. Two tests change a result's basket quantity through its
 * quantity popup, then open the basket from the toolbar. They build the basket screen from the
 * intent the search started and check the product rows it lists.
 */
package shop

import testsupport.shownTexts
import testsupport.waitFor
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.ui.adapters.ProductViewHolder5
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.customviews.ActionToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.showsBackground
import testsupport.showsPicture
import testsupport.shownViews
import testsupport.tapWhereDrawn

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class SearchActivityTest {

    @Test
    fun aSearchFromTheStorePageShowsTheStoresMatchingProducts() {
        // The spaces around the text must not keep the search from matching the milk products.
        val search = searchFromTheStorePage("  milk ")

        val names = waitFor("the results shown") { search.shownResults().map { it.nameLabel.text.toString() }.takeIf { it.isNotEmpty() } }
        val field = (search.binding!!.toolbarView as ActionToolbar).searchEditText!!
        assertTrue(field.isShown && field.width > 0)
        // Its clear button shows its word
        assertTrue(showsPicture(search.findViewById(R.id.search_image_view), R.drawable.placeholder_clear))
        assertTrue("Whole Milk 2L" in names)
        // Only matching products may show; the bananas, a product of the same store, must not.
        assertTrue(names.none { it == "Bananas (5 pack)" })
    }

    @Test
    fun typingAfterASearchWithNoResultsHidesTheNoResultsViewAndSearchesTheText() {
        val search = searchFromTheStorePage("zzzz")
        val noResults = waitFor("the no-results view") { search.binding!!.activitySearchNoResultView.takeIf { it.isShown } }
        (search.binding!!.toolbarView as ActionToolbar).searchEditText!!.setText("milk")
        assertFalse(noResults.isShown)
        // Once typing pauses, the terms matching the typed text are suggested
        waitFor("the typed text's suggestions") { shownTexts(search.binding!!.recentSearchRv).takeIf { "Whole Milk 2L" in it } }
    }

    @Test
    fun aResultAddedFromItsQuantityPopupIsInTheBasket() {
        val search = searchFromTheStorePage("washing")
        fun tile() = waitFor("the result") { search.shownResults().firstOrNull { it.nameLabel.text.toString() == "Washing-up Liquid 500ml" } }
        tile()
        // Each tile shows one Add: its quantity label on the Add picture
        val adds = search.shownResults().map { t -> shownViews(t.itemView).count { showsBackground(it, R.drawable.bg_quantity_label_selected) || (it as? TextView)?.text?.toString() == "Add" } }
        assertEquals(List(adds.size) { 1 }, adds)
        // A tap on it opens the quantity popup
        tapWhereDrawn(tile().quantityLabel)
        // The popup is read from the application shadow, which keeps the latest popup window
        // shown; waitFor retries until one exists.
        val popup = waitFor("the quantity popup") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow }
        popup.contentView.findViewById<View>(R.id.plusBtn).performClick()
        // One plus gives 2, so the popup opens at 1 for a product not yet in the basket.
        assertEquals("2", popup.contentView.findViewById<TextView>(R.id.quantityTv).text.toString())
        // A touch outside the popup closes it
        popup.contentView.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        // The search view model's results must hold a value again once the basket add is answered.
        waitFor("the add answered") { search.viewModel.searchResults.value }
        // The tile shows its count in place of Add
        waitFor("the tile's count") { tile().quantityLabel.takeIf { it.isShown && it.text.toString() == "2" } }

        (search.binding!!.toolbarView as ActionToolbar).binding!!.contentView.performClick()
        val basket = Robolectric.buildActivity(CartActivity::class.java, shadowOf(search).nextStartedActivityForResult.intent).setup().get()
        val row = waitFor("the basket's row") {
            val list = basket.cartFragment?.binding?.recyclerView
            // The row's index in the adapter's items, counting only Product entries with that
            // name; -1 becomes null so the wait goes on until the basket loads.
            val index = basket.cartFragment?.cartAdapter?.mCartItems?.indexOfFirst { (it as? Product)?.name == "Washing-up Liquid 500ml" }?.takeIf { it >= 0 }
            // The row is scrolled to first, since a holder only exists for a laid-out position.
            if (list == null || index == null) null else { list.scrollToPosition(index); list.findViewHolderForAdapterPosition(index) as? ProductViewHolder5 }
        }
        assertEquals("Washing-up Liquid 500ml", row.name.text.toString())
        assertEquals("2", row.quantityValue.text.toString())
    }

    @Test
    fun aResultInTheBasketTakenDownToNoneInItsQuantityPopupLeavesTheBasket() {
        addFromProductPage(101) // Bananas (5 pack)
        // The basket starts with one banana pack and 2 of product 118, so the popup below must
        // open at 2.
        addFromProductPage(118, 2) // Washing-up Liquid 500ml
        val search = searchFromTheStorePage("washing")
        waitFor("the result") { search.shownResults().firstOrNull { it.nameLabel.text.toString() == "Washing-up Liquid 500ml" } }.addButton.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals("2", popup.contentView.findViewById<TextView>(R.id.quantityTv).text.toString())
        // Minus to 1, then the delete icon: the popup closes
        repeat(2) { popup.contentView.findViewById<View>(R.id.minusBtn).performClick() }
        assertTrue(!popup.isShowing)
        // Waits for the view model's subcategory results, which must hold a value once the removal
        // is answered.
        waitFor("the removal answered") { search.viewModel.subCategoryResults.value }

        (search.binding!!.toolbarView as ActionToolbar).binding!!.contentView.performClick()
        val basket = Robolectric.buildActivity(CartActivity::class.java, shadowOf(search).nextStartedActivityForResult.intent).setup().get()
        val list = waitFor("the basket") {
            // The wait holds until the basket's items include the bananas, so the rows read below
            // come from the loaded basket.
            basket.cartFragment?.takeIf { f -> f.cartAdapter?.mCartItems?.any { (it as? Product)?.name == "Bananas (5 pack)" } == true }?.binding?.recyclerView
        }
        // The basket's product rows, each scrolled to
        val names = (0 until list.adapter!!.itemCount).mapNotNull { position ->
            list.scrollToPosition(position)
            (waitFor("row $position") { list.findViewHolderForAdapterPosition(position) } as? ProductViewHolder5)?.name?.text?.toString()
        }
        // mapNotNull drops rows that aren't product rows; after the removal only the bananas may
        // remain.
        assertEquals(listOf("Bananas (5 pack)"), names)
    }
}
