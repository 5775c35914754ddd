package authorization

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import eu.garlatra.customer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import testsupport.AppTestRunner

@RunWith(AppTestRunner::class)
class CountryPagerTest {

    @Test
    fun theIrishLandingHasSixPagesAndEachShowsItsCountryImage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = CountryPagerAdapter(activity.supportFragmentManager, "ie", 4000)
        assertEquals(6, adapter.count)
        assertEquals(5, CountryPagerAdapter(activity.supportFragmentManager, "de", 4000).count)

        // The last page looks its image up by name (img_auth_6_ie_big), which must exist.
        val page = adapter.getItem(5)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(page.requireView().findViewById<ImageView>(R.id.image).drawable)
    }
}
