/*
 * Checks that the verification screen, reached from the club card registration screen through
 * openVerification, closes when its toolbar's back view is pressed. Registration's recorded start
 * must be VerificationActivity and is used to build it, so it gets exactly the extras registration
 * put in.
 */
package account

import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.activities.verification.VerificationActivity
import eu.garlatra.customer.views.customviews.ToolbarBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class VerificationTest {

    @Test
    fun theToolbarBackClosesTheVerificationScreen() {
        val app = RuntimeEnvironment.getApplication() as TestApp
        TestApp.signIn(app, "ben@example.com", "Password2!")
        // The club card registration sends the card's contact to the verification screen first.
        val registration = Robolectric.buildActivity(QuanomexTelmeNiaRegistrationActivity::class.java).setup().get()
        registration.openVerification("ben@example.com")
        val intent = shadowOf(registration).nextStartedActivity
        assertEquals(VerificationActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(VerificationActivity::class.java, intent).setup().get()

        screen.findViewById<ToolbarBack>(R.id.toolbar).binding!!.primaryView.performClick()
        // isFinishing becomes true once finish() has been called, so the back view must end the
        // activity.
        assertTrue(screen.isFinishing)
    }
}
