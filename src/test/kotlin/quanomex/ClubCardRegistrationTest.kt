package quanomex

import testsupport.waitFor
import org.robolectric.RuntimeEnvironment
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

/**
 * Registering the seeded physical club card 9353000000000017 (Ben Byrne) for ben@example.com: the card number
 * is checked, the details page asks for two of the details held for the card (surname and landline), and the
 * card is linked.
 */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class ClubCardRegistrationTest {

    @Test
    fun theHeldCardIsLinkedAfterItsDetailsAreConfirmed() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app, "ben@example.com", "Password2!")
        val activity = Robolectric.buildActivity(QuanomexTelmeNiaRegistrationActivity::class.java).setup().get()

        activity.showClubNumberFragment("9353000000000017")
        val confirm = waitFor("the card number page") { activity.clubNumberFragment?.binding }
        confirm.submitButton.performClick()

        val fields = waitFor("the details page") { activity.fieldsFragment?.fieldsBinding }
        fields.run {
            toolbarView.setInputText("Byrne")      // surname
            sectionGroup.setInputText("015550199") // landline
            actionButton.performClick()
        }

        waitFor("the linked card's details page") { activity.telmeNiaFragment?.takeIf { it.clubType == "LINKED" } }
    }
}
