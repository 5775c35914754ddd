package quanomex

import testsupport.isAtTop
import testsupport.shownTexts
import testsupport.waitFor
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.widget.DatePicker
import java.util.Calendar
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.checkout.ui.BottomNavItemType
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import bottomsheet.BottomSheetListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import account.addAddressFor
import account.fieldError
import account.fieldHint
import account.componentHint
import account.tapAndType
import testsupport.tapWhereDrawn
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.databinding.ClubFieldsBinding
import app.databinding.RegistrationFormBinding
import app.login.bridge.ConfirmDialog
import app.dorlatix.DorlaTixFragment
import eu.garlatra.customer.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

/**
 * Registering the seeded physical club card 9353000000000017 (Ben Byrne) for ben@example.com: the card number
 * is checked, the details page asks for two of the details held for the card (surname and landline), and the
 * card is linked, and on its form a country picked for the mobile number clears the number typed for the old
 * one; or, with details that are not the holder's twice, the "could not verify" page. And a new card for
 * eve@example.com, who has none, from the details form, whose "Required" errors go once the fields are filled.
 */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class ClubCardRegistrationTest {

    private fun registrationAsBen(): QuanomexTelmeNiaRegistrationActivity {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp, "ben@example.com", "Password2!")
        return Robolectric.buildActivity(QuanomexTelmeNiaRegistrationActivity::class.java).setup().get()
    }

    /** Eve, who has no club card (no other test gives her one), opens the registration and taps "I do not have a card". */
    private fun newCardFormAsEve(): Pair<QuanomexTelmeNiaRegistrationActivity, RegistrationFormBinding> {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp, "eve@example.com", "Password3!")
        val activity = Robolectric.buildActivity(QuanomexTelmeNiaRegistrationActivity::class.java).setup().get()
        activity.introFragment!!.binding!!.labelView.performClick()
        return activity to waitFor("the details form") { activity.telmeNiaFragment?._binding }
    }

    @Test
    fun theHeldCardIsLinkedAfterItsDetailsAreConfirmedAndItsFormTakesAnotherCountry() {
        val activity = registrationAsBen()

        activity.showClubNumberFragment("9353000000000017")
        val confirm = waitFor("the card number page") { activity.clubNumberFragment?.binding?.takeIf { it.root.isLaidOut } }
        assertTrue(isAtTop(activity.binding!!.toolbar))
        assertEquals(listOf("Check", "Club card number"), listOf(confirm.submitButton.text.toString(), fieldHint(confirm.input)))
        tapWhereDrawn(confirm.submitButton)

        // Each step after "Check" is the one drawn on top: a tap where its field is drawn reaches that field
        val fields = waitFor("the details page") { activity.fieldsFragment?.fieldsBinding?.takeIf { it.root.isLaidOut } }
        fields.run {
            assertEquals(listOf("Last name", "Landline number"), listOf(fieldHint(toolbarView), fieldHint(sectionGroup)))
            tapAndType(toolbarView, "Byrne")      // surname
            tapAndType(sectionGroup, "015550199") // landline
            tapWhereDrawn(actionButton)
        }

        val form = waitFor("the linked card's details page") { activity.telmeNiaFragment?.takeIf { it.clubType == "LINKED" && it.view?.isLaidOut == true } }
        waitFor("the countries") { form.addressList.takeIf { it.size > 1 } }
        tapAndType(form.binding.phoneNumberInput, "871234567")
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

    /** A card whose check asks for the email address held for it (primary check EMAIL): its field says what it takes, and Confirm says the email was sent. */
    @Test
    fun theEmailCheckFieldSaysWhatItTakes() {
        val activity = registrationAsBen()
        activity.showLoginFragment("EMAIL", null, 2, "9353000000000017", false, false)
        val page = waitFor("the email check page") { activity.loginTypeFragment?.binding?.takeIf { it.root.isLaidOut } }
        assertEquals(listOf("Enter the email address held for your club card", "Email address"),
            listOf(page.titleView.text.toString(), fieldHint(page.toolbarView as CustomTextInputEditText)))
        // Confirm: the dialog says the email was sent, its title first and OK last
        tapAndType(page.toolbarView as CustomTextInputEditText, "ben@example.com")
        tapWhereDrawn(page.actionButton)
        val sent = waitFor("the email sent dialog") { (ShadowDialog.getLatestDialog() as? ConfirmDialog)?.takeIf { it.isShowing && it.window!!.decorView.isLaidOut } }
        assertEquals(listOf("Check your messages", "We have sent you an email to verify your account", "OK"), shownTexts(sent.window!!.decorView))
    }

    @Test
    fun afterTwoMissedDetailsTheCouldNotVerifyButtonStartsAgainFromTheScanner() {
        val activity = registrationAsBen()

        activity.showClubNumberFragment("9353000000000017")
        waitFor("the card number page") { activity.clubNumberFragment?.binding }.submitButton.performClick()
        // Details that are not the card holder's, twice: the second miss gives up on the card.
        val first = waitFor("the details page") { activity.fieldsFragment?.fieldsBinding }
        first.missDetails()
        waitFor("the details page again") { activity.fieldsFragment?.fieldsBinding?.takeIf { it !== first } }.missDetails()

        val notVerified = waitFor("the could-not-verify page") {
            activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? DorlaTixFragment
        }
        notVerified.requireView().findViewById<View>(R.id.dorla_tix_button).performClick()
        waitFor("the scanner again") {
            activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.takeIf { it === activity.introFragment && it.isAdded }
        }
        assertEquals(activity.getString(R.string.registration), activity.binding?.toolbar?.title)
    }

    @Test
    fun aNewCardIsRegisteredFromTheDetailsFormAndTheHomeOpens() {
        val (activity, form) = newCardFormAsEve()
        waitFor("the countries") { activity.telmeNiaFragment?.addressList?.takeIf { it.isNotEmpty() } }
        // Each field and box says what it is (the date of birth by its component's hint, the address by its label)
        assertEquals(listOf("First name", "Last name", "Mobile number"), listOf(form.firstNameInput, form.lastNameInput, form.phoneNumberInput).map { fieldHint(it) })
        assertEquals("Date of birth", waitFor("the drawn form") { componentHint(form.dateOfBirthInput) })
        assertTrue(shownTexts(form.root).contains("Postal address"))
        val boxes = listOf(form.emailMarketingOption, form.smsMarketingOption, form.postMarketingOption, form.ageCheckbox, form.termsCheckbox, form.marketingCheckbox)
            .map { shownTexts(it).joinToString("").trim() }
        assertTrue(boxes.toString(), boxes.none { it.isEmpty() } && boxes.distinct().size == boxes.size)
        form.submitButton.performClick()   // nothing filled in yet
        val required = activity.getString(R.string.required)
        assertEquals(listOf(required, required, required, required),
            listOf(fieldError(form.firstNameInput), fieldError(form.lastNameInput), form.dateOfBirthInput.errorMessage, form.addressComponent.errorMessage))

        form.firstNameInput.input.setText("Eve")
        form.lastNameInput.input.setText("Walsh")
        form.phoneNumberInput.input.setText("0871234567")
        form.dateOfBirthInput.binding!!.clickArea.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCompleted).performClick()
        form.addressComponent.performClick()
        addAddressFor(activity, "Capel Street")
        form.ageCheckbox.checkbox.isChecked = true
        assertEquals(listOf("", "", "", ""),
            listOf(fieldError(form.firstNameInput).orEmpty(), fieldError(form.lastNameInput).orEmpty(), form.dateOfBirthInput.errorMessage, form.addressComponent.errorMessage))

        form.submitButton.performClick()
        val home = waitFor("the Quanomex home") {
            generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == QuanomexMainActivity::class.java.name }
        }
        val main = Robolectric.buildActivity(QuanomexMainActivity::class.java, home).setup().get()
        // The home shows the new card's totals (a new card has no points yet)
        waitFor("the new card on the home") { shownTexts(main.window.decorView).firstOrNull { it.startsWith("0 points") } }
        // Her wallet has no vouchers or gift cards yet: the empty rows' buttons say what a tap does
        (main.viewBinding!!.toolbarView as CustomBottomNavigationView).updateSelectedItem(BottomNavItemType.Wallet)
        val rows = account.rowTexts(waitFor("her wallet") { main.walletFragment?.binding?.recyclerView as RecyclerView? })
        assertTrue(rows.toString(), rows.containsAll(listOf("Voucher history", "Gift cards")))
    }

    @Test
    fun theDateOfBirthPickedOnTheDetailsFormIsSentInTheApisFormat() {
        val form = newCardFormAsEve().second
        form.dateOfBirthInput.binding!!.clickArea.performClick()
        val picker = waitFor("the date picker") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        picker.findViewById<DatePicker>(R.id.datePicker).updateDate(1990, Calendar.FEBRUARY, 14)
        picker.findViewById<View>(R.id.btnCompleted).performClick()
        // The field shows the day first; the date the form sends (its tag, DorlaTixClicks.submit) is the API's MM/dd/yyyy
        assertEquals("14 / 02 / 1990", form.dateOfBirthInput.getValue())
        assertEquals("02/14/1990", form.dateOfBirthInput.tag)
    }

    private fun ClubFieldsBinding.missDetails() {
        toolbarView.setInputText("Walsh")      // not the card holder's surname
        sectionGroup.setInputText("015550000") // nor landline
        actionButton.performClick()
    }
}
