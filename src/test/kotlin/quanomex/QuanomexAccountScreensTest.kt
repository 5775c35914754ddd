package quanomex

import account.drawnText
import account.fieldHint
import account.ui.MyAccountFragment
import eu.garlatra.customer.views.activities.quanomex.quanomexMyAccount.QuanomexMyAccountActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.shownTexts
import testsupport.waitFor

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class QuanomexAccountScreensTest {

    /** The sign-in screen the club registration and the sign-in links open. */
    @Test
    fun theSignInScreenShowsItsForm() {
        val activity = Robolectric.buildActivity(QuanomexSignInActivity::class.java).setup().get()
        val shown = shownTexts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Forgot your password?", "Log in")))
        val b = activity.binding!!
        assertEquals(listOf("Email or phone number", "Password"), listOf(b.emailInput, b.passwordField).map { fieldHint(it) })
        b.passwordField.input.setText("Password1!")
        assertEquals("••••••••••", drawnText(b.passwordField))
    }

    /** The account page's my-account screen, as the account tab opens it for a signed-in user. */
    @Test
    fun theSignedInUserSeesHerAccount() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)
        val activity = Robolectric.buildActivity(QuanomexMyAccountActivity::class.java).setup().get()
        waitFor("my account") { activity.supportFragmentManager.fragments.firstOrNull { it is MyAccountFragment && it.isResumed && it.requireView().height > 0 } }
        val shown = shownTexts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("My account",
            "About", "Addresses", "Account details", "Payment methods", "Preferences", "Sign out")))
        assertTrue(activity.binding!!.toolbar!!.height > 0)
    }
}
