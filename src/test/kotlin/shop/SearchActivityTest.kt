package shop

import testsupport.waitFor
import eu.garlatra.customer.views.customviews.ActionToolbar
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class SearchActivityTest {

    @Test
    fun aSearchFromTheStorePageShowsTheStoresMatchingProducts() {
        val search = searchFromTheStorePage("  milk ")

        val names = waitFor("the results shown") { search.shownResults().map { it.nameLabel.text.toString() }.takeIf { it.isNotEmpty() } }
        val field = (search.binding!!.toolbarView as ActionToolbar).searchEditText!!
        assertTrue(field.isShown && field.width > 0)
        assertTrue("Whole Milk 2L" in names)
        assertTrue(names.none { it == "Bananas (5 pack)" })
    }
}
