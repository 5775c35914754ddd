/*
 * Exercises ReAddOrderActivity for two past orders, signing in first each time because the order
 * is loaded for the signed-in account. For order 1001, tapping the button found by its numeric id
 * starts the re-add. The test reads the outcome from the view model's actionResult and then looks
 * for a started CartActivity among the recorded intents. For Ben's order 1003, it checks that
 * exactly one row carries the sold-out marker.
 */
package orders

import testsupport.shownTexts
import testsupport.waitFor
import android.content.Intent
import android.widget.Button
import org.robolectric.RuntimeEnvironment
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.reAddOrder.ReAddOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import eu.garlatra.customer.views.activities.cart.CartActivity
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.showsPicture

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
        // Its back button shows its word
        assertTrue(showsPicture(activity.findViewById(R.id.backButtonView), R.drawable.ic_arrow_back))

        // The view model is kept in a local value so the request's outcome can be read straight
        // from its actionResult after the click.
        val viewModel = activity.viewModel
        activity.findViewById<Button>(2131362391).performClick()

        // The screen stays open until the answer opens the cart
        assertFalse(activity.isFinishing)
        // waitFor retries until actionResult holds a value, which must then carry SUCCESS.
        assertEquals(Status.SUCCESS, waitFor("the re-add") { viewModel.actionResult.value }.status)
        // Another screen (the table-rating one) may open first
        waitFor("the cart") { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == CartActivity::class.java.name } }
    }

    @Test
    fun aSoldOutProductIsMarkedSoldOut() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app, "ben@example.com", "Password2!")
        val intent = Intent(app, ReAddOrderActivity::class.java).putExtra("tag_order_id", 1003)
        // Order 1003 belongs to Ben, so he is signed in with his own credentials before the screen
        // is built.
        val activity = Robolectric.buildActivity(ReAddOrderActivity::class.java, intent).setup().get()

        // Ben's croissants have sold out since his order, his eggs have not
        val texts = waitFor("the order's rows") { shownTexts(activity.window.decorView).takeIf { "Butter Croissants (4)" in it } }
        // The marker text comes from the app's strings, so the check follows whatever
        // R.string.re_add_order_sold_out holds.
        val soldOut = activity.getString(R.string.re_add_order_sold_out)
        // The row shows name, price, quantity, then the marker
        assertEquals(soldOut, texts[texts.indexOf("Butter Croissants (4)") + 3])
        // Only one occurrence on the whole screen means the eggs' row shows no marker.
        assertEquals(1, texts.count { it == soldOut })
    }
}
