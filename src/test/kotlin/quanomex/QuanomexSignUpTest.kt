/*
 * Tests the sign-up path. The test taps the sign-in screen's "Sign up" link and builds the sign-up
 * screen from the intent that tap starts. It then fills in the fragment's form and submits it, and
 * builds the verification screen from the next intent it finds. Each screen is built from the
 * intent the previous one started, so the steps must run in this order.
 */
package quanomex

import account.drawnText
import account.fieldHint
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.Button
import android.widget.TextView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.verification.VerificationActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import testsupport.shownTexts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.isAtTop
import testsupport.waitFor

/** A new user signs up with an email and a password from the sign-in screen's "Sign up" link. */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class QuanomexSignUpTest {

    @Test
    fun aNewEmailIsRegisteredAndItsVerificationOpens() {
        val signIn = Robolectric.buildActivity(QuanomexSignInActivity::class.java).setup().get()
        // The link text is read as a Spanned, and it must hold exactly one ClickableSpan; single()
        // throws on none or on several. Calling that span's onClick stands in for a tap on the
        // link.
        val link = signIn.binding!!.signUpText
        (link.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(link) }
        // nextStartedActivity is the intent that the span's click started, so the sign-up screen
        // receives the same extras the app would pass.
        val signUp = Robolectric.buildActivity(QuanomexSignUpActivity::class.java, shadowOf(signIn).nextStartedActivity).setup().get()

        // The form's binding is only used once the fragment's view is laid out. Until then the
        // lambda yields null.
        val form = waitFor("the sign-up form") { signUp.signUpFragment?.takeIf { it.view?.isLaidOut == true }?.binding }
        val toolbar = signUp.binding!!.toolbar!!
        // Empty texts are skipped so that the first non-empty text is taken as the title.
        assertEquals("Sign up", shownTexts(toolbar).first { it.isNotEmpty() })   // the toolbar's title
        assertTrue(isAtTop(toolbar))
        // The form's email and password fields are reached through these binding members and cast
        // to the app's input type.
        val email = form.imageView as CustomTextInputEditText
        val password = form.secondaryView as CustomTextInputEditText
        assertEquals(listOf("Email address", "Password"), listOf(email, password).map { fieldHint(it) })
        email.setInputText("new.member@example.com")
        password.setInputText("Member1!pass")
        // "Member1!pass" has twelve characters, so twelve bullets are drawn.
        assertEquals("••••••••••••", drawnText(password))
        // The checkbox can report empty texts, which the filter drops.
        assertEquals(listOf("Sign in with biometrics next time"), shownTexts(form.subtitleView as CustomCheckbox).filter { it.isNotEmpty() })
        (form.subtitleView as CustomCheckbox).checkbox.isChecked = false   // no biometric sign-in
        (form.actionView as Button).performClick()

        // Submitting the form starts the next screen; the test waits for that started intent.
        val intent = waitFor("the verification screen") { shadowOf(signUp).nextStartedActivity }
        assertEquals(VerificationActivity::class.java.name, intent.component?.className)
        val verification = Robolectric.buildActivity(VerificationActivity::class.java, intent).setup().get()
        val user = waitFor("the verified address") { verification.findViewById<TextView>(R.id.verification_user) }
        // The verification screen shows the address that was just entered.
        assertEquals("new.member@example.com", user.text.toString())
        assertTrue(verification.findViewById<Button>(R.id.verification_resend).text.startsWith("Resend code"))
    }
}
