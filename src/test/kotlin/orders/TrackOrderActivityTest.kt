package orders

import testsupport.waitFor
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity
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
class TrackOrderActivityTest {

    @Test
    fun theDeliveredOrderShowsEveryStepDone() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)
        val intent = Intent(app, TrackOrderActivity::class.java).putExtra("tag_order_id", 1001)
        val activity = Robolectric.buildActivity(TrackOrderActivity::class.java, intent).setup().get()

        val order = waitFor("the live order") { activity.order }
        assertEquals(1001, order.orderID)
        assertEquals(5, activity.statusItems.size)
        assertTrue(activity.statusItems.all { it.isEnabled })
    }
}
