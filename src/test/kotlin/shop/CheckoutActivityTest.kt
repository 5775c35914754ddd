package shop

import testsupport.shownTexts
import testsupport.waitFor
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.TextView
import android.widget.ImageView
import testsupport.showsPicture
import account.fieldHint
import androidx.appcompat.app.AlertDialog
import app.checkout.schedule.DeliveryScheduleSheet
import app.ui.adapters.ConversationViewHolder
import app.ui.adapters.SeparatorViewHolder
import app.ui.adapters.TipViewHolder
import eu.garlatra.customer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.isAtTop
import android.app.Activity
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class CheckoutActivityTest {

    @Test
    fun aSlotBookedOnTheSlotSheetAndATipPlaceTheOrder() {
        val checkout = checkoutOf(111, 8) // 8 Sourdough Loaves
        assertEquals("Card ending 4242", checkout.binding!!.paymentComponent.getValue()) // Anna's card, as the payment methods show it
        // Each field, amount and box says what it is (the bag box too, as the backend asks); the phone and email rows show Anna's
        val b = checkout.binding!!
        val p = b.pricesLayout
        val named = listOf(b.addressComponent, b.phoneComponent, b.emailComponent, b.slotComponent, b.substitutionComponent,
            b.deliveryPreferenceComponent, b.deliveryInstructionComponent, b.specialRequestComponent, b.couponComponent, b.paymentComponent,
            p.subtotalPrice, p.deliveryPrice, p.totalPrice, b.includeBagCheckbox, b.marketingCheckbox)
        assertEquals(listOf("Delivery address", "Phone number", "Email address", "Delivery slot", "Substitution preferences",
            "Delivery preferences", "Delivery instructions", "Special requests", "Add a voucher code", "Payment method",
            "Subtotal", "Delivery", "Total", "Pack my order in bags", "Send me offers and news by email"),
            named.map { shownTexts(it).firstOrNull { text -> text.isNotEmpty() } })
        assertFalse(p.processingPrice.isShown) // no card processing fee is charged
        assertFalse(p.tipPrice.isShown) // nor a tip until one is chosen
        assertEquals(listOf("+353871234567", "anna@example.com"), listOf(b.phoneComponent, b.emailComponent).map { shownTexts(it).last() })
        val time = checkout.bookASlot()
        assertTrue(checkout.binding!!.slotComponent.getValue().endsWith(time))
        // The booked day shows as chosen: its white day number reads on the chosen day's fill
        val days = checkout.binding!!.datesRecycler
        val day = waitFor("the booked day") { days.findViewHolderForAdapterPosition(checkout.dateAdapter!!.selectedPosition) as SeparatorViewHolder? }
        assertTrue(day.dayText.contrastWithItsBackground(day.itemView) >= 4.5)

        val tips = checkout.binding!!.tipsLayout.tipsRecycler
        val fivePercent = waitFor("the tips") { tips.findViewHolderForAdapterPosition(0) as TipViewHolder? }
        assertEquals("5%", fivePercent.labelText.text.toString())
        fivePercent.container.performClick()
        val tipRow = waitFor("the tip in the prices") { shownTexts(checkout.binding!!.pricesLayout.tipPrice).takeIf { row -> row.any { it.startsWith("€") } } }
        assertEquals("Tip", tipRow.first { it.isNotEmpty() })
        val chosenTip = tips.findViewHolderForAdapterPosition(0) as TipViewHolder
        assertTrue(chosenTip.labelText.contrastWithItsBackground(chosenTip.labelText) >= 4.5)

        val shown = checkout.placeOrder()
        // The order is placed: the offer of the welcome coupon for the next one (stubs/backend CartArea.placeOrder)
        assertTrue(shown.toString(), shown.any { it.contains("your next order") })
    }

    @Test
    fun aDiscountRowShowsItsCouponAndTicksOnAndOff() {
        val checkout = checkoutOf(111, 8) // over WELCOME10's €20 minimum
        val rows = checkout.binding!!.discountsContainer
        fun welcome() = waitFor("the 10% off row") { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { "10% off" in shownTexts(it) } }
        val before = checkout.shownTotal()
        val box = welcome().findViewById<CheckBox>(R.id.discount_check)
        assertFalse(box.isChecked)

        box.performClick()
        waitFor("the discount in the total") { checkout.shownTotal().takeIf { it != before } }
        assertTrue(shownTexts(welcome()).any { it.startsWith("-€") })

        // The slot's prices keep it: the rows shown again show it ticked, and it ticks off
        checkout.bookASlot()
        val withSlot = checkout.shownTotal()
        val again = welcome().findViewById<CheckBox>(R.id.discount_check)
        assertTrue(again.isChecked)
        again.performClick()
        waitFor("the total without it") { checkout.shownTotal().takeIf { it != withSlot } }
        assertFalse(shownTexts(welcome()).any { it.startsWith("-€") })
    }

    /** The forms the checkout opens (delivery instructions, special requests, a tip of one's own, membership): toolbar on top, each box in words; the voucher form and the substitution sheet. */
    @Test
    fun theCheckoutsFormsHaveTheirToolbarOnTopAndSayWhatTheirBoxesDo() {
        val checkout = checkoutOf(111, 8)
        val b = checkout.binding!!
        fun opened(tapped: View): Activity {
            tapped.performClick()
            val intent = waitFor("the form started") { shadowOf(checkout).nextStartedActivityForResult }.intent
            return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        }
        val tip = waitFor("the tips") { b.tipsLayout.tipsRecycler.findViewHolderForAdapterPosition(3) as TipViewHolder? }
        val forms = listOf(b.deliveryInstructionComponent, b.specialRequestComponent, tip.container, b.membershipBanner).map { opened(it) }
        for ((form, toolbar) in forms.zip(listOf(R.id.toolbar_delivery_instructions, R.id.toolbar_special_request, R.id.toolbar_custom_tip, R.id.toolbar_membership))) {
            assertTrue(form.localClassName, isAtTop(waitFor("the form drawn") { form.findViewById<View>(toolbar).takeIf { it.isLaidOut } }))
        }
        assertEquals(listOf("Use these instructions on my next orders too", "I understand my shopper may not be able to meet every request"),
            forms.take(2).map { shownTexts(it.findViewById(R.id.permanentCheckbox)).joinToString("") })
        // The instructions' field and clear link say what they are, and the special request's field, as does the voucher form's field
        assertEquals(listOf("Delivery instructions", "Clear instructions", "Special requests"),
            listOf(fieldHint(forms[0].findViewById(R.id.instructionInput)), forms[0].findViewById<TextView>(R.id.clearText).text.toString(),
                fieldHint(forms[1].findViewById(R.id.input))))
        assertEquals("Add a voucher code", fieldHint(opened(b.couponComponent).findViewById(R.id.couponInput)))
        // The substitution sheet's close button reads "Close" and closes it
        b.substitutionComponent.performClick()
        val sheet = waitFor("the substitution sheet") { checkout.substitutionPicker?.takeIf { it.isResumed } }
        val close = sheet.contentView!!.findViewById<ImageView>(R.id.cross)
        assertTrue(showsPicture(close, R.drawable.placeholder_close) && close.contentDescription == "Close")
        close.performClick()
        waitFor("the sheet closed") { sheet.takeIf { !it.isAdded } }
    }

    @Test
    fun anEarlySlotOffersToTakeTheAlcoholOut() {
        val checkout = checkoutOf(116, 3) // 3 Irish Lager (8.99 each), for over-18s
        val subtotal = { shownTexts(checkout.binding!!.pricesLayout.subtotalPrice).first { it.startsWith("€") }.drop(1).toDouble() }
        val before = subtotal()
        checkout.binding!!.slotComponent.performClick()
        val sheet = waitFor("the slot sheet") { checkout.supportFragmentManager.findFragmentByTag("DeliveryScheduleSheet") as DeliveryScheduleSheet? }
        // The last day's 08:00 slot, before alcohol may be delivered (10:30; stubs/backend CartArea)
        val dates = waitFor("the days") { sheet.binding?.timeSlotsDateRv?.takeIf { it.childCount > 0 } }
        // Its close button says what it does; no box shows without words (none until a time allows early delivery)
        assertEquals("Close", sheet.binding!!.backButtonImg.contentDescription)
        assertFalse(sheet.binding!!.earlyDeliveryCheckBox.isShown)
        val last = dates.adapter!!.itemCount - 1
        val lastDay = sheet.mScheduleDates[last].deliveryDate
        waitFor("the last day") { dates.scrollToPosition(last); dates.findViewHolderForAdapterPosition(last) }.itemView.performClick()
        val times = sheet.binding!!.timeSlotsRv
        // Its first row, the day's long slot, shows the header "Available", whose tap books that slot; no other row
        // shows a header or its icons
        val rows = waitFor("the last day's times") {
            (0 until times.childCount).map { times.getChildViewHolder(times.getChildAt(it)) as ConversationViewHolder }.takeIf { rows ->
                sheet.selectedSlot?.deliveryDate == lastDay && !times.isLayoutRequested &&
                    rows.any { it.bindingAdapterPosition == 0 && it.nameText.text.toString() == sheet.selectedSlot!!.times!![0].time }
            }
        }
        val longSlot = rows.first { it.bindingAdapterPosition == 0 }
        assertEquals(listOf("Available"), shownTexts(longSlot.separator))
        assertTrue(rows.filter { it !== longSlot }.none { it.separator.isShown || it.checkIcon.isShown || it.statusIcon.isShown })
        longSlot.separator.performClick()
        waitFor("the long slot chosen") { sheet.selectedTime?.takeIf { it.isLongSlot } }
        waitFor("its 08:00 slot") {
            (0 until times.childCount).map { times.getChildViewHolder(times.getChildAt(it)) as ConversationViewHolder }
                .firstOrNull { it.nameText.text.toString() == "08:00 - 09:00" }?.takeIf { sheet.selectedSlot?.deliveryDate == lastDay }
        }.root.performClick()
        sheet.binding!!.backButton.performClick()

        val question = waitFor("the question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertTrue(shownTexts(question.window!!.decorView).any { it.startsWith("Alcohol can't be delivered before 10:30") })
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the slot booked") { checkout.binding!!.slotComponent.getValue().takeIf { it.endsWith("08:00 - 09:00") } }
        waitFor("the lager taken out") { subtotal().takeIf { Math.abs(before - 3 * 8.99 - it) < 0.001 } }
    }
}
