package quanomex

import shop.loadStripeKey
import account.fieldHint
import testsupport.isAtTop
import testsupport.shownTexts
import testsupport.waitFor
import org.robolectric.RuntimeEnvironment
import eu.garlatra.customer.R
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.GiftCardRepository
import app.remote.CustomerApiClient
import android.content.Intent
import android.graphics.Color
import com.google.android.material.textfield.TextInputLayout
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketItemRequestBody
import kotlinx.coroutines.runBlocking
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import giftcard.confirmation.GiftCardConfirmationFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.checkout.ui.BottomNavItemType
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMyAccount.QuanomexMyAccountActivity
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import shop.contrastWithItsBackground
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.showsPicture

/** Buying a €20 gift card for oneself with the saved Visa card, through the checkout screen, and a promotion code there. */
@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class GiftCardBuyTest {

    /** The checkout page over a basket of one €20 card for oneself, as the buy form's "pay" step opens it. */
    private fun openCheckout(): QuanomexGiftCardActivity {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)
        loadStripeKey()
        // The basket as the buy form leaves it (its "add and continue" saves the item with the backend).
        runBlocking {
            GiftCardRepository(ResponseHandler(), BaseClient()).updateGiftCardBasketItem(UpdateGiftCardBasketItemRequestBody(
                null, 20.0, 1, 0, null, null, 1, 1, null, "anna@example.com", "Anna", true, true))
        }
        val activity = Robolectric.buildActivity(QuanomexGiftCardActivity::class.java).setup().get()
        activity.showPaymentFragment()
        return activity
    }

    /**
     * The buy form shows once the available clients allow gift cards, which they are asked for after an address
     * change: Anna saves her address (More -> My account -> Addresses -> edit), then picks a design, an amount, the
     * recipient, message and delivery by email, adds the card ("Add and continue"), then a second one for Cara, and
     * checks out to the payment page, where Ben's card is removed again.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun afterAnAddressChangeTheBuyFormLeadsStepByStepToThePaymentPage() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        loadStripeKey()
        val main = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup().get()
        val bar = main.viewBinding!!.toolbarView as CustomBottomNavigationView
        bar.updateSelectedItem(BottomNavItemType.More)
        waitFor("the More tab") { main.findViewById<View>(R.id.more_my_account) }.performClick()
        val account = Robolectric.buildActivity(QuanomexMyAccountActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor("my account") { account.findViewById<View>(R.id.tvAddresses) }.performClick()
        val list = Robolectric.buildActivity(AccountAddressesActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        waitFor("her addresses") { list.findViewById<RecyclerView>(R.id.feed_list).findViewHolderForAdapterPosition(1)?.itemView }
            .findViewById<View>(R.id.thumbnail).performClick()   // edit her first address
        val editIntent = shadowOf(list).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(AddressAddActivity::class.java, editIntent).setup().get()
        waitFor("the countries") { edit.selectedCountry.id }
        edit.findViewById<View>(R.id.address_add_save).performClick()
        waitFor("the saved address") { edit.isFinishing.takeIf { it } }
        shadowOf(list).receiveResult(editIntent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        waitFor("the address list closed") { list.isFinishing.takeIf { it } }

        main.findViewById<View>(R.id.more_gift_cards).performClick()
        val buyIntent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == QuanomexGiftCardActivity::class.java.name }
        val activity = Robolectric.buildActivity(QuanomexGiftCardActivity::class.java, buyIntent).setup().get()
        val form = waitFor("the buy form") { activity.giftCardFragment?.binding?.takeIf { activity.giftCardFragment!!.isResumed } }
        waitFor("the designs") { form.selectedItem.selectedItem }
        waitFor("the basket read (it comes after the designs; a later answer would empty the basket again)") { activity.basketResponse }
        val picture = form.selectedItem.findViewById<ViewGroup>(R.id.gift_card_selector_linear_layout_gift_card_selector_1).getChildAt(0) as ImageView
        waitFor("the design's picture") { picture.drawable?.takeIf { picture.isLaidOut } }
        assertTrue(isAtTop(activity.binding!!.toolbar))
        // The design's picture takes a share of the screen, not all of it; the two choices' words stand apart
        assertTrue(picture.height <= picture.rootView.height / 4)
        val tabs = form.tabSelector.binding
        fun wordsLeft(t: TextView) = IntArray(2).also { t.getLocationOnScreen(it) }[0] + t.totalPaddingLeft + t.layout.getLineLeft(0)
        val dp = picture.resources.displayMetrics.density
        assertTrue(wordsLeft(tabs.view) + tabs.view.layout.getLineWidth(0) + 8 * dp <= wordsLeft(tabs.extra))
        val whole = (form.root as ViewGroup).getChildAt(0)   // the form, drawn whole (not just its scrolled part)
        assertTrue(listOf(tabs.view, tabs.extra).all { it.contrastWithItsBackground(whole) >= 4.5 })
        // The designs' arrows, the amount's info and the basket (shown once it holds a card) say what they are; "Next" shows the next design
        val next = form.selectedItem.findViewById<ImageView>(R.id.nextImage)
        assertTrue(showsPicture(form.selectedItem.findViewById(R.id.previousImage), R.drawable.placeholder_previous) && showsPicture(next, R.drawable.placeholder_next))
        assertTrue(showsPicture(form.postcodeInput.findViewById(R.id.gift_amount_info), R.drawable.placeholder_info) && showsPicture(form.imageView, R.drawable.placeholder_basket))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))   // a moment on the designs before she taps "Next"
        next.performClick()
        assertEquals(1, form.selectedItem.selectedIndex)
        // The second design shows in place of the first, with "Previous" to go back to it
        val previous = form.selectedItem.findViewById<ImageView>(R.id.previousImage)
        assertTrue((picture.parent as ViewGroup).getChildAt(1).isShown && !picture.isShown && previous.isShown)
        // On the last design "Next" goes; the first one, chosen again from its row, has "Next" back (and no "Previous")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        next.performClick()
        assertFalse(next.isShown)
        form.selectedItem.findViewById<ViewGroup>(R.id.gift_card_selector_linear_layout_gift_card_selector_2).getChildAt(0).performClick()
        assertTrue(next.isShown && !previous.isShown)
        form.selectedItem.findViewById<ViewGroup>(R.id.gift_card_selector_linear_layout_gift_card_selector_2).getChildAt(1).performClick()
        form.postcodeInput.findViewById<View>(R.id.gift_amount_preset_3).performClick()   // €100
        assertEquals("€100", form.deliverySection.text.toString())
        // Each amount reads on its outline, the chosen one too, its words whole within it
        val amounts = form.postcodeInput.binding
        val presets = listOf(amounts.titleView, amounts.actionView, amounts.subtitleView, amounts.footerView)
        assertTrue(presets.all { it.contrastWithItsBackground(whole) >= 4.5 })
        assertTrue(presets.all { it.totalPaddingLeft >= 4 * dp && it.totalPaddingRight >= 4 * dp &&
            it.layout.getLineWidth(0) <= it.width - it.totalPaddingLeft - it.totalPaddingRight })
        // Each field and the switch say what they are (the mobile number shows when SMS is chosen)
        val fields = listOf(R.id.recipientInput, R.id.senderInput, R.id.send_gift_card_email, R.id.send_gift_card_number, R.id.send_gift_card_message)
        assertEquals(listOf("Recipient's name", "From (your name)", "Email address to send it to", "Mobile number to send it to", "Message (optional)"),
            fields.map { fieldHint(form.root.findViewById(it)) })
        assertEquals("A gift card for me", form.nameInput.findViewById<TextView>(R.id.forMySelfSwitch).text.toString())
        form.checkoutButton.performClick()   // no recipient yet: refused, with no error under the empty "Other amount"
        assertTrue((amounts.customAmountInput.binding!!.extra as TextInputLayout).error.isNullOrEmpty())
        // "Add and continue" puts each card in the basket: its picture and the toolbar's count show at once
        val count = activity.binding!!.toolbar.binding!!.basketCount
        for ((n, name) in listOf("Ben", "Cara").withIndex()) {
            if (n > 0) form.basketContinueButton.performClick()   // "Add another card"
            form.nameInput.findViewById<CustomTextInputEditText>(R.id.recipientInput).setInputText(name)
            form.recipientInput.findViewById<CustomTextInputEditText>(R.id.send_gift_card_email).setInputText("${name.lowercase()}@example.com")
            form.recipientInput.findViewById<CustomTextInputEditText>(R.id.send_gift_card_message).setInputText("Happy birthday!")
            form.primaryButton.performClick()
            waitFor("the card in the basket") { form.basketContinueButton.takeIf { it.isShown } }
            assertTrue(form.imageView.isShown && count.isShown)
            assertEquals("${n + 1}", count.text.toString())
        }
        val basketBefore = activity.basketResponse
        form.basketCheckoutButton.performClick()

        val checkout = waitFor("the payment page") { activity.stripeFragment?.view?.takeIf { v -> "A gift card for Ben" in shownTexts(v) } }
        assertTrue(shownTexts(checkout).toString(), "1 x €100.00 = €100.00" in shownTexts(checkout) && "A gift card for Cara" in shownTexts(checkout))
        // The page reloads the basket as it opens; Anna removes a card once it has come (an earlier answer would list it again)
        waitFor("the basket reloaded") { activity.basketResponse?.takeIf { it !== basketBefore } }
        // Ben's card is removed again from the payment page (its row's "Remove", confirmed).
        val rows = activity.stripeFragment!!.binding!!.giftCardsLayout
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.single { "A gift card for Ben" in shownTexts(it) }
        row.findViewById<View>(R.id.gc_item_remove).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the card removed") { activity.supportFragmentManager.fragments.none { f -> f.view?.let { "A gift card for Ben" in shownTexts(it) } == true }.takeIf { it } }
    }

    /** Anna types her own amount: 600 and 5 are refused on Checkout (not while typed) and nothing is sent; 75 stays as typed and is checked out. */
    @Test
    fun anOtherAmountIsKeptAsTypedAndOneOutOfRangeRefusedOnCheckout() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        loadStripeKey()
        runBlocking { CustomerApiClient(ResponseHandler(), BaseClient()).getAvailableClients() }   // gift cards allowed, as after an address change
        val intent = Intent(RuntimeEnvironment.getApplication(), QuanomexGiftCardActivity::class.java).putExtra("opened_for", "buy")
        val activity = Robolectric.buildActivity(QuanomexGiftCardActivity::class.java, intent).setup().get()
        val form = waitFor("the buy form") { activity.giftCardFragment?.binding?.takeIf { activity.giftCardFragment!!.isResumed } }
        waitFor("the designs") { form.selectedItem.selectedItem }
        waitFor("the basket read (it gives the amount field its currency and message)") { activity.basketResponse }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))   // the form settles (its amount reset comes 500 ms after it opens)
        form.nameInput.findViewById<CustomTextInputEditText>(R.id.recipientInput).setInputText("Ben")
        form.recipientInput.findViewById<CustomTextInputEditText>(R.id.send_gift_card_email).setInputText("ben@example.com")
        val amounts = form.postcodeInput.binding
        val field = amounts.customAmountInput.input
        val error = { (amounts.customAmountInput.binding!!.extra as TextInputLayout).error?.toString().orEmpty() }
        fun type(digits: String) { field.requestFocus(); field.setText(""); digits.forEach { field.append(it.toString()) } }
        for (refused in listOf("600", "5")) {
            type(refused)
            assertEquals("", error())
            form.checkoutButton.performClick()
            assertEquals("This value must be filled in", error())
            assertNull(activity.giftCardFragment!!.basketItem)   // nothing sent
        }
        type("75")   // kept in the field, the total follows and no preset is marked
        assertEquals(listOf("75", "€75", 0), listOf(field.text.toString(), form.deliverySection.text.toString(),
            listOf(amounts.titleView, amounts.actionView, amounts.subtitleView, amounts.footerView).count { it.currentTextColor == Color.WHITE }))
        form.checkoutButton.performClick()
        val checkout = waitFor("the payment page") { activity.stripeFragment?.view?.takeIf { v -> "A gift card for Ben" in shownTexts(v) } }
        assertTrue(shownTexts(checkout).toString(), "1 x €75.00 = €75.00" in shownTexts(checkout))
    }

    @Test
    fun aGiftCardIsBoughtWithTheSavedCard() {
        TestApp.backend.acceptPayments(true)
        val activity = openCheckout()
        val checkout = activity.stripeFragment!!

        waitFor("the saved cards") { checkout.savedCards.firstOrNull() }.performClick()
        waitFor("the pay button") { checkout.binding?.payButton?.takeIf { it.isEnabled } }.performClick()

        val confirmation = waitFor("the confirmation") {   // the paid order's page comes over the checkout
            (activity.supportFragmentManager.findFragmentById(R.id.container) as? GiftCardConfirmationFragment)?.view
        }
        assertTrue(shownTexts(confirmation).toString(), shownTexts(confirmation).containsAll(listOf("Card ending in 4242", "€20.00",
            "Thank you! Your gift card is ordered", "Added to your wallet")))
        assertTrue(showsPicture(confirmation.findViewById(R.id.gc_confirm_close), R.drawable.placeholder_close))
        // Bought for herself into her wallet: it stays hers when the main screen loads her cards anew (with her €25 card)
        val main = Robolectric.buildActivity(QuanomexMainActivity::class.java).setup().get()
        waitFor("her gift cards' total") { shownTexts(main.window.decorView).firstOrNull { it.endsWith("gift cards €45.00") } }
    }

    @Test
    fun aPromotionCodeIsAppliedItsAlertGoesAndTheCodeIsRemovedAgain() {
        val checkout = openCheckout().stripeFragment!!
        val b = waitFor("the basket's total") { checkout.binding?.takeIf { it.totalValue.text.contains("20") } }
        val promo = b.promoCodeView.binding!!
        assertFalse(promo.secondView.isShown)   // the "applied" alert shows only once a code is applied
        // The field says what it takes; the remove link shows only with an applied code, and says so
        assertEquals("Promotion code", (promo.promotionCodeInput as EditText).hint.toString())
        assertFalse(promo.firstText.isShown)
        (promo.promotionCodeInput as EditText).setText("GIFT5")
        promo.firstView.performClick()
        waitFor("the 5% discount") { b.discountRow.takeIf { it.visibility == View.VISIBLE } }
        assertEquals("-€1.00", b.discountValue.text.toString())
        assertTrue("Promotion code applied" in shownTexts(promo.secondView))   // the "applied" alert, for 5 s
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertEquals(View.GONE, promo.secondView.visibility)

        assertEquals(listOf("GIFT5", "-€1.00", "Remove code"), shownTexts(promo.container))   // no field, no Apply
        promo.firstText.performClick()   // the applied code's remove link
        assertEquals(View.GONE, b.discountRow.visibility)
        assertEquals("€20.00", b.totalValue.text.toString())
        assertEquals(listOf("", "Apply"), shownTexts(promo.container))   // the empty field and Apply, the removed code gone
        assertEquals(View.VISIBLE, promo.innerLayout.visibility)
        assertEquals("", (promo.promotionCodeInput as EditText).text.toString())
        assertNull(checkout.promotionResponse)
    }
}
