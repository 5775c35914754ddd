/*
 * Robolectric tests that open the order tracking screen for seeded orders and check what it shows
 * and what its controls change in the order. Each test calls track, which signs in and builds the
 * screen with an order id, then polls with waitFor until the screen's order has loaded before
 * asserting anything. Helpers move between screens. follow builds the activity that the previous
 * screen started for a result. searchRow and orderedQuantity walk recycler lists until a bound row
 * with the wanted name appears. swipeUp feeds a synthetic gesture through the window's root view.
 * Quantities changed from a suggestion, the search popup or the product page are read back through
 * the order's item list, which is opened from the tracking screen.
 */
package orders

import testsupport.shownTexts
import testsupport.waitFor
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import eu.garlatra.customer.firebase.MyFirebaseMessagingService
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.ui.adapters.ImageLabelHolder
import app.ui.adapters.ProductViewHolder
import app.ui.adapters.ProductViewHolder4
import app.ui.adapters.RecommendationViewHolder
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.existingOrderCart.ExistingOrderCartActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner
import testsupport.TestApp
import shop.contrastWithItsBackground
import testsupport.showsPicture
import testsupport.showsBackground
import testsupport.tapWhereDrawn
import testsupport.shownViews
import testsupport.screenTop
import android.widget.ImageView
import android.widget.ProgressBar
import android.graphics.Rect
import android.os.SystemClock

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class TrackOrderActivityTest {

    /**
     * A getter rather than a stored value, so each read asks RuntimeEnvironment for the
     * application running now; the cast relies on the class's Config naming TestApp.
     */
    private val app get() = (RuntimeEnvironment.getApplication() as TestApp)

    /** Anna's order [orderId] on its tracking screen, as My Orders opens it. */
    private fun track(orderId: Int): TrackOrderActivity {
        TestApp.signIn(app)
        // This must be set before buildActivity below, because the screen is created and resumed
        // inside setup().
        app.backgroundRequestSent = true // the splash asked for the delivered order's rating on this start; not followed here
        // The first test checks that the loaded order's id equals the id passed here under
        // "tag_order_id".
        val intent = Intent(app, TrackOrderActivity::class.java).putExtra("tag_order_id", orderId)
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen is already laid out in a window.
        return Robolectric.buildActivity(TrackOrderActivity::class.java, intent).setup().get()
    }

    /** The screen [from] started for a result, opened. */
    private fun <T : Activity> follow(from: Activity, screen: Class<T>): T {
        // The recorded start is read once; waitFor retries until one exists. The class-name check
        // makes a wrong screen fail here rather than later.
        val next = waitFor("the next screen") { shadowOf(from).nextStartedActivityForResult }.intent
        assertEquals(screen.name, next.component!!.className)
        // The new screen is built from the very intent that was started, so it receives every
        // extra the previous screen put in it.
        return Robolectric.buildActivity(screen, next).setup().get()
    }

    /** The search grid's row of [name] (search opened for the live order), once bound. */
    private fun searchRow(search: SearchActivity, query: String, name: String): ProductViewHolder4 {
        search.performSearch(query)
        val grid = search.binding!!.searchResultsRv as RecyclerView
        // Scanning starts at position 1, so position 0 is never matched. Positions whose holder is
        // not bound yet give null and are skipped, and waitFor retries until a row's name equals
        // the given name exactly.
        return waitFor("$name in the results") {
            (1 until (grid.adapter?.itemCount ?: 0)).asSequence().mapNotNull { grid.findViewHolderForAdapterPosition(it) as ProductViewHolder4? }
                .firstOrNull { it.nameLabel.text == name }
        }
    }

    /** The quantity of [name] that the tracking screen's "view order" lists in the order. */
    private fun orderedQuantity(activity: TrackOrderActivity, name: String): String {
        // This click is what starts the order's item list for a result, which follow then builds.
        activity.binding!!.countryPicker.performClick()
        val items = follow(activity, ExistingOrderCartActivity::class.java)
        val list = items.findViewById<RecyclerView>(2131364078)
        // Each position is scrolled to before its holder is asked for, so rows further down still
        // get bound. The search again starts at position 1.
        return waitFor("the row of $name") {
            (1 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
                list.scrollToPosition(position)
                (list.findViewHolderForAdapterPosition(position) as ProductViewHolder?)?.takeIf { it.nameText.text == name }
            }
        }.quantityText.text.toString()
    }

    /** A finger's swipe up the middle of [activity]'s screen, from near its foot to near its top. */
    private fun swipeUp(activity: Activity) {
        val root = activity.window.decorView
        val x = root.width / 2f
        val t = SystemClock.uptimeMillis()
        // Eleven points, from 0.8 down to 0.2 of the height; on a 1000 px tall root they are 800,
        // 740, and so on down to 200.
        val ys = (0..10).map { root.height * (0.8f - 0.06f * it) }
        for ((i, y) in ys.withIndex()) {
            // The first point presses, the last lifts, and the nine between move. Every event
            // shares the down time t and comes 20 ms after the one before.
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == ys.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            val event = MotionEvent.obtain(t, t + 20L * i, action, x, y, 0)
            root.dispatchTouchEvent(event)
            // Each event is returned to the pool once it has been dispatched.
            event.recycle()
        }
        // The root is returned only once the clock is more than 1000 ms past the gesture's start,
        // so later steps run after that much time has passed.
        waitFor("the swipe settled") { root.takeIf { SystemClock.uptimeMillis() > t + 1000 } }
    }

    @Test
    fun theDeliveredOrderShowsEveryStepDone() {
        val activity = track(1001)

        // The loaded order is kept so that its identity can be compared after the push-triggered
        // reload further down.
        val order = waitFor("the live order") { activity.order }
        assertEquals(1001, order.orderID)
        assertEquals("Order #1001", activity.binding!!.footerText.text.toString())
        assertEquals(5, activity.statusItems.size)
        assertTrue(activity.statusItems.all { it.isEnabled })
        // A done step's name shows in white on the green the list paints behind it
        val steps = activity.binding!!.checkboxView as RecyclerView
        // Position 4 is the last of the five steps; scrolling first lets its holder be bound even
        // when it starts off screen.
        val delivered = waitFor("the last step's row") { steps.scrollToPosition(4); steps.findViewHolderForAdapterPosition(4) as ImageLabelHolder? }
        assertTrue(delivered.label.isShown)
        assertEquals(Color.WHITE, delivered.label.currentTextColor)
        // The colour is read from the row, which is the label's parent, not from the label itself.
        assertEquals(activity.getColor(R.color.colorActiveButton), ((delivered.label.parent as View).background as ColorDrawable).color)
        // The completion time and the steps in words
        waitFor("the steps shown") { shownTexts(activity.window.decorView).takeIf { it.containsAll(listOf("Completed at", "Order accepted", "Order delivered")) } }

        // A status push while the screen is open reloads the order: the five steps show once
        val push = RemoteMessage(Bundle().apply { putString("message", "Your order was delivered"); putString("orderStatus", "Delivered") })
        // The messaging service is built by Robolectric and given the message directly. Its data
        // carries the text and the new status.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(push)
        // The wait uses identity (!==), so any newly built order object ends it, even one equal in
        // content.
        waitFor("the order reloaded") { activity.order?.takeIf { it !== order } }
        // Waits until no layout is pending, so that the counts below see the reloaded rows rather
        // than stale ones.
        waitFor("the steps laid out") { steps.takeIf { !it.isLayoutRequested } }
        assertEquals(5, steps.adapter!!.itemCount)
        // Each step name must appear exactly once among the shown texts; a reload that added rows
        // instead of replacing them would count 2.
        assertEquals(listOf(1, 1), listOf("Order accepted", "Order delivered").map { step -> shownTexts(steps).count { it == step } })
    }

    @Test
    fun aNewOrderHasNoShopperToContactYet() {
        val activity = track(1002)

        waitFor("the live order") { activity.order }
        assertEquals("Order #1002", activity.binding!!.footerText.text.toString())
        assertTrue(activity.binding!!.contentView.isShown)
        assertFalse(activity.binding!!.actionView.isShown)
        // Its steps to come read on their rows
        val steps = activity.binding!!.checkboxView as RecyclerView
        // The wait targets the first step that is not enabled. If every step were enabled, the
        // index would be -1, no holder would be found and the wait would never get a value.
        val pending = waitFor("a step to come") { steps.findViewHolderForAdapterPosition(activity.statusItems.indexOfFirst { !it.isEnabled }) as ImageLabelHolder? }
        // 4.5:1 is the WCAG minimum contrast for normal-size text.
        assertTrue(pending.label.contrastWithItsBackground(pending.itemView) >= 4.5)
        // A suggested product, reached with a swipe up the screen, opens its minus and plus with a tap: both are drawn
        // whole on the screen, the minus "Remove" at its 1 in the order, the plus "+", and a tap on the plus raises it
        val list = activity.binding!!.buttonLayout as RecyclerView
        // A local function, so each call fetches the holder again; the holder bound at position 0
        // can change after scrolls and taps.
        fun suggested() = waitFor("the suggested bananas") { list.findViewHolderForAdapterPosition(0) as RecommendationViewHolder? }
        assertEquals("Bananas (5 pack)", suggested().nameText.text.toString())
        // Closed, it turns no spinner and shows no minus or plus
        assertEquals(emptyList<View>(), shownViews(suggested().itemView).filter { it is ProgressBar || it is ImageView && it != suggested().icon })
        // One not in the order reads "Add" on its add control
        val notInOrder = activity.history.indexOfFirst { it.quantity == 0 }
        val add = waitFor("a product not in the order") { list.scrollToPosition(notInOrder); list.findViewHolderForAdapterPosition(notInOrder) as RecommendationViewHolder? }.addLabel
        assertTrue(add.isShown && showsBackground(add, R.drawable.background_add_rectangle_disabled))
        assertEquals("Add", add.contentDescription)
        // The list is scrolled back so the first suggestion is in place before the swipe and the
        // tap.
        list.scrollToPosition(0)
        swipeUp(activity)
        tapWhereDrawn(suggested().nameText)
        waitFor("its minus and plus") { suggested().takeIf { it.incrementButton.isShown } }
        swipeUp(activity)
        // "Whole" means three things. A visible rect exists, its height equals the view's full
        // height (nothing clipped), and its bottom lies within the window.
        val drawnWhole = { v: View -> Rect().let { v.getGlobalVisibleRect(it) && it.height() == v.height && it.bottom <= activity.window.decorView.height } }
        assertTrue(drawnWhole(suggested().decrementButton) && drawnWhole(suggested().incrementButton))
        assertEquals(screenTop(suggested().decrementButton), screenTop(suggested().incrementButton)) // side by side
        assertTrue(showsPicture(suggested().decrementButton, R.drawable.ic_disabled_minus) && showsPicture(suggested().incrementButton, R.drawable.placeholder_plus))
        tapWhereDrawn(suggested().incrementButton)
        // Both conditions must hold together: the quantity has moved from 1 to 2 and the spinner
        // is gone, meaning the order's answer has been applied.
        waitFor("the order's answer") { suggested().takeIf { it.quantityText.text.toString() == "2" && !it.progressBar.isShown } }
        assertEquals("2", orderedQuantity(activity, "Bananas (5 pack)"))
    }

    @Test
    fun aSearchResultAddedFromItsQuantityPopupIsInTheOrder() {
        val activity = track(1002)
        waitFor("the live order") { activity.order }
        // This tap starts the search screen for a result, for the live order.
        activity.binding!!.contentView.performClick()
        val search = follow(activity, SearchActivity::class.java)

        searchRow(search, "cheddar", "Mature Cheddar 200g").addButton.performClick()
        // The popup is taken from the application's shadow, which keeps the most recently shown
        // popup window.
        val popup = shadowOf(app).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.plusBtn).performClick()
        // A touch outside the popup closes it
        popup.contentView.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        // Waits until the search's view model holds a cart result, meaning the add has been
        // answered.
        waitFor("the order's answer") { search.viewModel.cartResults.value }

        assertEquals("2", orderedQuantity(activity, "Mature Cheddar 200g"))
    }

    @Test
    fun theProductPageOpenedForTheLiveOrderChangesTheOrder() {
        val activity = track(1002)
        waitFor("the live order") { activity.order }
        activity.binding!!.contentView.performClick()
        val search = follow(activity, SearchActivity::class.java)
        // The bananas in the order open on their product page, for the order
        searchRow(search, "banana", "Bananas (5 pack)").cardView.performClick()
        val page = follow(search, ProductDetailsActivity::class.java)

        waitFor("the product") { page.productDetails }
        val binding = page.binding!!
        // The quantity is read before the update is sent; toInt throws if the field holds anything
        // other than digits.
        val inOrder = binding.quantityText.text.toString().toInt()
        assertEquals(page.getString(R.string.update_quantity), binding.addToCartButton.text.toString())
        binding.addToCartButton.performClick()

        val message = waitFor("the order's answer") {
            // The first showing dialog that has a standard message view is taken as the answer.
            ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { it.findViewById<TextView>(android.R.id.message) }
        }.text.toString()
        // The message itself is the assertion text, so a failure prints what the dialog said.
        assertTrue(message, message.startsWith("Bananas (5 pack) x $inOrder is in order #1002"))
    }

    @Test
    fun openingAnotherSuggestionsStepperClosesTheFirst() {
        val activity = track(1002)
        waitFor("the live order") { activity.order }
        val list = activity.binding!!.buttonLayout as RecyclerView
        // Holders are fetched again on each call, since the taps rebind rows.
        fun tile(i: Int) = waitFor("suggestion $i") { list.findViewHolderForAdapterPosition(i) as RecommendationViewHolder? }
        tile(0).rootView.performClick()
        // The first stepper must be open, and layout settled, before the second tile is tapped.
        waitFor("the first's stepper") { tile(0).takeIf { it.stepperContainer.isShown && !list.isLayoutRequested } }
        // A tap on the second moves the stepper there: one row at a time shows it
        tile(1).rootView.performClick()
        // Waiting out both pending layout and item animations keeps the first tile's state from
        // being read mid-change.
        waitFor("the second's stepper") { tile(1).takeIf { it.stepperContainer.isShown && !list.isLayoutRequested && !list.isAnimating } }
        assertFalse(tile(0).stepperContainer.isShown)
        assertTrue(tile(0).addLabel.isShown)
    }

    /**
     * The doubled font scale makes text taller, so the "whole" checks below fail if a row clips
     * its price or its Add label.
     */
    @Test
    @Config(fontScale = 2.0f)
    fun everySuggestionShowsWholeAfterAStepperWasOpened() {
        val activity = track(1002)
        waitFor("the live order") { activity.order }
        val list = activity.binding!!.buttonLayout as RecyclerView
        fun first() = waitFor("the first suggestion") { list.findViewHolderForAdapterPosition(0) as RecommendationViewHolder? }
        // The first suggestion's stepper opened and closed with taps
        first().rootView.performClick()
        waitFor("its stepper") { first().takeIf { it.stepperContainer.isShown } }.rootView.performClick()
        waitFor("its Add again") { first().takeIf { it.addLabel.isShown && !list.isLayoutRequested } }

        // Swiped along, slowly, each suggestion that comes in shows whole: its price (two for a special) and its Add
        val whole = { v: TextView -> v.height >= v.totalPaddingTop + v.layout.height + v.totalPaddingBottom }
        // Names are collected across passes; the wait ends once as many distinct names have been
        // seen as the history holds.
        val seen = mutableSetOf<String>()
        waitFor("every suggestion swiped to") {
            val t = SystemClock.uptimeMillis()
            // Each pass drags from 0.6 to 0.3 of the width, 300 ms per step. The last two points
            // are both at 0.3, so the finger lifts at rest.
            for ((i, x) in listOf(0.6f, 0.5f, 0.4f, 0.3f, 0.3f).withIndex()) {
                val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 4) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300L * i, action, list.width * x, list.height / 2f, 0))
            }
            // Every child on screen is checked, not only new ones, and each child must be a
            // suggestion holder.
            for (tile in (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as RecommendationViewHolder }) {
                seen += tile.nameText.text.toString()
                assertTrue(tile.nameText.text.toString(), whole(tile.unitPriceText) && whole(tile.addLabel) && tile.itemView.bottom <= list.height)
            }
            // takeIf returns null until the counts match, so waitFor keeps swiping.
            seen.takeIf { it.size == activity.history.size }
        }
    }
}
