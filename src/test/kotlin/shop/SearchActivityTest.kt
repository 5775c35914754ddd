package shop

import testsupport.waitFor
import android.view.View
import android.view.inputmethod.EditorInfo
import app.fragment.CartFragment
import app.databinding.ConditionalLayoutBinding
import app.ui.adapters.ProductViewHolder4
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.customviews.ActionToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class SearchActivityTest {

    @Test
    fun aSearchFromTheStorePageShowsTheStoresMatchingProducts() {
        val main = startMainScreen()
        val page = waitFor("the first store page") { main.supportFragmentManager.findFragmentById(R.id.flContent) as? CartFragment }
        ((page.binding!!.second as ConditionalLayoutBinding).view as View).performClick()
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()

        val field = (activity.binding!!.toolbarView as ActionToolbar).searchEditText!!
        field.setText("  milk ")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        val results = activity.binding!!.searchResultsRv
        val names = waitFor("the results shown") {
            (0 until results.childCount).mapNotNull { (results.getChildViewHolder(results.getChildAt(it)) as? ProductViewHolder4)?.nameLabel?.text?.toString() }
                .takeIf { it.isNotEmpty() }
        }
        assertTrue(field.isShown && field.width > 0)
        assertTrue("Whole Milk 2L" in names)
        assertTrue(names.none { it == "Bananas (5 pack)" })
    }
}
