/*
 * Walks the sign-up flow from the signed-out landing, checking the empty-form errors and then a
 * full sign-up. The full sign-up covers field hints, the date picker, a taken email the server
 * refuses, and the account being usable afterwards. The sign-up screen is built from the intent
 * the landing's sheet recorded. A second submit with a free email must lead to MainActivity and
 * leave an account that can sign in and shows the picked birth date.
 */
package account

import testsupport.waitFor
import android.app.Activity
import android.view.View
import android.widget.DatePicker
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import testsupport.AppTestRunner
import testsupport.shownTexts
import testsupport.shownViews
import testsupport.tapWhereDrawn
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class SignUpTest {

    /**
     * The landing's first click handler opens the BottomSignUpFragment sheet. Its create-account
     * button records a start of SignUpActivity, and that intent builds the returned screen.
     */
    private fun openSignUp(): SignUpActivity {
        val landing = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        landing.findViewById<View>(R.id.click_handler_view_click_handler_1).performClick()
        val sheet = waitFor("the sign-up options") {
            landing.supportFragmentManager.findFragmentByTag("BottomSignUpFragment") as DialogFragment?
        }
        sheet.requireDialog().findViewById<View>(R.id.btnCreateAccount).performClick()
        val intent = shadowOf(landing).nextStartedActivity
        assertEquals(SignUpActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(SignUpActivity::class.java, intent).setup().get()
    }

    @Test
    fun anEmptyFormShowsTheFieldErrors() {
        val screen = openSignUp()
        screen.findViewById<View>(R.id.btnSignUp).performClick()
        val b = screen.binding!!
        assertEquals("Please enter your email address", fieldError(b.inputActivitySignupEmail))
        // The password message is compared with the app's alert_empty_password string, not a
        // literal, so it follows that resource.
        assertEquals(screen.getString(R.string.alert_empty_password), fieldError(b.inputActivitySignupPassword))
        assertEquals("Please enter your first name", fieldError(b.inputActivitySignupFirstName))
    }

    @Test
    fun aNewUserSignsUpAndHerDetailsShowWhatSheGave() {
        val screen = openSignUp()
        val b = screen.binding!!
        // The dial-code field must have a value before the phone number is typed beside it.
        waitFor("the dial code") { b.inputActivitySignupCountryCode.getValue().takeIf { it.isNotEmpty() } }
        // Each field says what it takes, each box what it is for
        assertEquals(listOf("First name", "Last name", "Email address", "Password", "Phone number", "Referral code (optional)"),
            listOf(b.inputActivitySignupFirstName, b.inputActivitySignupLastName, b.inputActivitySignupEmail, b.inputActivitySignupPassword,
                b.inputActivitySignupPhoneNumber, b.inputActivitySignupReferralCode).map { fieldHint(it) })
        val texts = listOf("Your address", "How did you hear about us?", "Send me offers and news", "Stay signed in")
        val shown = shownTexts(screen.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(texts))
        b.inputActivitySignupFirstName.input.setText("Cara")
        b.inputActivitySignupLastName.input.setText("Byrne")
        b.inputActivitySignupEmail.input.setText("anna@example.com")
        b.inputActivitySignupPassword.input.setText("Secret9!")
        tapAndType(b.inputActivitySignupPhoneNumber, "0871234567")  // beside the dial code, on screen
        b.checkboxActivitySignupBiometric.checkbox.isChecked = false  // no biometric sign-in for this account
        // The dial code and the date of birth say what they are
        assertEquals(listOf("Code", "Date of birth"), listOf(b.inputActivitySignupCountryCode, b.inputActivitySignupBirthday).map { componentHint(it) })
        // A tap on the date opens the picker, whose day, month and year show whole; the picked date shows in the field
        tapWhereDrawn(b.inputActivitySignupBirthday)
        val picker = waitFor("the date picker") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.window!!.decorView.width > 0 } }
        val columns = shownViews(picker.window!!.decorView).filterIsInstance<NumberPicker>()
        // Exactly three NumberPicker columns. Each needs a positive width and must lie within its
        // parent's left and right edges, so none is clipped.
        assertEquals(3, columns.size)
        assertTrue(columns.map { it.width }.toString(), columns.all { it.width > 0 && it.left >= 0 && it.right <= (it.parent as View).width })
        // Calendar.JULY is month index 6, yet the field shows 07: the month is displayed
        // one-based.
        picker.findViewById<DatePicker>(R.id.datePicker).updateDate(1991, Calendar.JULY, 23)
        picker.findViewById<View>(R.id.btnCompleted).performClick()
        assertEquals("23 / 07 / 1991", b.inputActivitySignupBirthday.getValue())

        b.labelActivitySignupPostcode.performClick()
        addAddressFor(screen, "Capel Street")

        // A taken email: the server's error.
        b.btnSignUp.performClick()
        assertEquals("An account with this email already exists", snackbarText(screen))
        // Eight dots match the eight characters of Secret9!, so after the refused submit the
        // password is still there, masked.
        assertEquals("••••••••", drawnText(b.inputActivitySignupPassword))

        b.inputActivitySignupEmail.input.setText("cara@example.com")
        b.btnSignUp.performClick()
        // Each pass drains the recorded starts until a MainActivity start or none is left. The
        // block yields null while no MainActivity start is among them.
        waitFor("the main screen") {
            generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }
        }
        val app = RuntimeEnvironment.getApplication() as TestApp
        // A successful sign-in with the new email and password shows the account exists on the
        // backend with the password given.
        assertEquals(Status.SUCCESS, TestApp.signIn(app, "cara@example.com", "Secret9!").status)
        // Her details show the birth date she picked.
        val details = openAccountDetails().binding!!
        // The details screen shows the same date without the spaces, as 23/07/1991.
        assertEquals("23/07/1991", waitFor("her details") { details.dateOfBirthInput.getValue().takeIf { it.isNotEmpty() } })
    }
}
