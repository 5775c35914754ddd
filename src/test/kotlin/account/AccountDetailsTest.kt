/*
 * Robolectric tests of the account details screen for a user signed in through TestApp.signIn.
 * They check that the form is filled from the user's details and that an empty first name is
 * refused with a toast. They also check that an edited last name and a confirmed date of birth
 * survive reopening the screen, and that the delete button asks first. waitFor is used with
 * takeIf, so each check waits until its condition holds and returns the matching value.
 */
package account

import testsupport.shownTexts
import testsupport.waitFor
import android.view.View
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.ActionToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class AccountDetailsTest {

    /**
     * Signs in before the screen opens, so it loads the signed-in user's details.
     */
    @Test
    fun theFormShowsTheUserAndAnEditedLastNameIsSavedAndAnEmptyFirstNameIsRefused() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        val screen = openAccountDetails()
        val b = screen.binding!!
        val first = b.firstNameInput
        // The toolbar's action text is the save control; b.saveButton is the delete button, as the
        // text asserted below shows.
        val save = (b.toolbar as ActionToolbar).binding!!.actionText
        // A positive height also waits for layout, which the visibility check below needs.
        waitFor("the filled form") { first.takeIf { it.inputText == "Anna" && it.height > 0 } }
        assertEquals("anna@example.com", b.emailInput.inputText)
        val shown = listOf<View>(first, b.lastNameInput, b.emailInput, b.phoneInput, b.dateOfBirthInput, save)
        // The heights form the failure message, so a failing run shows which view was not laid
        // out.
        assertTrue(shown.map { it.height }.toString(), shown.all { it.isShown && it.height > 0 })
        assertEquals(listOf("First name", "Last name", "Phone number", "User name", "Email address"),
            listOf(first, b.lastNameInput, b.phoneInput, b.userNameInput, b.emailInput).map { fieldHint(it) })
        assertEquals(listOf("Date of birth", "Code"), listOf(b.dateOfBirthInput, b.phoneCode).map { componentHint(it) })
        assertTrue("Offers by text message" in shownTexts(b.marketingSwitch))
        assertEquals(listOf("Change password", "Delete account", "Save"), listOf(b.membershipButton.text, b.saveButton.text, save.text).map { it.toString() })

        // An empty first name is refused with a toast.
        first.input.setText("")
        save.performClick()
        assertEquals("Please enter your first name", ShadowToast.getTextOfLatestToast())

        // The first name is restored so that only the last-name change is saved.
        first.input.setText("Anna")
        b.lastNameInput.input.setText("Walsh")
        save.performClick()
        waitFor("the saved details") { ShadowToast.getTextOfLatestToast()?.takeIf { it == screen.getString(R.string.account_updated) } }
        // A freshly opened screen must show the new last name, so it was stored and not just left
        // in the field.
        assertEquals("Walsh", openAccountDetails().binding!!.lastNameInput.inputText)
    }

    @Test
    fun theDateOfBirthConfirmedInThePickerIsSavedAsItWas() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        val screen = openAccountDetails()
        val b = screen.binding!!
        // Anna's date of birth (06/21/1988 on the server) shows day first; the picker opens on it and is confirmed
        waitFor("the date of birth") { b.dateOfBirthInput.takeIf { it.getValue() == "21/06/1988" } }
        // Opens the date picker, which starts on the shown date.
        b.dateOfBirthInput.binding!!.clickArea.performClick()
        val picker = waitFor("the date picker") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // Confirms without picking another date, so the save must keep 21/06/1988 as it was.
        picker.findViewById<View>(R.id.btnCompleted).performClick()
        (b.toolbar as ActionToolbar).binding!!.actionText.performClick()
        waitFor("the saved details") { ShadowToast.getTextOfLatestToast()?.takeIf { it == screen.getString(R.string.account_updated) } }
        val again = openAccountDetails().binding!!.dateOfBirthInput
        // Waits for the reopened screen to load; the date must then read as before, with day and
        // month not swapped.
        assertEquals("21/06/1988", waitFor("the saved date of birth") { again.getValue().takeIf { it.isNotEmpty() } })
    }

    @Test
    fun deleteAccountAsksFirst() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        val screen = openAccountDetails()
        // This button is the delete action (its text is "Delete account"), so a confirmation
        // dialog opens instead of the account going at once.
        screen.binding!!.saveButton.performClick()
        val dialog = waitFor("the question") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val texts = listOf("Your account", "Do you want to delete your account? This cannot be undone.", "Cancel", "Yes, delete")
        // containsAll ignores order and any extra texts, and waiting covers texts filled in after
        // the dialog shows.
        waitFor("its texts") { shownTexts(dialog.window!!.decorView).takeIf { it.containsAll(texts) } }
    }
}
