package orders

import testsupport.waitFor
import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import org.robolectric.RuntimeEnvironment
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.TalbeNoRepository
import com.android.geolo.library.taggroup.GeoloTagGroup
import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import eu.garlatra.customer.views.activities.tip.TipActivity
import eu.garlatra.customer.views.customviews.CustomRatingBar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class TalbeNoActivityTest {

    private fun orderForRate(): OrderForRateResponse? =
        runBlocking { TalbeNoRepository(ResponseHandler(), BaseClient()).fetchOrderForRate() }.data

    @Test
    fun theDeliveredOrderIsRatedWithATip() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)
        // What the order-status receiver hands the screen when an order is delivered
        val toRate = orderForRate()!!
        val intent = Intent(app, TalbeNoActivity::class.java).putExtra("tag_order_for_rate", toRate)
        val activity = Robolectric.buildActivity(TalbeNoActivity::class.java, intent).setup().get()

        // Four stars, and the first tag of that rating
        (activity.binding!!.ratingBar as CustomRatingBar).applyRating(4)
        ((activity.binding!!.tagGroup as GeoloTagGroup).getChildAt(0) as CheckBox).isChecked = true
        // The tip screen answers with the second tip option
        activity.binding!!.labelOne.performClick()
        val tipScreen = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TipActivity::class.java.name, tipScreen.intent.component!!.className)
        val tip = toRate.tipOptions!![1]
        shadowOf(activity).receiveResult(tipScreen.intent, 7632, Intent().putExtra("tag_selected_tip", tip))
        activity.binding!!.primaryButton.performClick()

        waitFor("the rating sent") { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.mSelectedTip!!.id == tip.id)
        // The backend has nothing left to rate
        assertNull(orderForRate()!!.orderForRate)
    }
}
