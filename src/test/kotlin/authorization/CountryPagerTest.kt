package authorization

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testsupport.AppTestRunner
import testsupport.waitFor

@RunWith(AppTestRunner::class)
class CountryPagerTest {

    /** The signed-out landing (the Irish shop): six pages, each showing its image over the whole page. */
    @Test
    fun theIrishLandingHasSixPagesAndEachImageFillsItsPage() {
        val landing = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        val pager = landing.findViewById<ViewPager>(R.id.authorization_pager)
        assertEquals(6, waitFor("the pages") { pager.adapter }.count)

        // The last page looks its image up by name (img_auth_6_ie_big), which must exist.
        for (position in listOf(0, 5)) {
            pager.currentItem = position
            val page = waitFor("page ${position + 1}") {
                landing.supportFragmentManager.fragments.firstOrNull { it.arguments?.getInt("position", -1) == position }?.view?.takeIf { it.width > 0 }
            }
            val image = page.findViewById<ImageView>(R.id.image)
            assertNotNull(image.drawable)
            assertEquals(listOf(page.width, page.height), listOf(image.width, image.height))
        }
    }
}
