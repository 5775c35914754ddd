package quanomex

import testsupport.shownTexts
import testsupport.waitFor
import android.Manifest
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import app.storelocator.StoreLocatorMapFragment
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

/** Finding a store in the store locator (location granted; no maps engine here, the list works) and opening it. */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class StoreLocatorTest {

    @Test
    fun aStoreIsFoundAndItsDetailsOpen() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(StoreLocatorActivity::class.java).setup().get()

        val map = waitFor("the store list") { (activity.storeLocatorFragment as StoreLocatorMapFragment?)?.takeIf { it.stores.isNotEmpty() } }
        val store = map.stores.first()
        fun list(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val rows = list(map.requireView())!!
        val row = waitFor("the first store's row") { rows.findViewHolderForAdapterPosition(0)?.itemView }
        assertTrue(shownTexts(row).toString(), store.name in shownTexts(row))
        row.performClick()

        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(QuanomexStoreDetailsActivity::class.java.name, intent.component?.className)
        val details = Robolectric.buildActivity(QuanomexStoreDetailsActivity::class.java, intent).setup().get()
        assertEquals(store.name, details.binding!!.textViewStoreName.text.toString())
        assertTrue(details.binding!!.textViewAddress.text.contains(store.postcode))
    }
}
