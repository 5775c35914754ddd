/*
 * Signs in through the same screens a user passes, from the signed-out landing through the sign-in
 * sheet to the email sign-in screen, then checks a good and a bad password. Each screen after the
 * landing is built from the intent its predecessor recorded, so it gets the extras that screen put
 * in.
 */
package account

import testsupport.waitFor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.shownTexts
import testsupport.showsPicture
import testsupport.tapWhereDrawn
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class SignInTest {

    /**
     * The landing's second click handler opens the BottomSignInFragment sheet. Its email option
     * records a start of SignInActivity, and that recorded intent builds the returned activity.
     */
    private fun openSignIn(): SignInActivity {
        val landing = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        landing.findViewById<View>(R.id.click_handler_view_click_handler_2).performClick()
        val sheet = waitFor("the sign-in sheet") {
            landing.supportFragmentManager.findFragmentByTag("BottomSignInFragment") as DialogFragment?
        }
        // The sheet's close button reads "Close"
        assertTrue(showsPicture(sheet.requireDialog().findViewById(R.id.sign_in_back), R.drawable.placeholder_close))
        sheet.requireDialog().findViewById<View>(R.id.sign_in_with_email).performClick()
        val intent = shadowOf(landing).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(SignInActivity::class.java, intent).setup().get()
    }

    /**
     * Fills the email and password inputs and presses sign-in; it does not wait for the answer.
     */
    private fun SignInActivity.signIn(email: String, password: String) {
        findViewById<CustomTextInputEditText>(R.id.sign_in_user_name).input.setText(email)
        findViewById<CustomTextInputEditText>(R.id.sign_in_password).input.setText(password)
        findViewById<View>(R.id.sign_in_button).performClick()
    }

    @Test
    fun theSeededUserSignsInAndReachesTheMainScreen() {
        val screen = openSignIn()
        assertTrue("Stay signed in" in shownTexts(screen.window.decorView))
        assertTrue(showsPicture(screen.findViewById(R.id.sign_in_back), R.drawable.ic_arrow_back))
        screen.signIn("anna@example.com", "Password1!")
        // The first start recorded after sign-in must be MainActivity.
        val next = waitFor("the main screen") { shadowOf(screen).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
    }

    @Test
    fun aWrongPasswordShowsTheServersError() {
        val screen = openSignIn()
        screen.signIn("anna@example.com", "wrong-password")
        assertEquals("The email or password is incorrect.", snackbarText(screen))
        // Fourteen dots, one per character of wrong-password, show the rejected password is still
        // in the field, masked.
        assertEquals("•".repeat(14), drawnText(screen.findViewById(R.id.sign_in_password)))
        // The password's show button reads "Show" (its word drawn as it is, untinted); a tap where it is drawn shows the
        // password, and the button then reads "Hide"
        val toggle = screen.findViewById<View>(R.id.sign_in_password).findViewById<ImageView>(R.id.text_input_end_icon)
        assertTrue(showsPicture(toggle, R.drawable.ic_visibility_off) && drawsWhite(toggle) && toggle.contentDescription?.toString() == "Show")
        tapWhereDrawn(toggle)
        waitFor("the password shown") { drawnText(screen.findViewById(R.id.sign_in_password)).takeIf { it == "wrong-password" } }
        assertTrue(showsPicture(toggle, R.drawable.ic_visibility) && drawsWhite(toggle) && toggle.contentDescription?.toString() == "Hide")
    }

    /** [view] draws white (a placeholder's word) where it is drawn. */
    private fun drawsWhite(view: View): Boolean {
        // Renders the view at its current size into an ARGB bitmap. A view with zero width or
        // height makes createBitmap throw, so it must be laid out first.
        val drawn = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // One pixel exactly equal to opaque white is enough, and the scan stops at the first one
        // found.
        return (0 until drawn.width).any { x -> (0 until drawn.height).any { y -> drawn.getPixel(x, y) == Color.WHITE } }
    }
}
