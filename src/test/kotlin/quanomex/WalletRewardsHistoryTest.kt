package quanomex

import testsupport.waitFor
import org.robolectric.RuntimeEnvironment
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards.TelmeNiaRewardsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import app.storage.UserStorage
import eu.garlatra.customer.domain.models.Voucher
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

/** anna@example.com's club vouchers in the wallet, her rewards and her voucher history. */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class WalletRewardsHistoryTest {

    @Test
    fun vouchersRewardsAndHistoryAreShown() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)

        val main = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup().get()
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
    }
}
