/*
 * Tests changing the password from the account details screen, first with a wrong current password
 * and then with the right one. change builds a new chain for each attempt: it opens account
 * details through the main screen's drawer, follows the intent the membership button starts into
 * ChangePasswordActivity, fills the current and new password fields and taps the change button. It
 * returns the screen so the test can read its error or wait for it to finish. The test signs ben
 * in and ends by changing his password back to Password2!, so his stored password ends as it
 * began.
 */
package account

import testsupport.waitFor
import android.view.View
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner
import testsupport.shownTexts
import testsupport.screenTop
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class ChangePasswordTest {

    private fun change(old: String, new: String): ChangePasswordActivity {
        val details = openAccountDetails()
        details.binding!!.membershipButton.performClick()
        val intent = shadowOf(details).nextStartedActivity
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java, intent).setup().get()
        screen.findViewById<CustomTextInputEditText>(R.id.oldPasswordInput).input.setText(old)
        screen.findViewById<CustomTextInputEditText>(R.id.newPasswordInput).input.setText(new)
        screen.findViewById<View>(R.id.change_password_button).performClick()
        return screen
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedAndTheRightOneChangesIt() {
        // ben (not the other tests' anna) gets a new password and then his own back
        val app = RuntimeEnvironment.getApplication() as TestApp
        // Signs ben in with his starting password; change works on whoever is signed in.
        TestApp.signIn(app, "ben@example.com", "Password2!")
        val wrong = change("not-my-password", "NewSecret7!")
        assertEquals("The current password is not correct", snackbarText(wrong))
        // The toolbar is on top; the fields say what they take and hide what was typed
        val toolbar = wrong.findViewById<View>(R.id.actionToolbar_change_password)
        assertTrue(screenTop(toolbar) + toolbar.height <= screenTop(wrong.findViewById(R.id.oldPasswordInput)))
        val fields = listOf(R.id.newPasswordInput, R.id.oldPasswordInput).map { wrong.findViewById<CustomTextInputEditText>(it) }
        assertEquals(listOf("New password", "Current password"), fields.map { fieldHint(it) })
        // One dot for each character typed: "NewSecret7!" has 11, "not-my-password" has 15, in the
        // order the fields were listed.
        assertEquals(listOf("•".repeat(11), "•".repeat(15)), fields.map { drawnText(it) })
        assertTrue("Stay signed in" in shownTexts(wrong.window.decorView))

        val right = change("Password2!", "NewSecret7!")
        // The screen finishes only once the change succeeds.
        waitFor("the changed password") { right.isFinishing.takeIf { it } }
        assertEquals(right.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast())
        // A sign-in with the new password shows the change really took effect.
        assertEquals(Status.SUCCESS, TestApp.signIn(app, "ben@example.com", "NewSecret7!").status)
        val back = change("NewSecret7!", "Password2!")
        waitFor("the password back") { back.isFinishing.takeIf { it } }
    }
}
