/*
 * Drives the phone verification screen for a signed-in test user, opened once with a number, so it
 * starts on the code step, and once without one, so it starts on the number step. Server answers
 * and layout arrive asynchronously, so each check first waits with waitFor.
 */
package account

import testsupport.tapWhereDrawn
import testsupport.waitFor
import android.content.Intent
import android.view.View
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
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
import testsupport.showsPicture
import eu.garlatra.customer.R

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class PhoneVerificationTest {

    @Test
    fun aWrongCodeShowsTheServersError() {
        val app = RuntimeEnvironment.getApplication() as TestApp
        TestApp.signIn(app)
        // The number passed as arg_user_phone opens the screen on the code step, which is why the
        // field bound as nameInput carries the verification code hint.
        val intent = Intent(app, PhoneVerificationActivity::class.java).putExtra("arg_user_phone", "+353871234567")
        val screen = Robolectric.buildActivity(PhoneVerificationActivity::class.java, intent).setup().get()
        val b = screen.binding!!
        assertEquals("Verification code", fieldHint(b.nameInput as CustomTextInputEditText))
        (b.nameInput as CustomTextInputEditText).input.setText("000000")
        b.sentConfirmationCodeButton.performClick()
        // The subtitle counts only once it is visible and has text, so a visible but still empty
        // subtitle keeps the wait going.
        val shown = waitFor("the code error") { b.subtitleText.takeIf { it.visibility == View.VISIBLE && it.text.isNotEmpty() } }
        assertEquals("The verification code is not valid", shown.text.toString())
    }

    @Test
    fun withoutANumberTheNumberStepNamesItsFieldAndTermsAndTakesAnIrishNumberAsTyped() {
        val app = RuntimeEnvironment.getApplication() as TestApp
        TestApp.signIn(app, "eve@example.com", "Password3!")
        // No arg_user_phone extra here, so the screen starts on the number step and the field
        // bound as emailInput takes the phone number.
        val screen = Robolectric.buildActivity(PhoneVerificationActivity::class.java, Intent(app, PhoneVerificationActivity::class.java)).setup().get()
        val b = screen.binding!!
        // The terms row must be shown with a non-zero height before anything is tapped where it is
        // drawn.
        waitFor("the number step drawn") { b.inputTerms.takeIf { it.isShown && it.height > 0 } }
        assertEquals("Phone number", fieldHint(b.emailInput as CustomTextInputEditText))
        // The terms row is its box and words, no empty field
        assertEquals(listOf("I agree to the Terms and Conditions and Privacy Policy"), shownTexts(b.inputTerms))
        assertTrue(showsPicture(b.closeImageView, R.drawable.placeholder_close))
        // The listed countries come (Ireland and the United Kingdom): the picker starts on Ireland (the app's country) and shows its dial code
        waitFor("the countries") { screen.unusedList.takeIf { it.size == 2 } }
        // The picker's texts are joined, trimmed and whitespace runs collapsed, so spacing in the
        // layout cannot change the compared string.
        assertEquals("IE +353", shownTexts(b.countryPicker).joinToString(" ").trim().replace(Regex("\\s+"), " "))
        // An Irish mobile as typed, with the box ticked, is taken and its code sent
        tapAndType(b.emailInput, "0871239988")
        tapWhereDrawn(b.inputTerms.binding!!.checkBox)
        tapWhereDrawn(b.setPhoneNumberButton)
        val sent = waitFor("the code step") { b.labelPhoneVerificationEnterCode.takeIf { it.isShown } }
        // The typed 0871239988 comes back as +353871239988: the leading 0 is dropped and Ireland's
        // +353 put in front.
        assertEquals("We sent a code to +353871239988. Change number.", sent.text.toString())
    }
}
