/*
 * Covers the rating screen TalbeNoActivity and the tip picker TipActivity. The first test fetches
 * the order awaiting a rating through TalbeNoRepository and opens the screen with it. It checks
 * that submitting without stars is refused, then picks four stars, a tag and a tip, and finally
 * checks that the backend has nothing left to rate. Because Robolectric starts no activity by
 * itself, the tip screen is built from the recorded intent and its result is handed back by hand.
 * The second test opens TipActivity alone with four options and one preselected, then checks the
 * rows after another is tapped.
 */
package orders

import testsupport.shownTexts
import testsupport.waitFor
import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.TalbeNoRepository
import com.android.geolo.library.taggroup.GeoloTagGroup
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.domain.models.Tip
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
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.showsPicture
import testsupport.tapWhereDrawn
import account.fieldHint
import android.widget.ImageView
import utils.getExtraCompat

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class TalbeNoActivityTest {

    /**
     * The same request serves twice: first its result becomes the screen's intent extra, and after
     * the rating is sent its orderForRate must be null.
     */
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
        val binding = activity.binding!!

        // Submitting with no star asks for a rating
        binding.primaryButton.performClick()
        // With no star chosen, the submit shows this toast and leaves the screen open.
        assertEquals("Please choose a star rating", ShadowToast.getTextOfLatestToast())
        assertTrue(!activity.isFinishing)

        // Five stars, each showing its star; a tap on the fourth fills four, and the comment box says what it takes
        val stars = listOf(R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5).map { activity.findViewById<ImageView>(it) }
        assertTrue(stars.all { showsPicture(it, R.drawable.star_rate_gray) })
        // The fourth star is tapped at its drawn position, so the test first waits until it is
        // laid out. The rating bar must then report 4, and the first four stars switch to the
        // filled picture.
        tapWhereDrawn(waitFor("the stars drawn") { stars[3].takeIf { it.isLaidOut } })
        waitFor("the rating") { (binding.ratingBar as CustomRatingBar).rating.takeIf { it == 4 } }
        assertEquals(listOf(true, true, true, true, false), stars.map { showsPicture(it, R.drawable.star_rate) })
        assertEquals("Your review", fieldHint(activity.findViewById(R.id.rate_comment)))
        // The first tag of that rating
        ((binding.tagGroup as GeoloTagGroup).getChildAt(0) as CheckBox).isChecked = true
        // The order can still take a tip: the tip screen lists the options and the second one is picked
        assertTrue(binding.labelOne.isShown)
        assertEquals(activity.getString(R.string.add_tip), binding.labelOne.text.toString())
        binding.labelOne.performClick()
        // Tapping the tip label only records the intent, so the tip screen is built from it here.
        val tipIntent = shadowOf(activity).nextStartedActivityForResult.intent
        val tipScreen = Robolectric.buildActivity(TipActivity::class.java, tipIntent).setup().get()
        val tips = tipScreen.findViewById<RecyclerView>(R.id.tip_list)
        waitFor("the tip options") { shownTexts(tips).takeIf { it == listOf("5%", "10%", "15%", "Other") } }
        assertTrue(showsPicture(tipScreen.findViewById(R.id.tip_close), R.drawable.placeholder_close))
        // Position 1 is the second option, confirmed below as the 10% tip returned in
        // tag_selected_tip.
        tips.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        tipScreen.findViewById<android.view.View>(R.id.tip_done).performClick()
        assertTrue(tipScreen.isFinishing)
        val tipResult = shadowOf(tipScreen).resultIntent
        // The tip screen's code and intent are passed back to the rating screen's result handler,
        // as the system would do on finishing.
        shadowOf(activity).receiveResult(tipIntent, shadowOf(tipScreen).resultCode, tipResult)
        binding.primaryButton.performClick()

        // Sending the rating is asynchronous; the screen finishing with RESULT_OK is the sign that
        // it went through.
        waitFor("the rating sent") { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("10%", tipResult.getExtraCompat("tag_selected_tip", Tip::class.java)!!.label)
        // The backend has nothing left to rate
        assertNull(orderForRate()!!.orderForRate)
    }

    @Test
    fun pickingAnotherTipKeepsThePreselectedOption() {
        val app = RuntimeEnvironment.getApplication()
        val options = arrayListOf(Tip(1, "5%", 5, false), Tip(2, "10%", 10, false), Tip(3, "15%", 15, false), Tip(4, "Other", 0, true))
        // The preselected tip is passed both as a Tip object and as its id, 2, alongside the
        // shopper name and currency extras.
        val intent = TipActivity.newIntent(app).putExtra("tag_tip_list", options).putExtra("tag_selected_tip", Tip(2, "10%", 10, false))
            .putExtra("tag_selected_tip_id", 2).putExtra("tag_shopper_name", "Ann").putExtra("tag_currency", "€")
        val tipScreen = Robolectric.buildActivity(TipActivity::class.java, intent).setup().get()
        val tips = tipScreen.findViewById<RecyclerView>(R.id.tip_list)
        // Tapping the first option makes the list rebind its rows.
        waitFor("the tip options") { tips.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        // Waiting until no layout is pending ensures the texts come from the rebound rows. Those
        // rows must still read the four options in their original order.
        assertEquals(listOf("5%", "10%", "15%", "Other"), waitFor("the rows bound again") { tips.takeUnless { it.isLayoutRequested }?.let { shownTexts(it) } })
    }
}
