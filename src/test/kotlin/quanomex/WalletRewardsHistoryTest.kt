package quanomex

import testsupport.shownTexts
import testsupport.waitFor
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.checkout.ui.BottomNavItemType
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards.TelmeNiaRewardsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView
import app.fragments.QuanomexOffersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.showsPicture
import org.robolectric.shadows.ShadowDialog
import testsupport.isAtTop

/**
 * anna@example.com's club vouchers in the wallet tab; its club card row's "See all" opens her rewards, its vouchers'
 * "Voucher history" her voucher history, whose "view offers" takes her back to the main screen's offers.
 */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class, qualifiers = "w411dp-h891dp")
class WalletRewardsHistoryTest {

    @Test
    fun vouchersRewardsAndHistoryAreShownAndTheHistoryLeadsToTheOffers() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        val mainScreen = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup()
        val main = mainScreen.get()
        waitFor("the home's club card") { shownTexts(main.window.decorView).firstOrNull { it.startsWith("1240 points") } }
        (main.viewBinding!!.toolbarView as CustomBottomNavigationView).updateSelectedItem(BottomNavItemType.Wallet)
        val wallet = waitFor("the vouchers in the wallet") {
            main.walletFragment?.view?.takeIf { v -> shownTexts(v).any { it.startsWith("Valid from") } }
        }
        assertFalse(main.walletFragment!!.binding!!.alertFragmentPrineLin.isShown)   // nothing went wrong: no alert
        // A voucher's value and spend, each named
        assertTrue(shownTexts(wallet).toString(), listOf("€5", "off when you spend", "€30") in shownTexts(wallet).windowed(3))
        // Only the vouchers' section button reads "Voucher history"; the gift cards' one (a tap does nothing) names its section
        val list = main.walletFragment!!.binding!!.recyclerView as RecyclerView
        val rows = account.rowTexts(list)
        assertEquals(rows.toString(), 1, rows.count { it.endsWith("Voucher history") })
        assertTrue(rows.toString(), rows.any { it.endsWith(" Gift cards") })
        // Her gift card's row: its remove button says so, and a tap asks whether to remove the card
        val cardRow = rows.indexOfFirst { "6280 0000 0000 0029" in it }
        list.scrollToPosition(cardRow)
        val remove = waitFor("her gift card's row") { list.findViewHolderForAdapterPosition(cardRow)?.itemView }.findViewById<ImageView>(R.id.ivTempIcon)
        assertTrue(showsPicture(remove, R.drawable.item_remove_icon))
        remove.performClick()
        waitFor("the question") { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Do you want to remove this gift card?" in shownTexts(it.window!!.decorView) } }.dismiss()
        list.scrollToPosition(0)

        waitFor("the club card row") { wallet.findViewById<View>(R.id.btnSeeAll) }.performClick()
        val rewardsIntent = shadowOf(main).nextStartedActivity
        assertEquals(TelmeNiaRewardsActivity::class.java.name, rewardsIntent.component?.className)
        val rewards = Robolectric.buildActivity(TelmeNiaRewardsActivity::class.java, rewardsIntent).setup().get()
        // Her rewards' panel is shown once her rewards have come, and the panel for those without rewards goes
        val shown = waitFor("her rewards") {
            shownTexts(rewards.window.decorView).takeIf { rewards.binding!!.scvAvailableRewardsView.visibility == View.GONE }
        }
        assertTrue(shown.toString(), "Your club rewards" in shown)
        assertTrue(shown.toString(), "Every 500 points become a €5 reward voucher at the end of each statement period." in shown)
        // Its button says what a tap opens: the club's page on how points become vouchers
        assertTrue(shown.toString(), "How points become vouchers" in shown)
        rewards.binding!!.btnJoinTelmeNia.performClick()
        assertTrue(shadowOf(rewards).nextStartedActivity.dataString!!.contains("/faqs/telmenia"))

        wallet.findViewById<View>(R.id.actionButton_search_result_2).performClick()   // the vouchers' "Voucher history"
        val history = Robolectric.buildActivity(TelmeNiaHistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val historyTexts = waitFor("the history") { shownTexts(history.window.decorView).takeIf { t -> t.any { it.contains("V-099870") } } }
        assertFalse(historyTexts.toString(), "off when you spend" in historyTexts)   // its rows word each voucher in one line: no label on its own
        assertTrue(isAtTop(history.findViewById(R.id.toolbarBack_telme_nia_history)))

        history.binding!!.btnViewOffers.performClick()
        // The history was opened over the main screen, which gets the intent again (FLAG_ACTIVITY_CLEAR_TOP)
        mainScreen.newIntent(shadowOf(history).nextStartedActivity)
        waitFor("the offers tab") {
            main.supportFragmentManager.fragments.filterIsInstance<QuanomexOffersFragment>().firstOrNull()?.view
                ?.let { shownTexts(it) }?.takeIf { it.containsAll(listOf("Categories", "Fresh")) }
        }
    }
}
