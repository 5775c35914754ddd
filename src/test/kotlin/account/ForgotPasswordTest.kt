package account

import testsupport.waitFor
import android.view.View
import android.widget.TextView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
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

        screen.findViewById<View>(R.id.forgot_password_button).performClick()
        assertEquals("No account was found for this email", snackbarText(screen))

        name.input.setText("anna@example.com")
        screen.findViewById<View>(R.id.forgot_password_button).performClick()
        // The code step shows whom the code went to.
        val user = waitFor("the code step") { screen.verificationFragment?.view?.findViewById<TextView>(R.id.verification_user)?.takeIf { it.height > 0 } }
        assertEquals("anna@example.com", user.text.toString())
    }
}
