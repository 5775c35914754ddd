package shell

import testsupport.shownTexts
import testsupport.tapWhereDrawn
import testsupport.waitFor
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import account.ui.MyAccountFragment
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.GravityCompat
import app.fragment.CartFragment
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.TalbeNoRepository
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.activities.splash.SplashActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity
import eu.garlatra.customer.views.customviews.ProductView
import shop.loadStripeKey
import shop.startMainScreen
import app.coroutines.ViewMaskFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.showsPicture

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class MainActivityTest {

    private val app get() = (RuntimeEnvironment.getApplication() as TestApp)

    @Test
    fun aSignedInStartOpensTheMainScreenOnTheFirstStoreThatDelivers() {
        ShadowChoreographer.setPaused(true)
        TestApp.signIn(app)
        // The foreground request (an order to rate) has been sent already, so only the routing starts a screen
        app.backgroundRequestSent = true
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = waitFor("the main screen") { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()

        // The user's stores load and the page of the first one opens in the main screen's content
        val page = waitFor("the store page") { main.supportFragmentManager.findFragmentById(R.id.flContent) as? CartFragment }
        val first = main.storesBody!!.stores!!.first()
        assertEquals(first.storeId, page.requireArguments().getInt("tag_store_id"))
        assertEquals(first.name, page.requireArguments().getString("tag_branch_name"))

        // The toolbar's menu button opens the drawer
        val binding = main.binding!!
        assertTrue(binding.toolbarMain.isShown)
        // It and the basket button show their words
        assertTrue(showsPicture(binding.toolbarMain.binding!!.drawerIcon, R.drawable.ic_menu) &&
            showsPicture(binding.toolbarMain.binding!!.basketIcon, R.drawable.placeholder_basket))
        // The picture it shows in place of a title is no button (nothing taps it): it does not read "Back"
        val titlePicture = binding.toolbarMain.binding!!.backImageView
        assertTrue(!titlePicture.hasOnClickListeners() && !showsPicture(titlePicture, R.drawable.ic_arrow_back))
        binding.toolbarMain.binding!!.drawerView!!.performClick()
        waitFor("the drawer") {
            binding.drawerLayout.computeScroll() // what each drawn frame does: the slide moves on with the clock
            binding.drawerLayout.isDrawerOpen(GravityCompat.START).takeIf { it }
        }

        // Its rows show their names and icons, then the user's balance and the app's version
        val rows = listOf(binding.containerMenuTheFuture, binding.containerMenuAccount, binding.containerMenuMyOrders,
            binding.containerMenuReferFriend, binding.containerMenuRegisterAndLogin, binding.containerMenuFoodAndGroceries)
        waitFor("the rows") { rows.takeIf { it.all { row -> row.isShown && row.height > 0 } } }
        assertEquals(listOf("Home", "Ask a question", "My orders", "Refer a friend", "My account", "Help"), rows.map { shownTexts(it).single() })
        assertTrue(rows.all { it.findViewById<ImageView>(R.id.simple_row_icon).run { isShown && drawable != null } })
        val freeDelivery = binding.containerMenus.getChildAt(0) as TextView
        assertTrue(freeDelivery.isShown && freeDelivery.compoundDrawablesRelative[0] != null)
        // No text of the drawer is cut at its left edge
        waitFor("the balance") { binding.referralText.takeIf { it.isShown && it.text.toString() == "Your balance: €0.00" } }
        for (text in listOf(binding.referralText, binding.tvFilters)) {
            val drawn = Rect()
            assertTrue(text.text.toString(), text.getGlobalVisibleRect(drawn) && drawn.width() == text.width)
        }
        // "My account" opens the account menu over the store page and is the row the drawer marks; a tap on its blank
        // part, where the page's first product lies under it, opens nothing
        binding.containerMenuRegisterAndLogin.performClick()
        val account = waitFor("my account") { main.supportFragmentManager.fragments.firstNotNullOfOrNull { it as? MyAccountFragment }?.view }
        assertEquals(main.getColor(R.color.button_setNotificationBackground),
            (binding.containerMenuRegisterAndLogin.findViewById<View>(R.id.simple_row_layout).background as ColorDrawable).color)
        assertEquals("Version 11.31.0", binding.tvFilters.text.toString())
        fun drawerClosed() = waitFor("the drawer closed") { binding.drawerLayout.computeScroll(); binding.drawerLayout.isDrawerVisible(GravityCompat.START).takeIf { !it } }
        drawerClosed()
        shadowOf(main).clearNextStartedActivities()
        tapWhereDrawn(page.requireView().findViewById(R.id.product_1))
        // "Refer a friend" after it names each amount it shows (Anna's earned referral bonus, and the bonus for each friend)
        binding.containerMenuReferFriend.performClick()
        val screen = waitFor("the referral amounts") { main.supportFragmentManager.findFragmentById(R.id.flContent)?.view?.takeIf { "ANNA5" in shownTexts(it) } }
        val referral = shownTexts(screen)
        assertEquals(listOf("Earned so far", "You get for each friend who orders"), referral.indices.filter { referral[it].startsWith("€") }.map { referral[it - 1] })
        // and is the screen drawn and tapped: a tap on its blank part, where the account menu's Payment methods lies
        // under it, opens nothing, and its Share button takes a tap where it is drawn
        drawerClosed()
        tapWhereDrawn(account.findViewById(R.id.tvPayments))
        tapWhereDrawn(screen.findViewById(R.id.actionView))
        assertEquals(Intent.ACTION_CHOOSER, waitFor("the share sheet") { shadowOf(main).nextStartedActivity }.action)
        assertNull(shadowOf(main).nextStartedActivity)
        // So is "My orders" after it: a tap on an order opens that order
        binding.containerMenuMyOrders.performClick()
        val order = waitFor("an order") { main.ordersFragment?.binding?.extra?.getChildAt(1)?.takeIf { it.isShown } }
        drawerClosed()
        tapWhereDrawn(order)
        assertEquals(TrackOrderActivity::class.java.name, waitFor("the order") { shadowOf(main).nextStartedActivity }.component!!.className)
    }

    @Test
    fun aSignedInStartWithADeliveredOrderAsksForItsRatingOnce() {
        ShadowChoreographer.setPaused(true)
        TestApp.signIn(app, "ben@example.com", "Password2!") // Ben's delivered order is not rated by another test
        // The main screen is the start's first screen (restored after its process ended): its check and the
        // application's request on its start are one request
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rating = waitFor("the rating screen") { ratingsStarted(main).singleOrNull() }
        assertTrue(rating.hasExtra("tag_order_for_rate"))

        // SKIP skips the rating: no receipt opens, the screen closes and the server asks no more
        val screen = Robolectric.buildActivity(TalbeNoActivity::class.java, rating).setup().get()
        screen.findViewById<View>(R.id.rate_skip).performClick()
        assertNull(shadowOf(screen).nextStartedActivity)
        waitFor("the rating skipped") { screen.takeIf { it.isFinishing } }
        assertNull(runBlocking { TalbeNoRepository(ResponseHandler(), BaseClient()).fetchOrderForRate() }.data!!.orderForRate)
        assertEquals(emptyList<Intent>(), ratingsStarted(main))
    }

    @Test
    fun aRatingAnsweredAfterTheSplashHandedOverOpensOnTheMainScreen() {
        ShadowChoreographer.setPaused(true)
        TestApp.signIn(app, "ben@example.com", "Password2!")
        // The application sends the request from the splash, which hands over (closes) before or after its answer
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.finish()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(1, waitFor("the rating screen") { ratingsStarted(splash, main).takeIf { it.isNotEmpty() } }.size)
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) } // any other answer lands
        assertEquals(emptyList<Intent>(), ratingsStarted(splash, main))
    }

    @Test
    fun aRatingAnsweredBeforeTheMainScreenOpensOnIt() {
        ShadowChoreographer.setPaused(true)
        TestApp.signIn(app, "ben@example.com", "Password2!")
        loadStripeKey() // the splash hands over at once, and the answer comes after it closed, before the main screen
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = waitFor("the main screen") { shadowOf(app).nextStartedActivity }
        waitFor("the rating's answer") { ratingAnswered() }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor("the rating screen") { ratingsStarted(main).singleOrNull() }
    }

    @Test
    fun aRatingAnsweredWhileTheSplashFetchesTheStripeKeyOpensOverTheMainScreen() {
        ShadowChoreographer.setPaused(true)
        TestApp.signIn(app, "ben@example.com", "Password2!")
        TestApp.backend.hold("GetStripeSettings")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor("the rating's answer") { ratingAnswered() }
        TestApp.backend.release()
        // The splash opens the main screen, and no rating screen under it
        val next = waitFor("the main screen") { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor("the rating screen") { ratingsStarted(main).singleOrNull() }
    }

    /** The answer to the rating request the application sent on this start has come. */
    private fun ratingAnswered() = ((app.mBackgroundRequestManager.first as ViewMaskFilter).predicate as Job).isCompleted.takeIf { it }

    /** The rating screens that [screens] started since the last look. */
    private fun ratingsStarted(vararg screens: Activity): List<Intent> = screens.flatMap { screen ->
        generateSequence { shadowOf(screen).nextStartedActivity }.filter { it.component?.className == TalbeNoActivity::class.java.name }.toList()
    }

    @Test
    fun aStoreLinkOpensThatStoresPage() {
        ShadowChoreographer.setPaused(true)
        TestApp.signIn(app)
        app.backgroundRequestSent = true
        val link = Uri.parse("https://shop.example/samplepath/store?storeId=2")
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val next = waitFor("the main screen") { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()

        // Corner Deli's page opens in the main content, with its deals
        val page = waitFor("Corner Deli's page") {
            (main.supportFragmentManager.findFragmentById(R.id.flContent) as? CartFragment)
                ?.takeIf { it.requireArguments().getInt("tag_store_id") == 2 }
        }
        waitFor("its deals") { shownTexts(page.requireView()).takeIf { "Deli Deals" in it && "Chicken Caesar Wrap" in it } }
    }

    @Test
    fun aCategoryLinkOpensThatCategoryOfItsStore() {
        ShadowChoreographer.setPaused(true)
        TestApp.signIn(app)
        app.backgroundRequestSent = true
        val link = Uri.parse("https://shop.example/samplepath/category?storeId=2&categoryName=Coffee")
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val main = Robolectric.buildActivity(MainActivity::class.java, waitFor("the main screen") { shadowOf(app).nextStartedActivity }).setup().get()

        // Corner Deli's store screen opens on its Coffee aisle (the main screen may also ask for an order's rating)
        val next = waitFor("the store screen") {
            shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == StoreActivity::class.java.name }
        }
        val store = Robolectric.buildActivity(StoreActivity::class.java, next).setup().get()
        waitFor("the Coffee aisle") { shownTexts(store.window.decorView).takeIf { "Coffee" in it && "Ground Coffee 227g" in it } }
    }

    @Test
    fun aProductAddedFromItsPageShowsInTheBasketCount() {
        val main = startMainScreen()
        val page = waitFor("the first store page") { main.supportFragmentManager.findFragmentById(R.id.flContent) as? CartFragment }
        fun productIn(v: View): ProductView? = v as? ProductView ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { productIn(it) }
        waitFor("a product of the page") { page.view?.let { productIn(it) }?.takeIf { it.isShown } }.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        val product = Robolectric.buildActivity(ProductDetailsActivity::class.java, request.intent).setup().get()
        waitFor("the product page") { product.productDetails }
        product.binding!!.addToCartButton.performClick()
        waitFor("the product added") { product.isFinishing.takeIf { it } }

        shadowOf(main).receiveResult(request.intent, shadowOf(product).resultCode, shadowOf(product).resultIntent)

        val count = main.binding!!.toolbarMain.binding!!.cartCountView!!
        waitFor("the basket count") { count.takeIf { it.isShown && it.text.toString() == "1" } }
    }

    @Test
    fun membershipReopenedFromTheDrawerAfterGoingHomeShowsAgain() {
        val main = startMainScreen()
        val page = waitFor("the first store page") { main.supportFragmentManager.findFragmentById(R.id.flContent) as? CartFragment }
        val binding = waitFor("the drawer's listeners") { main.binding!!.takeIf { it.containerMenuMembership.hasOnClickListeners() } }
        binding.containerMenuMembership.performClick()
        val title = waitFor("the membership screen") { main.membershipFragment?.view?.let { shownTexts(it) }?.firstOrNull { it.isNotEmpty() } }

        // Home (the first store's page again), then the membership again: it shows again
        binding.containerMenuTheFuture.performClick()
        waitFor("the store page") { main.supportFragmentManager.fragments.lastOrNull { it is CartFragment && it !== page && it.isVisible && it.items.isNotEmpty() } }
        binding.containerMenuMembership.performClick()
        waitFor("the membership screen again") { main.membershipFragment?.view?.takeIf { it.isShown && title in shownTexts(it) } }
    }
}
