package quanomex

import testsupport.waitFor
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import bottomsheet.BottomSheetListFragment
import org.junit.Assert.assertEquals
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
 * card is linked; on the linked card's form, a country picked for the mobile number clears the number typed for
 * the old one.
 */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class ClubCardRegistrationTest {

    @Test
    fun theHeldCardIsLinkedAfterItsDetailsAreConfirmedAndItsFormTakesAnotherCountry() {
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

        val form = waitFor("the linked card's details page") { activity.telmeNiaFragment?.takeIf { it.clubType == "LINKED" } }
        waitFor("the countries") { form.addressList.takeIf { it.size > 1 } }
        form.binding.phoneNumberInput.setInputText("871234567")
        form.binding.phoneCodeInput.binding!!.clickArea.performClick()
        val sheet = waitFor("the country sheet") {
            activity.supportFragmentManager.findFragmentByTag("BottomSheetListFragment") as BottomSheetListFragment?
        }
        val views = ArrayList<View>()
        fun walk(v: View) { views.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(sheet.requireView())
        views.filterIsInstance<RadioButton>().first { it.text.startsWith("United Kingdom") }.performClick()
        views.filterIsInstance<Button>().first { it !is RadioButton }.performClick()

        assertEquals("GB", form.binding.countryCodePicker.selectedCountryNameCode)
        assertEquals("", form.binding.phoneNumberInput.getInputText())
    }
}
