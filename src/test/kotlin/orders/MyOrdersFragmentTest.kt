package orders

import testsupport.shownTexts
import testsupport.waitFor
import android.graphics.drawable.ColorDrawable
import org.robolectric.RuntimeEnvironment
import app.fragment.CartFragment
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class MyOrdersFragmentTest {

    @Test
    fun theUsersOrdersAreListedOverTheStorePage() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app, "ben@example.com", "Password2!")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the store page") { activity.supportFragmentManager.findFragmentById(R.id.flContent) as? CartFragment }

        // The drawer's My Orders entry
        activity.binding!!.containerMenuMyOrders.performClick()
        val fragment = waitFor("my orders") { activity.ordersFragment?.binding }
        // Ben's order on its way is listed as active, in process, and below it (scrolled to) his delivered one
        val list = fragment.extra!!
        waitFor("the active orders") { shownTexts(list).takeIf { "Active Orders" in it && "InProcess" in it && "Fresh Market" in it } }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor("the past orders") { shownTexts(list).takeIf { "Past Orders" in it && "Completed" in it } }
        // The page is opaque, so the store page it is added over doesn't show through
        assertEquals(255, (activity.ordersFragment!!.requireView().background as ColorDrawable).alpha)
    }
}
