package orders

import testsupport.waitFor
import org.robolectric.RuntimeEnvironment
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
    fun theUsersOrderIsListedUnderPastOrders() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // What the menu's My Orders entry does
        activity.showMyOrders()
        val fragment = activity.ordersFragment!!

        waitFor("the orders") { fragment.pastOrders?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(1001), fragment.pastOrders!!.map { it.orderID })
        assertEquals(fragment.orders.size, fragment.adapter!!.itemCount)
    }
}
