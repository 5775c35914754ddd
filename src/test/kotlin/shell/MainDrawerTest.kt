package shell

import testsupport.waitFor
import eu.garlatra.customer.views.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import account.ui.MyAccountFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class MainDrawerTest {

    @Test
    fun theDrawersMyOrdersItemShowsTheOrdersList() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = activity.binding!!
        // The drawer's items take their listener once the screen has started
        waitFor("the drawer's listeners") { binding.containerMenuMyOrders.takeIf { it.hasOnClickListeners() } }

        binding.containerMenuMyOrders.performClick()
        val orders = waitFor("the orders list") { activity.ordersFragment?.takeIf { it.pastOrders?.isNotEmpty() == true } }
        assertTrue(orders.isAdded)
        assertEquals(listOf(1001), orders.pastOrders!!.map { it.orderID })

        binding.containerMenuAccount.performClick()
        waitFor("my account") { activity.supportFragmentManager.fragments.firstOrNull { it is MyAccountFragment && it.isAdded } }
    }
}
