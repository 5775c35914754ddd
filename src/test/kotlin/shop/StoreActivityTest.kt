package shop

import testsupport.waitFor
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.views.activities.store.StoreActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class StoreActivityTest {

    @Test
    fun aCategoryOfTheStoreListsItsSubcategoriesWithTheirProducts() {
        val intent = freshMarketIntent(StoreActivity::class.java)
            .putExtra("tag_category_id", 1).putExtra("tag_category_name", "Fruit & Veg")
        val activity = Robolectric.buildActivity(StoreActivity::class.java, intent).setup().get()

        val categories = waitFor("the category's sections") { activity.categoryList?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Fruit", "Vegetables"), categories.map { (it as CategoryProductsAndSubCategories).name })
        assertEquals("Bananas (5 pack)", (categories[0] as CategoryProductsAndSubCategories).products!![0].name)
        assertEquals(listOf("Fruit", "Vegetables"), activity.sectionItems.map { it.name })
    }
}
