package account

import testsupport.screenTop
import testsupport.shownViews
import testsupport.tapWhereDrawn
import testsupport.waitFor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.customviews.CodeInput
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class ForgotPasswordTest {

    @Test
    fun anUnknownEmailIsRefusedAndAKnownOneMovesOnToTheCode() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<CustomTextInputEditText>(R.id.sign_in_user_name).input.setText("nobody@example.com")
        signIn.findViewById<View>(R.id.sign_in_forgot_password).performClick()
        val intent = shadowOf(signIn).nextStartedActivity
        val screen = Robolectric.buildActivity(ForgotPasswordActivity::class.java, intent).setup().get()
        val name = screen.findViewById<CustomTextInputEditText>(R.id.cnUserPhone)
        assertEquals("nobody@example.com", name.inputText)
        // The toolbar is on top; the field says what it takes
        val toolbar = screen.findViewById<View>(R.id.toolbar_forgot_password)
        assertTrue(screenTop(toolbar) + toolbar.height <= screenTop(name))
        assertEquals("Email address", fieldHint(name))

        screen.findViewById<View>(R.id.forgot_password_button).performClick()
        assertEquals("No account was found for this email", snackbarText(screen))

        name.input.setText("anna@example.com")
        screen.findViewById<View>(R.id.forgot_password_button).performClick()
        // The code step shows whom the code went to.
        val user = waitFor("the code step") { screen.verificationFragment?.view?.findViewById<TextView>(R.id.verification_user)?.takeIf { it.height > 0 } }
        assertEquals("anna@example.com", user.text.toString())
        // The code step takes the taps on its own area: its title, where the email step's OK lies under it, sends no
        // new code (no new code step on top)
        val codeStep = screen.verificationFragment
        tapWhereDrawnOnStep(screen, codeStep!!.requireView().findViewById(R.id.verification_title))
        assertSame(codeStep, screen.supportFragmentManager.findFragmentById(R.id.layout_fragment_holder))
        // The empty code input draws its boxes
        val code = screen.findViewById<CodeInput>(R.id.verification_code)
        val drawn = Bitmap.createBitmap(code.width, code.height, Bitmap.Config.ARGB_8888).also { code.draw(Canvas(it)) }
        assertTrue((0 until code.width).any { Color.alpha(drawn.getPixel(it, code.height / 2)) != 0 })

        // The new-password step: the new password, named and hidden, and nothing else to fill in
        tapAndType(code, "123456")
        tapWhereDrawn(screen.findViewById(R.id.verification_submit))
        val step = waitFor("the new-password step") { screen.extraHolder?.view?.takeIf { it.height > 0 } }
        val password = step.findViewById<CustomTextInputEditText>(R.id.showErrorMessage)
        password.input.setText("Secret9!")
        assertEquals(listOf("New password", "••••••••"), listOf(fieldHint(password), drawnText(password)))
        assertEquals(listOf(password.input), shownViews(step).filterIsInstance<EditText>())
        assertEquals(listOf("Reset password", "Back"), shownViews(step).filterIsInstance<Button>().map { it.text.toString() })
        // in the order it is filled in: the field, then the buttons
        assertTrue(shownViews(step).filterIsInstance<Button>().all { screenTop(it) > screenTop(password) })
        // and so does this step: a tap on its blank part under Back, where the code step's Resend lies under it,
        // resends nothing and leaves this step on top
        val resend = codeStep.requireView().findViewById<Button>(R.id.verification_resend)
        val back = step.findViewById<View>(R.id.btnResetPassword)
        assertTrue(screenTop(resend) + resend.height / 2 > screenTop(back) + back.height)
        tapWhereDrawnOnStep(screen, resend)
        assertTrue(resend.isEnabled)
        assertSame(screen.extraHolder, screen.supportFragmentManager.findFragmentById(R.id.layout_fragment_holder))
    }

    @Test
    fun okWithTheFieldEmptySaysWhatIsMissing() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<View>(R.id.sign_in_forgot_password).performClick()
        val screen = Robolectric.buildActivity(ForgotPasswordActivity::class.java, shadowOf(signIn).nextStartedActivity).setup().get()
        val name = screen.findViewById<CustomTextInputEditText>(R.id.cnUserPhone)
        // The screen opens on the empty field, focused, with no error yet
        waitFor("the field") { name.takeIf { it.isShown } }
        assertEquals(listOf(true, ""), listOf(name.input.hasFocus(), fieldError(name).orEmpty()))
        tapWhereDrawn(screen.findViewById(R.id.forgot_password_button))
        assertEquals("Please enter your email address or phone number", waitFor("the message") { fieldError(name)?.ifEmpty { null } })
    }

    /** Taps [view] where it is drawn, once no request is under way, and waits until what the tap asked for is answered. */
    private fun tapWhereDrawnOnStep(screen: ForgotPasswordActivity, view: View) {
        waitFor("no request under way") { screen.mProgressBar.isShowing.takeIf { !it } }
        tapWhereDrawn(view)
        waitFor("the answer") { screen.mProgressBar.isShowing.takeIf { !it } }
    }
}
