/*
 * Tests the store locator: the first test grants location up front, waits for the map fragment's
 * stores, checks the button pictures and the search hint, then opens the first store's details and
 * goes back. It then searches by town through the store info fragment and checks that the map
 * fragment's list and search bar show the result. The second test grants only approximate location
 * through the permission callback and checks that stores still load. The search bar reference is
 * taken before details open, so later taps target the list screen.
 */
package quanomex

import testsupport.shownTexts
import testsupport.waitFor
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import app.storelocator.StoreLocatorMapFragment
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import eu.garlatra.customer.R
import testsupport.showsPicture
import testsupport.tapWhereDrawn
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
        // With both permissions granted before setup, the activity finds location already held;
        // the second test covers the request path instead.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(StoreLocatorActivity::class.java).setup().get()

        // The block returns null until the fragment exists and its stores have loaded.
        val map = waitFor("the store list") { (activity.storeLocatorFragment as StoreLocatorMapFragment?)?.takeIf { it.stores.isNotEmpty() } }
        val store = map.stores.first()
        // Its buttons say what they do (near me, back); its search bar says what it searches by
        val v = map.requireView()
        assertTrue(showsPicture(v.findViewById(R.id.store_locator_map_image_view_store_locator_map_1), R.drawable.placeholder_near_me) &&
            showsPicture(v.findViewById(R.id.store_locator_map_image_view_store_locator_map_2), R.drawable.ic_arrow_back))
        val searchBar = v.findViewById<TextView>(R.id.search_text)
        assertEquals(listOf("Town, county or store name"), shownTexts(v.findViewById(R.id.search)))
        // This is a depth-first search that returns the view itself if it is a RecyclerView, else
        // the first match among a ViewGroup's children, or null for a leaf view.
        fun list(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val rows = list(map.requireView())!!
        val row = waitFor("the first store's row") { rows.findViewHolderForAdapterPosition(0)?.itemView }
        // The row must show the same store that stores.first() returned, so list order and model
        // order agree.
        assertTrue(shownTexts(row).toString(), store.name in shownTexts(row))
        row.performClick()

        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(QuanomexStoreDetailsActivity::class.java.name, intent.component?.className)
        val details = Robolectric.buildActivity(QuanomexStoreDetailsActivity::class.java, intent).setup().get()
        assertEquals(store.name, details.binding!!.textViewStoreName.text.toString())
        assertTrue(details.binding!!.textViewAddress.text.contains(store.postcode))
        // Its toolbar's button reads what its tap does: back to the store list
        val back = details.binding!!.quanomexToolbar.buttonChatWithUs
        assertEquals("Back", back.text.toString())
        back.performClick()
        assertTrue(details.isFinishing)

        // A tap on the list's search bar opens the store search
        tapWhereDrawn(searchBar)
        // The wait needs the info fragment both added and laid out, so that its input and button
        // exist and have a drawn position for tapWhereDrawn.
        val search = waitFor("the store search") { activity.storeInfoFragment?.takeIf { it.isAdded && it.view?.isLaidOut == true } }.requireView()
        search.findViewById<TextView>(R.id.store_search_input).setText("Cork")
        tapWhereDrawn(search.findViewById(R.id.store_search_button))
        // The map lists the one store in Cork, and its bar shows what was searched
        val found = waitFor("the stores found") { map.view?.takeIf { it.isLaidOut && !activity.mProgressBar.isShowing } }
        // Exactly one store is expected for the searched town, and no others.
        assertEquals(listOf("Fresh Market Cork"), map.stores.map { it.name })
        assertEquals(listOf("Cork"), shownTexts(found.findViewById(R.id.search)))
    }

    @Test
    fun anApproximateLocationOnlyStillListsTheStores() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        val activity = Robolectric.buildActivity(StoreLocatorActivity::class.java).setup().get()
        // Asked for its location, the user allows only an approximate one
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // The result array follows the request's order, granting coarse location and denying every
        // other permission; for example, [fine, coarse] gives [DENIED, GRANTED].
        val grants = asked.requestedPermissions.map {
            if (it == Manifest.permission.ACCESS_COARSE_LOCATION) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }.toIntArray()
        // The result goes straight to the activity's callback, and the shadow grant above keeps
        // later permission checks consistent with it.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grants)

        waitFor("the store list") { (activity.storeLocatorFragment as StoreLocatorMapFragment?)?.takeIf { it.stores.isNotEmpty() } }
    }
}
