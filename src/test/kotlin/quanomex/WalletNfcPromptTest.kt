package quanomex

import testsupport.shownTexts
import testsupport.waitFor
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.view.View
import androidx.fragment.app.DialogFragment
import app.storage.UserStorage
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

/** The wallet sheet's Cafe Sol tab on a phone with NFC switched on: the tap-the-scanner prompt and its done button. */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class WalletNfcPromptTest {

    @Test
    fun theNfcPromptsDoneButtonClosesIt() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        TestApp.signIn(app)

        val main = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup().get()
        waitFor("the home's club data") { UserStorage.getUserVouchers().takeIf { it.isNotEmpty() } }
        main.viewBinding!!.subtitleView.performClick()   // the home's till barcodes button opens the wallet sheet
        val wallet = waitFor("the wallet sheet") { main.walletSheet?.takeIf { it.tapCooldown != null }?.binding }
        wallet.actionFragmentBottomPrineLinCafeSol.performClick()
        wallet.btnFragmentBottomPrineLinCafeSolTapScanner.performClick()

        val prompt = waitFor("the NFC prompt") {
            main.supportFragmentManager.findFragmentByTag("BottomSheetNFCFragment") as DialogFragment?
        }
        val shown = shownTexts(prompt.requireDialog().window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Ready to scan: hold your phone near the Cafe Sol sticker", prompt.getString(R.string.nfc_scan_done))))
        prompt.requireDialog().findViewById<View>(R.id.btn_done).performClick()
        waitFor("the prompt closed") { (main.supportFragmentManager.findFragmentByTag("BottomSheetNFCFragment") == null).takeIf { it } }
        assertFalse(prompt.isAdded)
    }
}
