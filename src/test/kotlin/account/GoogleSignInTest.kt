package account

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.screenTop
import testsupport.shownTexts
import org.junit.Assert.assertTrue
import testsupport.waitFor

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class GoogleSignInTest {

    /** A Google account without a name and no shop account: the dialog asks for an email and a password. */
    @Test
    fun aNewGoogleUserSignsUpWithTheEmailTypedInTheDialog() {
        val landing = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        landing.findViewById<View>(R.id.click_handler_view_click_handler_1).performClick()
        val sheet = waitFor("the sign-up options") {
            landing.supportFragmentManager.findFragmentByTag("BottomSignUpFragment") as DialogFragment?
        }
        // Its box and its close button say what they are
        val options = sheet.requireDialog().window!!.decorView
        assertTrue("Send me offers and news" in shownTexts(options))
        assertEquals("Close", options.findViewById<View>(R.id.imgBack).contentDescription)
        sheet.requireDialog().findViewById<View>(R.id.btnContinueWithGoogle).performClick()
        // Google's account chooser answers with the chosen account (its id token; no name).
        val chooser = shadowOf(landing).nextStartedActivityForResult.intent
        val account = GoogleSignInAccount.zaa("g-4711", "google-4711", null, null, null, null, null, 0L, "g-4711", emptySet<com.google.android.gms.common.api.Scope>())
        shadowOf(landing).receiveResult(chooser, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))

        val dialog = waitFor("the email dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.email_et) != null } }
        assertEquals(listOf("Email address", "Password"), listOf(R.id.email_et, R.id.password_et).map { fieldHint(dialog.findViewById(it)) })
        // OK comes under the fields
        assertTrue(screenTop(dialog.findViewById(R.id.btn_ok)) > screenTop(dialog.findViewById(R.id.password_et)))
        // OK with nothing typed: the email field says what it needs, and the dialog stays
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        assertEquals("Please enter your email address", fieldError(dialog.findViewById(R.id.email_et)))
        assertEquals(true, dialog.isShowing)
        dialog.findViewById<CustomTextInputEditText>(R.id.email_et).input.setText("dara@example.com")
        dialog.findViewById<CustomTextInputEditText>(R.id.password_et).input.setText("Secret9!")
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        waitFor("the main screen") {
            generateSequence { shadowOf(landing).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }
        }

        // Her details: the email she typed, and no name (the password is not her last name).
        val details = openAccountDetails().binding!!
        assertEquals("dara@example.com", waitFor("her details") { details.emailInput.inputText.takeIf { it.isNotEmpty() } })
        assertEquals(listOf("", ""), listOf(details.firstNameInput.inputText, details.lastNameInput.inputText))
    }
}
