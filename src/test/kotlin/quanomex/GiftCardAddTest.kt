/*
 * Robolectric tests that add a seeded gift card by typing its number and PIN. They then check both
 * the dialog shown and the cards held in UserStorage. addCard signs in, builds the gift card
 * screen, opens its typing form, checks the field hints, fills both fields and submits. dialogWith
 * polls for a showing dialog whose texts include a given message.
 */
package quanomex

import shop.loadStripeKey
import testsupport.isAtTop
import testsupport.shownTexts
import testsupport.waitFor
import org.robolectric.RuntimeEnvironment
import app.storage.UserStorage
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import account.fieldHint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.appcompat.app.AlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner
import testsupport.TestApp

/** Adding a gift card by its number and PIN (the seeded €50 card 6280000000000011, PIN 1234). */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class GiftCardAddTest {

    private fun addCard(pin: String): QuanomexGiftCardActivity {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)
        loadStripeKey()
        val activity = Robolectric.buildActivity(QuanomexGiftCardActivity::class.java).setup().get()
        activity.showScanFragment(null, null, false)   // the form for typing a card's number and PIN
        val fragment = activity.scanFragment!!
        // The form's binding stays null until its view exists, so it is waited for before use.
        waitFor("the add-card form") { fragment.binding }
        val binding = fragment.binding!!
        // The number field comes first and the PIN second, as the hint check on the next line
        // confirms.
        val fields = listOf(binding.bodyView, binding.emptyView).map { it as CustomTextInputEditText }
        assertEquals(listOf("Gift card number", "PIN"), fields.map { fieldHint(it) })
        assertTrue(isAtTop(activity.binding!!.toolbar))   // "Scan it"
        fields[0].setInputText("6280000000000011")
        fields[1].setInputText(pin)
        // The header view's click is the submit step; the entered values travel with it.
        binding.headerView.performClick()
        return activity
    }

    /** The dialog showing [text], once it shows. */
    private fun dialogWith(text: String) = waitFor("the message '$text'") {
        // The most recent showing dialog with the text wins, if several match.
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in shownTexts(it.window!!.decorView) }
    }

    @Test
    fun theCardIsAddedWithItsPin() {
        val activity = addCard("1234")
        (dialogWith("Success") as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // takeIf turns false into null, so waitFor retries until the activity is finishing.
        waitFor("back to the wallet, which lists the stored cards") { activity.isFinishing.takeIf { it } }
        assertTrue(UserStorage.getUserGiftCards().orEmpty().any { it.number.toString() == "6280000000000011" })
    }

    @Test
    fun aWrongPinIsRefused() {
        addCard("9999")
        dialogWith("The gift card number or PIN is not valid")
        // After the refusal, no stored card may carry the seeded number.
        assertFalse(UserStorage.getUserGiftCards().orEmpty().any { it.number.toString() == "6280000000000011" })
    }
}
