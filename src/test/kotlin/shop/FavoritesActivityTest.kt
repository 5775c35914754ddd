package shop

import eu.garlatra.customer.domain.models.Favorite
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.waitFor

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class FavoritesActivityTest {

    @Test
    fun theFavouritesOfTheStoreAreListed() {
        // As the shop menu's Favourites item opens it, for the store the user shops in
        val activity = Robolectric.buildActivity(FavoritesActivity::class.java, freshMarketIntent(FavoritesActivity::class.java))
            .setup().get()

        val favourites = waitFor("the favourites") { activity.favoriteItems.filterIsInstance<Favorite>().takeIf { it.isNotEmpty() } }
        // anna@example.com's two favourites in this store (stubs/backend Seed)
        assertEquals(listOf("Butter Croissants (4)", "Mature Cheddar 200g"), favourites.map { it.name })
    }
}
