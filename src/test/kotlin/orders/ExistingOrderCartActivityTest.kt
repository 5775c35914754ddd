package orders

import testsupport.shownTexts
import testsupport.waitFor
import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.ui.adapters.ProductViewHolder
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.existingOrderCart.ExistingOrderCartActivity
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity
import eu.garlatra.customer.views.customviews.ActionToolbar
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.isAtTop
import testsupport.showsPicture

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class ExistingOrderCartActivityTest {

    @Test
    fun aNewOrdersItemsOpenFromItsTrackingAndOneMoreIsAdded() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)
        app.backgroundRequestSent = true // the splash asked for the delivered order's rating on this start; not followed here
        // My orders opens Anna's new order (1002) on its tracking screen, whose "view order" button lists its items
        val track = Robolectric.buildActivity(TrackOrderActivity::class.java,
            Intent(app, TrackOrderActivity::class.java).putExtra("tag_order_id", 1002)).setup().get()
        waitFor("the live order") { track.order }
        track.binding!!.countryPicker.performClick()
        val next = shadowOf(track).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(ExistingOrderCartActivity::class.java, next).setup().get()

        val list = activity.findViewById<RecyclerView>(2131364078)
        // The bananas' row, under "Your basket" (below the extra items other tests may have added)
        fun row() = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull {
            (list.findViewHolderForAdapterPosition(it) as? ProductViewHolder)?.takeIf { it.nameText.text.toString() == "Bananas (5 pack)" }
        }
        val bananas = waitFor("the order's rows") { row() }
        assertTrue("Your basket" in shownTexts(list))
        assertTrue(isAtTop(activity.findViewById(R.id.toolbar_existing_order_cart)))
        // Its toolbar's back button shows its word; the basket, search and promotion pictures it hides or never shows are not drawn
        val bar = activity.findViewById<ActionToolbar>(R.id.toolbar_existing_order_cart).binding!!
        assertTrue(showsPicture(bar.rootView, R.drawable.ic_arrow_back))
        assertTrue(listOf(bar.countryPicker, bar.actionView, bar.inputView).none { it.isShown })
        // A new order still takes items: the add button and the rows' steppers work
        assertTrue((activity.binding!!.firstView as Button).isEnabled)
        val before = bananas.quantityText.text.toString().toInt()
        bananas.itemView.performClick()
        assertTrue(bananas.plusButton.isShown)
        bananas.plusButton.performClick()

        waitFor("one more in the order") { row()?.quantityText?.text?.toString()?.takeIf { it == "${before + 1}" } }
    }
}
