/*
 * Tests the signed-in my-account menu and the preferences screen it opens. It opens the menu
 * through the main screen's drawer and checks the label and icon of each row. It then follows the
 * intent the preferences row starts into PreferencesActivity and reads the switch labels once the
 * user's choices have loaded. Last, it taps the biometric switch to bring up the password sheet.
 * All steps reuse the same activity instances in turn, so the preferences screen must be loaded
 * before its switch is tapped.
 */
package account

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexAccountDetails.PreferencesActivity
import eu.garlatra.customer.views.customviews.PreferencesItem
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
import testsupport.waitFor
import testsupport.showsPicture
import testsupport.tapWhereDrawn
import app.checkout.ui.PasswordDialogFragment
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import testsupport.screenTop

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class MyAccountTest {

    @Test
    fun eachRowShowsItsNameAndIconAndThePreferencesSwitchesTheirLabels() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        val (main, menu) = openMyAccount()
        // The rows are listed in the same order as the expected labels below.
        val rows = listOf(R.id.tvDetails, R.id.tvAddresses, R.id.tvPayments, R.id.tvPreferences, R.id.tvAbout)
            .map { menu.requireView().findViewById<View>(it) }
        assertEquals(listOf("Account details", "Addresses", "Payment methods", "Preferences", "About"),
            rows.map { it.findViewById<TextView>(R.id.simple_row_label).text.toString() })
        val icons = rows.map { it.findViewById<ImageView>(R.id.simple_row_icon) }
        // An icon counts as shown only if it is visible, has a width and holds a drawable.
        assertTrue(icons.all { it.isShown && it.width > 0 && it.drawable != null })

        // Index 3 is the Preferences row in the list above.
        rows[3].performClick()
        val preferences = Robolectric.buildActivity(PreferencesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The switches shown once Anna's choices are loaded (her digital vouchers are on: that switch gives way to its section).
        val labels = waitFor("the laid out switches") {
            // takeIf returns null until the first launch is over and every visible switch has a
            // height, so waitFor keeps polling. The isShown filter drops any hidden switch: five
            // ids are looked up, but only four labels are expected.
            listOf(R.id.biometricItem, R.id.phoneNumberItem, R.id.addressLineTwoItem, R.id.preferences_preferences_item, R.id.addressLineOneItem)
                .map { preferences.findViewById<PreferencesItem>(it) }.filter { it.isShown }
                .takeIf { !preferences.isFirstLaunch && it.all { s -> s.height > 0 } }
        }.map { it.findViewById<TextView>(R.id.preference_name).text.toString() }
        assertEquals(listOf("Sign in with biometrics", "Offers by email", "Gluten free offers", "Offers by text message"), labels)

        // Turning biometric sign-in on asks for the password: the sheet's close button and its field say what they are
        tapWhereDrawn(preferences.findViewById<PreferencesItem>(R.id.biometricItem).getSwitcher()!!)
        // The fragment can exist before its view is shown, so the wait also requires the view to
        // be visible.
        val sheet = waitFor("the password sheet") {
            (preferences.supportFragmentManager.findFragmentByTag("PasswordDialogFragment") as PasswordDialogFragment?)?.takeIf { it.view?.isShown == true }
        }
        assertTrue(showsPicture(sheet.requireView().findViewById(R.id.closeIcon), R.drawable.placeholder_close))
        val password = sheet.requireView().findViewById<CustomTextInputEditText>(R.id.passwordInput)
        // "Password1!" has ten characters, so ten dots are drawn.
        password.input.setText("Password1!")
        // in the order it is filled in, the password hidden
        assertEquals(listOf("Password", "••••••••••"), listOf(fieldHint(password), drawnText(password)))
        val (title, button) = listOf(R.id.titleView_password, R.id.actionButton_password).map { sheet.requireView().findViewById<View>(it) }
        // Title above field, field above button: the order in which the sheet is filled in.
        assertTrue(screenTop(title) < screenTop(password) && screenTop(password) < screenTop(button))
    }
}
