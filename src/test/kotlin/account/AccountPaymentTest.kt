package account

import testsupport.waitFor
import android.view.View
import app.storage.UserStorage
import app.payment.card.PaymentMethodDialogFragment
import com.stripe.android.view.PaymentRelayActivity
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PreferencesHolder
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.shownTexts
import testsupport.showsPicture
import java.net.ServerSocket

/**
 * Stripe's servers can't be reached: the saved cards come from the backend stand-in's payment-method endpoint, and a
 * new card's confirmation with Stripe fails at once (HTTPS goes to a closed loopback port).
 */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class AccountPaymentTest {

    @After
    fun noProxy() {
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
    }

    private fun cardScreen(email: String = "anna@example.com", password: String = "Password1!"): AccountPaymentActivity {
        // Signing in on the sign-in screen also stores the shop's Stripe key, which the card screen needs.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<CustomTextInputEditText>(R.id.sign_in_user_name).input.setText(email)
        signIn.findViewById<CustomTextInputEditText>(R.id.sign_in_password).input.setText(password)
        signIn.findViewById<View>(R.id.sign_in_button).performClick()
        waitFor("the Stripe key") { PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", null)?.takeIf { it.isNotEmpty() && UserStorage.getUser()?.email == email } }
        return Robolectric.buildActivity(AccountPaymentActivity::class.java).setup().get()
    }

    /** The saved cards the list shows. */
    private fun shownCards(screen: AccountPaymentActivity) =
        rowTexts(screen.recyclerView!!).map { Regex("Card ending \\d+").find(it)?.value }

    @Test
    fun theSavedCardIsListed() {
        val screen = cardScreen()
        assertEquals(listOf("Card ending 4242"), shownCards(screen))
        // It is her primary card, and its row says so under its name
        assertEquals(listOf("Card ending 4242 Primary card"), rowTexts(screen.recyclerView!!))
        // The card's edit button (it opens the card's sheet) shows its word
        assertTrue(showsPicture(screen.recyclerView!!.getChildAt(0).findViewById(R.id.detail_icon), R.drawable.placeholder_edit))
        // Ben's Mastercard, which pays his orders, is listed as Anna's Visa is
        assertEquals(listOf("Card ending 4444"), shownCards(cardScreen("ben@example.com", "Password2!")))
    }

    @Test
    fun theSavedCardsSheetSaysSaveOnlyOnItsButton() {
        val screen = cardScreen()
        shownCards(screen)
        screen.recyclerView!!.getChildAt(0).findViewById<View>(R.id.detail_icon).performClick()
        val sheet = waitFor("the card's sheet") {
            screen.supportFragmentManager.findFragmentByTag(screen.getString(R.string.payment_dialog_tag)) as PaymentMethodDialogFragment?
        }
        assertEquals(listOf("Save"), shownTexts(sheet.rootView!!.findViewById(R.id.saveButton)))
        assertEquals(1, shownTexts(sheet.rootView!!).count { it == "Save" })
    }

    @Test
    fun aCardStripeCannotConfirmIsNotAdded() {
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", ServerSocket(0).use { it.localPort }.toString())
        val screen = cardScreen()
        shownCards(screen)
        screen.findViewById<View>(R.id.add_card_button).performClick()
        val sheet = waitFor("the card sheet") {
            screen.supportFragmentManager.findFragmentByTag(screen.getString(R.string.payment_dialog_tag)) as PaymentMethodDialogFragment?
        }
        assertTrue("Make this my primary card" in shownTexts(sheet.saveCheckbox!!))
        sheet.cardWidget!!.cardNumberEditText.setText("4242424242424242")
        sheet.cardWidget!!.expiryDateEditText.setText("12/34")
        sheet.cardWidget!!.cvcEditText.setText("123")
        sheet.rootView!!.findViewById<View>(R.id.saveButton).performClick()

        // Stripe is asked to confirm the setup intent the backend stand-in made; its failure comes back through its
        // relay screen and is shown.
        val relay = waitFor("Stripe's answer") { shadowOf(screen).nextStartedActivityForResult }
        val answer = Robolectric.buildActivity(PaymentRelayActivity::class.java, relay.intent).setup().get()
        shadowOf(screen).receiveResult(relay.intent, shadowOf(answer).resultCode, shadowOf(answer).resultIntent)
        val setupIntent = screen.setupIntentClientSecret!!.substringBefore("_secret_")
        assertTrue(snackbarText(screen).contains("setup_intents/$setupIntent/confirm"))
        assertEquals(listOf("Card ending 4242"), shownCards(screen))
        // It is her primary card, and its row says so under its name
        assertEquals(listOf("Card ending 4242 Primary card"), rowTexts(screen.recyclerView!!))
    }
}
