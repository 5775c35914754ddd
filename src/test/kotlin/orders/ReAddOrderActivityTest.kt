package orders

import testsupport.waitFor
import android.content.Intent
import android.widget.Button
import org.robolectric.RuntimeEnvironment
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.reAddOrder.ReAddOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class ReAddOrderActivityTest {

    @Test
    fun thePastOrdersProductsGoBackToTheCart() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)
        val intent = Intent(app, ReAddOrderActivity::class.java).putExtra("tag_order_id", 1001)
        val controller = Robolectric.buildActivity(ReAddOrderActivity::class.java, intent).setup()
        val activity = controller.get()
        waitFor("the order's products") { activity.items.takeIf { it.isNotEmpty() } }

        val viewModel = activity.viewModel
        activity.findViewById<Button>(2131362391).performClick()

        assertEquals(Status.SUCCESS, waitFor("the re-add") { viewModel.actionResult.value }.status)
    }
}
