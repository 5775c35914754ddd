package quanomex

import shop.loadStripeKey
import testsupport.shownTexts
import testsupport.waitFor
import org.robolectric.RuntimeEnvironment
import app.fragments.QuanomexOffersFragment
import app.checkout.ui.BottomNavItemType
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLeaflets.StoreLeafletsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import org.junit.Assert.assertEquals
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import app.storage.UserStorage
import org.imaginativeworld.whynotimagecarousel.ImageCarousel
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class QuanomexHomeTest {

    @Test
    fun theHomeLoadsTheClubCardWhenTheStripeKeyIsAlreadyStored() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        loadStripeKey() // as the splash stores it before the main screen opens

        val main = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup().get()
        // The club card's totals row comes from the main data load (the backend stand-in's points for Anna)
        waitFor("the club card's totals on the home") { shownTexts(main.window.decorView).firstOrNull { it.startsWith("1240 points · vouchers €") } }
    }

    @Test
    fun theHomeAsksForTheRatingOfADeliveredOrder() {
        val app = RuntimeEnvironment.getApplication() as TestApp
        TestApp.signIn(app, "ben@example.com", "Password2!") // Ben's delivered order is not rated by another test
        app.backgroundRequestSent = true // only the home's own request is checked (the application sends one on start)

        val main = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup().get()
        val rating = waitFor("the rating screen") { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == TalbeNoActivity::class.java.name } }
        val screen = Robolectric.buildActivity(TalbeNoActivity::class.java, rating).setup().get()
        waitFor("the question about the delivery") { shownTexts(screen.window.decorView).firstOrNull { it.startsWith("How was your order delivered") } }
    }

    @Test
    fun theOffersTabShowsItsTabsWithoutACrash() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        val crashes = ArrayList<Throwable>()   // what would end the app on a phone
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            val main = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup().get()
            (main.viewBinding!!.toolbarView as CustomBottomNavigationView).updateSelectedItem(BottomNavItemType.Offers)
            val offers = waitFor("the offers' tabs") {
                main.supportFragmentManager.fragments.filterIsInstance<QuanomexOffersFragment>().firstOrNull { it.offersLoaded }
                    ?.takeIf { it.binding!!.tabLayoutFragmentOffers.isLaidOut }
            }
            assertTrue(shownTexts(offers.binding!!.tabLayoutFragmentOffers).containsAll(listOf("Categories", "Fresh")))
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
    }

    /** The offers tab (titled so): a tab's "View all offers" (its header's link) opens this week's leaflet, which has all the offers. */
    @Test
    fun theOffersViewAllOpensTheLeaflet() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        val main = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup().get()
        (main.viewBinding!!.toolbarView as CustomBottomNavigationView).updateSelectedItem(BottomNavItemType.Offers)
        val offers = waitFor("the offers") { main.supportFragmentManager.fragments.filterIsInstance<QuanomexOffersFragment>().firstOrNull { it.offersLoaded } }
        assertTrue("Offers" in shownTexts(main.viewBinding!!.extraObject as View))   // the toolbar's title
        waitFor("the first tab's view all") {
            (offers.groceryBrandsPromo.view as RecyclerView?)?.findViewHolderForAdapterPosition(0)?.itemView
                ?.findViewById<View>(R.id.detail_text_divider)?.takeIf { it.isShown }
        }.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString, opened.dataString!!.matches(Regex(".*/leaflets/leaflet-[\\w-]+\\.pdf")))
    }

    /** Signed in on the sign-in screen, the wallet tab shows the club card's points and the vouchers' total. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theWalletRightAfterSignInShowsThePointsAndTheVouchersTotal() {
        val signIn = Robolectric.buildActivity(QuanomexSignInActivity::class.java).setup().get()
        TestApp.backend.awaitQuiet(300) // the user reads the screen first: the app's start request has its answer
        signIn.binding!!.emailInput.setInputText("anna@example.com")
        signIn.binding!!.passwordField.setInputText("Password1!")
        signIn.binding!!.continueBtn.performClick()
        val intent = waitFor("the main screen") { shadowOf(signIn).nextStartedActivity }
        val main = Robolectric.buildActivity(QuanomexMainActivity::class.java, intent).setup().get()
        // The home's loader covers the tabs until its main data (card, vouchers, points) has come
        waitFor("the home's club card") { shownTexts(main.window.decorView).firstOrNull { it.startsWith("1240 points · vouchers €") } }
        (main.viewBinding!!.toolbarView as CustomBottomNavigationView).updateSelectedItem(BottomNavItemType.Wallet)
        waitFor("the points and the vouchers' total in the wallet") {
            main.walletFragment?.view?.let { shownTexts(it) }?.takeIf { it.containsAll(listOf("1240 points", "€15")) }
        }
    }

    /** The wallet sheet's gift card carousel is given her gift card (€25) to page through. */
    @Test
    fun theWalletSheetsGiftCardCarouselHoldsHerCard() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        val main = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup().get()
        waitFor("her gift cards") { UserStorage.getUserGiftCards()?.takeIf { it.isNotEmpty() } }
        main.viewBinding!!.subtitleView.performClick()   // the home's till barcodes button opens the wallet sheet
        val wallet = waitFor("the wallet sheet") { main.walletSheet?.takeIf { it.tapCooldown != null }?.binding }
        val carousel = wallet.giftCardsList.findViewById<ImageCarousel>(R.id.carousel_view)
        // the stand-in carousel draws no pages; it keeps the items it was given
        val pages = ImageCarousel::class.java.getDeclaredField("data").apply { isAccessible = true }.get(carousel) as List<*>
        assertEquals(listOf(true), pages.map { "6280000000000029" in (it as CarouselItem).data["tag_item"]!! })
    }

    @Test
    fun theWalletTabOpensAgainAfterTheHome() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        val main = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup().get()
        val bar = main.viewBinding!!.toolbarView as CustomBottomNavigationView
        bar.updateSelectedItem(BottomNavItemType.Wallet)
        waitFor("the wallet") { main.walletFragment?.takeIf { it.isResumed } }
        bar.updateSelectedItem(BottomNavItemType.Home)
        waitFor("the home") { main.supportFragmentManager.fragments.firstOrNull { it === main.dashboardFragment } }
        bar.updateSelectedItem(BottomNavItemType.Wallet) // the wallet already made once is shown again
        waitFor("the wallet again") { main.walletFragment?.takeIf { it.isResumed }?.view?.let { shownTexts(it) }?.takeIf { "1240 points" in it } }
        assertTrue("Wallet" in shownTexts(main.viewBinding!!.extraObject as View))   // the toolbar's title
    }

    /** The shop tab's links each say where a tap goes: "Find a store" opens the store locator, "Store leaflets" the leaflets. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theShopTabsLinksSayWhereTheyGo() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        val main = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup().get()
        (main.viewBinding!!.toolbarView as CustomBottomNavigationView).updateSelectedItem(BottomNavItemType.ShopNow)
        val links = waitFor("the shop links") { main.shopNowFragment?.view?.findViewById<RecyclerView>(R.id.shop_now_list)?.findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals(listOf("Shop groceries online", "Shop home and fashion", "Buy a gift card", "Find a store", "Store leaflets"), shownTexts(links))
        links.findViewById<View>(R.id.share_button).performClick()
        assertEquals(StoreLocatorActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        links.findViewById<View>(R.id.cancel_button).performClick()
        assertEquals(StoreLeafletsActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
