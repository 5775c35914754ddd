package shop

import account.snackbarText
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.membershipBilling.MembershipBillingActivity
import eu.garlatra.customer.views.customviews.ActionToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import android.view.View
import testsupport.shownTexts
import testsupport.waitFor

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class MembershipTest {

    @Test
    fun theMembershipSheetTakesTheUsersCardAndTheBillingShowsTheTrial() {
        TestApp.backend.acceptPayments(false)
        loadStripeKey()
        val main = startMainScreen()
        waitFor("the drawer's listeners") { main.binding!!.containerMenuMembership.takeIf { it.hasOnClickListeners() } }
        main.binding!!.containerMenuMembership.performClick()
        val fragment = waitFor("the membership screen") { main.membershipFragment?.takeIf { it.binding?.yearlyName?.text?.isNotEmpty() == true } }
        val membership = fragment.binding!!
        // The plan names read on their cards, the yearly plan chosen and then the monthly one
        val monthlyNameReads = { membership.monthlyName.contrastWithItsBackground(membership.layMonthly) >= 4.5 }
        assertTrue(waitFor("the plan cards laid out") { membership.layMonthly.takeIf { it.width > 0 } }.let { monthlyNameReads() })
        // The headline reads on its band, its orange words too; the offer names the free-delivery minimum as such
        val headline = membership.labelMembershipTitleDesc
        val orange = (headline.text as Spanned).getSpans(0, headline.length(), ForegroundColorSpan::class.java).single().foregroundColor
        assertTrue(headline.contrastWithItsBackground(fragment.view!!) >= 4.5 && headline.contrastWithItsBackground(fragment.view!!, orange) >= 4.5)
        assertEquals("Upgrade to Plus for free delivery on every order over €30", membership.garlatraPlusText.text.lines().first())

        // The yearly plan (selected first) is paid at once: the sheet lists Anna's card, and the card is refused
        membership.btnGarlatraPlusMonthly.performClick()
        val sheet = waitFor("the payment sheet") { fragment.progressDialog?.takeIf { it.isShowing } }
        val methods = sheet.findViewById<RecyclerView>(R.id.rv_coupons)!!
        waitFor("Anna's card listed") { methods.takeIf { it.childCount > 0 }?.getChildAt(0)?.let { shownTexts(it) }?.takeIf { "4242" in it } }
        val continueButton = sheet.findViewById<Button>(R.id.btn_continue)!!
        assertEquals("Close", sheet.findViewById<View>(R.id.btn_close)!!.contentDescription)
        assertFalse(continueButton.isEnabled) // until the terms are accepted
        fragment.termsCheckBox!!.performClick()
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        assertEquals("The payment could not be taken from your card", snackbarText(main))

        // The monthly plan starts with a free trial, which the card isn't charged for
        membership.layMonthly.performClick()
        assertTrue(monthlyNameReads())
        membership.btnGarlatraPlusMonthly.performClick()
        waitFor("the payment sheet again") { fragment.progressDialog?.takeIf { it.isShowing } }
        continueButton.performClick()
        waitFor("the joined message") { membership.btnGarlatraPlusYearly.takeIf { it.isShown } }
        // The member's free-delivery minimum (stubs/backend Shop.MEMBER_MIN_BASKET)
        assertEquals(listOf("Free delivery on every order over €30"), shownTexts(membership.txtTxtTrialNotAvailable))

        // Anna, now a member, opens the app again: the membership item shows her page, with the billing history
        val again = startMainScreen()
        waitFor("the drawer's listeners") { again.binding!!.containerMenuMembership.takeIf { it.hasOnClickListeners() } }
        again.binding!!.containerMenuMembership.performClick()
        val billingButton = waitFor("the member's page") { again.membershipFragment?.binding?.btnMonthlyMembership?.takeIf { it.isShown } }
        billingButton.performClick()
        val billing = Robolectric.buildActivity(MembershipBillingActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        val list = billing.findViewById<RecyclerView>(R.id.recycler)
        val rows = waitFor("the billing") { list.takeIf { it.childCount > 0 }?.let { (0 until it.childCount).flatMap { i -> shownTexts(it.getChildAt(i)) } } }
        val toolbar = billing.findViewById<ActionToolbar>(R.id.actionToolbar_membership_billing)
        assertTrue("Free trial" in rows)
        assertTrue(toolbar.top < list.top)
    }
}
