package quanomex

import testsupport.waitFor
import org.robolectric.RuntimeEnvironment
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards.TelmeNiaRewardsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import app.fragments.QuanomexOffersFragment
import app.storage.UserStorage
import eu.garlatra.customer.domain.models.Voucher
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

/**
 * anna@example.com's club vouchers in the wallet, her rewards and her voucher history, whose "view offers" takes
 * her back to the main screen's offers.
 */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class WalletRewardsHistoryTest {

    @Test
    fun vouchersRewardsAndHistoryAreShownAndTheHistoryLeadsToTheOffers() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)

        val mainScreen = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup()
        val main = mainScreen.get()
        // The home loads the club card's data once it has the user and the Stripe key; then the wallet tab is opened.
        waitFor("the home's club data") { UserStorage.getUserVouchers().takeIf { it.isNotEmpty() } }
        main.showWalletFragment()
        waitFor("the vouchers in the wallet") {
            main.walletFragment?.items?.filterIsInstance<Voucher>()?.takeIf { v -> v.any { it.voucherNumber == "V-100201" } }
        }

        val rewards = Robolectric.buildActivity(TelmeNiaRewardsActivity::class.java).setup().get()
        waitFor("the rewards") { rewards.binding?.takeIf { rewards.hasRewards } }

        val history = Robolectric.buildActivity(TelmeNiaHistoryActivity::class.java).setup().get()
        val shown = waitFor("the history") { texts(history.window.decorView).takeIf { t -> t.any { it.contains("V-099870") } } }
        assertTrue(shown.isNotEmpty())

        history.binding!!.btnViewOffers.performClick()
        // The history was opened over the main screen, which gets the intent again (FLAG_ACTIVITY_CLEAR_TOP)
        mainScreen.newIntent(shadowOf(history).nextStartedActivity)
        waitFor("the offers tab") { main.supportFragmentManager.fragments.firstOrNull { it is QuanomexOffersFragment } }
    }
}
