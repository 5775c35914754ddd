/*
 * Robolectric tests for the sign-in, FAQ and my-account screens. Each test builds an activity,
 * waits until a chosen view has been laid out, and then checks the texts that shownTexts collects
 * from the view tree. Some tests also check field hints and whether the toolbar is at the top. The
 * sign-in test writes biometric credentials into PreferencesHolder's preferences between two
 * builds, so only the second screen it builds sees a stored user. The my-account test signs the
 * test user in before its activity is built.
 */
package quanomex

import account.drawnText
import account.fieldHint
import account.ui.MyAccountFragment
import android.view.View
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexFAQ.QuanomexFAQActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMyAccount.QuanomexMyAccountActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.PreferencesHolder
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.isAtTop
import testsupport.shownTexts
import testsupport.waitFor

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class QuanomexAccountScreensTest {

    /**
     * The sign-in screen the club registration and the sign-in links open; the stored biometric user's row and its
     * "Log in" button take the continue button's place only once a biometric password is stored.
     */
    @Test
    fun theSignInScreenShowsItsForm() {
        val activity = Robolectric.buildActivity(QuanomexSignInActivity::class.java).setup().get()
        val b = activity.binding!!
        // Texts and positions are only checked once the toolbar reports isLaidOut, because views
        // that have not been laid out yet are not drawn in their final form.
        waitFor("the form drawn") { b.toolbar.takeIf { it.isLaidOut } }
        val shown = shownTexts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Forgot your password?", "Sign in", "Sign in with biometrics next time")))
        // With nothing stored, neither the "Log in" text nor the biometric user's row may appear.
        assertFalse(shown.toString(), "Log in" in shown)
        assertFalse(b.biometricUser.root.isShown)
        assertTrue(isAtTop(b.toolbar))
        assertEquals(listOf("Email or phone number", "Password"), listOf(b.emailInput, b.passwordField).map { fieldHint(it) })
        b.passwordField.input.setText("Password1!")
        // The password field draws one bullet per character, so the ten characters of "Password1!"
        // become ten bullets.
        assertEquals("••••••••••", drawnText(b.passwordField))

        // These preferences are written only after the first activity exists, so that first screen
        // was built without them. The activity built next is created with them.
        PreferencesHolder.prefs!!.edit().putString("biometric_user_name", "anna@example.com")
            .putString("biometric_user_password", "Password1!").apply()
        val stored = Robolectric.buildActivity(QuanomexSignInActivity::class.java).setup().get().binding!!
        waitFor("the form drawn") { stored.toolbar.takeIf { it.isLaidOut } }
        // With a stored user, continueBtn is hidden and btnLogin is shown instead.
        assertEquals(listOf(false, true), listOf(stored.continueBtn, stored.btnLogin).map { it.isShown })
        // The row's own texts are checked on their own, in the order shownTexts finds them.
        assertEquals(listOf("User: anna@example.com", "Sign in"), shownTexts(stored.biometricUser.root))
    }

    /** The FAQ screen the More tab's FAQ row opens: its toolbar, then its rows. */
    @Test
    fun theFaqScreenHasItsToolbarOnTop() {
        val activity = Robolectric.buildActivity(QuanomexFAQActivity::class.java).setup().get()
        val toolbar = activity.findViewById<View>(R.id.toolbar_quanomex_faq)
        waitFor("the FAQ drawn") { toolbar.takeIf { it.isLaidOut } }
        assertTrue(shownTexts(activity.window.decorView).containsAll(listOf("Gift cards", "Contact us")))
        assertTrue(isAtTop(toolbar))
    }

    /** The account page's my-account screen, as the account tab opens it for a signed-in user. */
    @Test
    fun theSignedInUserSeesHerAccount() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        // The user is signed in before the activity is built, so the screen opens for a signed-in
        // user.
        TestApp.signIn(app)
        val activity = Robolectric.buildActivity(QuanomexMyAccountActivity::class.java).setup().get()
        // The check waits for a MyAccountFragment that is resumed and whose view has a height
        // above zero. Being attached alone does not mean its rows are drawn yet.
        waitFor("my account") { activity.supportFragmentManager.fragments.firstOrNull { it is MyAccountFragment && it.isResumed && it.requireView().height > 0 } }
        val shown = shownTexts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("My account",
            "About", "Addresses", "Account details", "Payment methods", "Preferences", "Sign out")))
        // A toolbar height above zero shows that the toolbar was laid out and not collapsed.
        assertTrue(activity.binding!!.toolbar!!.height > 0)
    }
}
