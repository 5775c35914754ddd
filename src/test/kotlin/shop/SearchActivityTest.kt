package shop

import testsupport.waitFor
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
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
class SearchActivityTest {

    @Test
    fun aSearchListsTheStoresMatchingProducts() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java, freshMarketIntent(SearchActivity::class.java)).setup().get()

        activity.performSearch("  milk ")

        val found = waitFor("the search results") { activity.productList.takeIf { it.isNotEmpty() } }
        assertEquals("milk", activity.lastQuery.trim())
        assertTrue(found.any { it.name == "Whole Milk 2L" })
        assertTrue(found.none { it.name == "Bananas (5 pack)" })
    }
}
