/*
 * Tests the wallet sheet on a phone with NFC on, at a fixed screen size so on-screen checks are
 * repeatable. The test signs in, waits for the club vouchers, opens the sheet from the home
 * button, and checks that the key rows lie fully on screen and that the selected row is not
 * clipped. It then taps scan and dismisses the till dialog, opens the vouchers list and checks its
 * summary. Finally it opens the NFC prompt from the tab's scanner button and closes it with done.
 * The dialogs are found by their text and dismissed so later taps reach the sheet.
 */
package quanomex

import testsupport.shownTexts
import testsupport.waitFor
import testsupport.tapWhereDrawn
import android.content.pm.PackageManager
import android.graphics.Rect
import android.nfc.NfcAdapter
import android.view.View
import androidx.fragment.app.DialogFragment
import app.storage.UserStorage
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.showsPicture

/**
 * The wallet sheet on a phone with NFC switched on: "Scan it" and the tab rows are on the screen, where a tap reaches
 * them; the Cafe Sol tab's tap-the-scanner prompt and its done button.
 */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class, qualifiers = "w411dp-h891dp-xxhdpi")
class WalletNfcPromptTest {

    @Test
    fun theNfcPromptsDoneButtonClosesIt() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        // The system feature and an enabled adapter are both set, so the app sees NFC both present
        // and switched on.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        TestApp.signIn(app)

        val main = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup().get()
        // The voucher row's summary is asserted later, so the stored vouchers must have loaded
        // before the sheet opens.
        waitFor("the home's club data") { UserStorage.getUserVouchers().takeIf { it.isNotEmpty() } }
        main.viewBinding!!.subtitleView.performClick()   // the home's till barcodes button opens the wallet sheet
        // A non-null tapCooldown is taken as the sheet being ready; the binding is what the rest
        // of the test reads.
        val wallet = waitFor("the wallet sheet") { main.walletSheet?.takeIf { it.tapCooldown != null }?.binding }
        waitFor("the sheet drawn") { wallet.root.takeIf { it.isLaidOut } }
        val vouchersRow = wallet.actionFragmentBottomPrineLinShopSaveVouchers   // the row whose tap shows her reward vouchers
        // This returns the resource entry names of views not fully on screen, so a failure lists
        // them by id; an empty list means every view passed.
        fun offScreen(vararg views: View) = views.filterNot { isOnScreen(it) }.map { it.resources.getResourceEntryName(it.id) }
        assertEquals(emptyList<String>(), offScreen(wallet.closeImage, wallet.telmeNiaCard, wallet.scanButton,
            wallet.actionFragmentBottomPrineLinTelmeniaCard, wallet.actionFragmentBottomPrineLinGiftCards, vouchersRow))
        assertTrue(showsPicture(wallet.closeImage, R.drawable.placeholder_close))   // its close button says so
        // the selected tab's row is drawn larger, and whole
        val club = wallet.actionFragmentBottomPrineLinTelmeniaCard
        // getGlobalVisibleRect gives the clipped visible rectangle. Its width must reach the
        // scaled width: for example, 300px at scaleX 1.1 needs at least 330px.
        val drawn = Rect().also { club.getGlobalVisibleRect(it) }
        assertTrue(drawn.toString(), drawn.width() >= (club.width * club.scaleX).toInt())
        tapWhereDrawn(wallet.scanButton)
        waitFor("her card number for the till") {
            // The dialog is matched by its text among shown dialogs, then dismissed so the next
            // tap reaches the sheet.
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Scan at the till" in shownTexts(it.window!!.decorView) }
        }.dismiss()
        tapWhereDrawn(vouchersRow)
        waitFor("her reward vouchers") { wallet.rewardVouchersList.takeIf { it.isShown && it.height > 0 } }
        assertEquals(emptyList<String>(), offScreen(wallet.closeImage, wallet.rewardVouchersList))
        // The row's texts must be exactly the count label and then the amount, in that order.
        assertEquals(listOf("2 reward vouchers", "€15"), shownTexts(vouchersRow))
        wallet.actionFragmentBottomPrineLinCafeSol.performClick()
        wallet.btnFragmentBottomPrineLinCafeSolTapScanner.performClick()

        val prompt = waitFor("the NFC prompt") {
            // The prompt is found by its fragment tag; the cast yields null while it is absent,
            // which keeps the wait going.
            main.supportFragmentManager.findFragmentByTag("BottomSheetNFCFragment") as DialogFragment?
        }
        val shown = shownTexts(prompt.requireDialog().window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Ready to scan: hold your phone near the Cafe Sol sticker", prompt.getString(R.string.nfc_scan_done))))
        prompt.requireDialog().findViewById<View>(R.id.btn_done).performClick()
        // takeIf turns false into null, so the wait continues until the tag lookup finds no
        // fragment.
        waitFor("the prompt closed") { (main.supportFragmentManager.findFragmentByTag("BottomSheetNFCFragment") == null).takeIf { it } }
        // The fragment is detached too, not only hidden.
        assertFalse(prompt.isAdded)
    }
}
