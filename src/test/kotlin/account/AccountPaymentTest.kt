package account

import testsupport.waitFor
import android.view.View
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import prefs.PreferencesHolder
import testsupport.AppTestRunner
import testsupport.TestApp

/** Stripe's servers can't be reached: the saved cards come from the backend stand-in's payment-method endpoint. */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class AccountPaymentTest {

    @Test
    fun theSavedCardIsListed() {
        // Signing in on the sign-in screen also stores the shop's Stripe key, which the card screen needs.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<CustomTextInputEditText>(R.id.sign_in_user_name).input.setText("anna@example.com")
        signIn.findViewById<CustomTextInputEditText>(R.id.sign_in_password).input.setText("Password1!")
        signIn.findViewById<View>(R.id.sign_in_button).performClick()
        waitFor("the Stripe key") { PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", null)?.takeIf { it.isNotEmpty() } }
        val screen = Robolectric.buildActivity(AccountPaymentActivity::class.java).setup().get()
        val cards = waitFor("the saved cards") { screen.paymentMethods.takeIf { it.isNotEmpty() }?.toList() }
        assertEquals(listOf("4242"), cards.map { it.last4Digits })
    }
}
