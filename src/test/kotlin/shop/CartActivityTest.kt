package shop

import testsupport.shownTexts
import testsupport.shownViews
import android.view.View
import android.graphics.Rect
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import account.fieldHint
import testsupport.waitFor
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import android.os.SystemClock
import android.view.MotionEvent
import app.ui.adapters.ProductViewHolder5
import app.ui.adapters.RecommendedProductViewHolder
import app.ui.adapters.RecommendationHolder
import app.ui.adapters.RecommendationViewHolder2
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.isAtTop
import testsupport.showsPicture
import testsupport.showsBackground
import testsupport.tapWhereDrawn
import testsupport.inOneRow
import eu.garlatra.customer.R
import app.result.ApiResult
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import prefs.PreferencesHolder

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class CartActivityTest {

    /** The basket's row of [name], scrolled to as a user scrolls the list, once it is shown. */
    private fun CartActivity.row(name: String): ProductViewHolder5? {
        val list = cartFragment?.binding?.recyclerView ?: return null
        val index = cartFragment?.cartAdapter?.mCartItems?.indexOfFirst { (it as? Product)?.name == name }?.takeIf { it >= 0 } ?: return null
        list.scrollToPosition(index)
        return list.findViewHolderForAdapterPosition(index) as? ProductViewHolder5
    }

    /** Which of the row's quantity, minus, stepper quantity and plus are shown. */
    private fun ProductViewHolder5.shown() = listOf(quantityLabel, decreaseButton, quantityValue, increaseButton).map { it.isShown }

    @Test
    fun theBasketShowsItsProductsWithTheNoteAndPlusRaisesAQuantity() {
        addFromProductPage(104) // Carrots 1kg
        addFromProductPage(105) // Broccoli

        val basket = openBasket()
        waitFor("the broccoli's row") { basket.row("Broccoli") }
        assertTrue(isAtTop(basket.binding!!.toolbar))
        // The carrots' "Note for shopper" opens the note screen; a note saved there with its box ticked
        waitFor("the carrots' row") { basket.row("Carrots 1kg") }.inlineControls.performClick()
        answerNoteScreen(basket) { note ->
            // Its toolbar on top, its box saying what it does
            assertTrue(isAtTop(waitFor("the note screen drawn") { note.findViewById<View>(R.id.backToolbar).takeIf { it.isLaidOut } }))
            assertTrue("Keep this note for this product on my next orders" in shownTexts(note.findViewById(R.id.permanentCheckbox)))
            // Its field and clear link say what they are; the toolbar's back and chat buttons show their words
            assertEquals(listOf("Your note for the shopper", "Clear note"),
                listOf(fieldHint(note.findViewById(R.id.notesInput)), note.findViewById<TextView>(R.id.clearText).text.toString()))
            assertTrue(showsPicture(note.findViewById<ImageView>(R.id.carousel_image_view_carousel_1), R.drawable.ic_arrow_back) &&
                showsPicture(note.findViewById<ImageView>(R.id.carousel_image_view_carousel_2), R.drawable.ic_message))
            note.findViewById<CustomCheckbox>(R.id.permanentCheckbox).checkbox.performClick()
            note.saveNotes("Not too big please")
        }
        // shows at once in the row, which offers to edit it; editing it opens the screen with the box still ticked
        val carrots = waitFor("the carrots' row") { basket.row("Carrots 1kg") }
        assertTrue(shownTexts(carrots.itemView).containsAll(listOf("Your note for the shopper", "Not too big please", "Edit note")))
        carrots.separator.performClick()
        answerNoteScreen(basket) { note ->
            assertTrue(note.findViewById<CustomCheckbox>(R.id.permanentCheckbox).checkbox.isChecked)
            note.findViewById<View>(R.id.clearText).performClick()
            note.findViewById<View>(R.id.saveButton_elle_tia).performClick()
        }
        // "Clear note" and Save: the row offers "Add a note" again and shows no note text
        val cleared = waitFor("the note cleared") { basket.row("Carrots 1kg")?.let { shownTexts(it.itemView) }?.takeIf { "Add a note" in it } }
        assertTrue(cleared.toString(), "Not too big please" !in cleared)
        val before = carrots.quantityValue.text.toString().toInt()
        // Each row shows its quantity once, with no minus or plus
        assertEquals(listOf(true, false, false, false), carrots.shown())
        assertEquals(listOf(true, false, false, false), waitFor("the broccoli's row") { basket.row("Broccoli") }.shown())
        // A tap on it gives way to the minus, the quantity and the plus, side by side in one row; the other row keeps its quantity alone
        waitFor("the carrots' row") { basket.row("Carrots 1kg") }.quantityLabel.performClick()
        waitFor("the carrots' stepper") { basket.row("Carrots 1kg")?.takeIf { it.selectedIndicator.isShown } }
        assertEquals(listOf(true, false, false, false), waitFor("the broccoli's row") { basket.row("Broccoli") }.shown())
        val open = waitFor("the carrots' row") { basket.row("Carrots 1kg") }
        assertEquals(listOf(false, true, true, true), open.shown())
        assertTrue(inOneRow(listOf(open.decreaseButton, open.quantityValue, open.increaseButton)))
        // Its plus shows its sign, its minus "Remove" at 1 and its sign above; its remove button "Remove"
        assertTrue(showsPicture(carrots.increaseButton, R.drawable.placeholder_plus) && showsPicture(carrots.decreaseButton, R.drawable.item_remove_icon))
        assertTrue(showsPicture(carrots.decrementButton, R.drawable.item_remove_icon))
        // The savings tracker's info button shows its word
        assertTrue(showsPicture(basket.findViewById(R.id.tracker_info_icon), R.drawable.ic_info_gray))

        open.increaseButton.performClick()

        val raised = waitFor("the new quantity shown") { basket.row("Carrots 1kg")?.takeIf { it.quantityValue.text.toString() == "${before + 1}" } }
        assertTrue(showsPicture(raised.decreaseButton, R.drawable.minus_button))

        // No spinner turns in the basket (its rows, the suggestion tiles): between the rows a thin separator
        val list = basket.cartFragment!!.binding!!.recyclerView
        val shown = (0 until list.adapter!!.itemCount).flatMap { position ->
            shownViews(waitFor("row $position") { list.scrollToPosition(position); list.findViewHolderForAdapterPosition(position) }.itemView)
        }
        assertEquals(emptyList<View>(), shown.filter { it is ProgressBar && it.isIndeterminate })
        // A suggestion tile not in the basket shows "Add" on its add button
        val adds = shown.filter { it.id == R.id.addBtn && (it as TextView).text.isEmpty() }
        assertTrue(adds.isNotEmpty() && adds.all { showsBackground(it, R.drawable.primary_background) })
        val separator = waitFor("the carrots' row") { basket.row("Carrots 1kg") }.progressBar
        assertTrue(separator.isShown && separator.width > 20 * separator.height)
    }

    @Test
    fun aBasketRowsPriceWithoutOfferIsDrawnSmoothAndNotStruckThrough() {
        addFromProductPage(105, 1) // Broccoli, 0.89, no offer
        val basket = openBasket()
        val price = waitFor("the broccoli's row") { basket.row("Broccoli") }.discountedPrice
        assertTrue(price.isShown && price.paint.isAntiAlias && !price.paint.isStrikeThruText)
    }

    @Test
    fun minusOnARowAtOneTakesItsProductOutOfTheBasket() {
        addFromProductPage(104, 1) // Carrots 1kg, 0.99
        addFromProductPage(105, 1) // Broccoli, 0.89
        val basket = openBasket()
        waitFor("the broccoli's row") { basket.row("Broccoli") }

        waitFor("the carrots' row") { basket.row("Carrots 1kg") }.quantityLabel.performClick()
        waitFor("the carrots' stepper") { basket.row("Carrots 1kg")?.takeIf { it.selectedIndicator.isShown } }.decreaseButton.performClick()

        val binding = basket.cartFragment!!.binding!!
        val rows = waitFor("the basket without the carrots") {
            shownTexts(binding.recyclerView).takeIf { "Carrots 1kg" !in it && binding.totalPrice.text.toString() == "€0.89" }
        }
        assertTrue(rows.toString(), "Broccoli" in rows)
        // The broccoli's row, now where the carrots' was, shows its quantity alone, no minus or plus, until it is tapped
        val broccoli = waitFor("the broccoli's row") { basket.row("Broccoli") }
        assertEquals(listOf(true, false, false, false), broccoli.shown())
        // Under the branch's €5.00 minimum order the line tells what more reaches it
        val line = waitFor("the minimum-order line") { binding.minBasketMessage.takeIf { it.isShown } }
        assertEquals("Add €4.11 more to reach the minimum order of €5.00", line.text.toString().trim())
    }

    @Test
    fun aSmallBasketChecksOutAnywayWithTheSupplement() {
        // 2 Sourdough Loaves (€6.40): over the branch's €5.00 minimum order, under the €25.00 small-basket amount
        val checkout = checkoutOf(111, 2) { suggestions ->
            val tiles = waitFor("the suggestions' tiles") { suggestions.recyclerView?.takeIf { it.childCount > 0 } }
            assertEquals(emptyList<View>(), shownViews(tiles).filter { it is ProgressBar && it.isIndeterminate })
            // Its title says what the page shows, the shop's popular products
            assertTrue("Popular products" in shownTexts((suggestions.requireActivity() as CartActivity).binding!!.toolbar))
        }
        val supplement = checkout.binding!!.pricesLayout.supplementPrice
        waitFor("the supplement row") { supplement.takeIf { it.isShown } }
        assertEquals(listOf("Small basket supplement", "€2.50"), shownTexts(supplement).filter { it.isNotEmpty() })
        // Its info button reads "Info", and a tap on it shows the supplement's note
        val info = supplement.findViewById<ImageView>(R.id.custom_store_price_image_view_custom_store_price_1)
        assertTrue(info.isShown && showsPicture(info, R.drawable.placeholder_info) && info.contentDescription == "Info")
        info.requestRectangleOnScreen(Rect(0, 0, info.width, info.height), true) // scrolled to
        waitFor("the button on the screen") { info.takeIf { Rect().let { r -> it.getGlobalVisibleRect(r) && r.height() == it.height } } }
        tapWhereDrawn(info)
        assertEquals(listOf("Small basket supplement", "€2.50", "A €2.50 supplement applies to orders under €25.00"),
            waitFor("the note shown") { shownTexts(supplement).filter { it.isNotEmpty() }.takeIf { it.size == 3 } })
    }

    @Test
    fun aDragOnTheBasketsSuggestionsClosesTheOpenQuantityStepper() {
        // 20 of each (the most a product takes) is over the branch's free-delivery basket, so no basket message
        // holds the checkout back
        addFromProductPage(101, 20) // Bananas
        addFromProductPage(107, 20) // Whole Milk 2L
        val cartScreen = openBasket()
        val fragment = waitFor("the basket") { cartScreen.cartFragment?.takeIf { it.cartAdapter != null && it.getTotalPrice() >= 60 } }

        fragment.binding!!.checkoutButton.performClick()
        val grid = waitFor("the suggestions grid") { cartScreen.loadingFragment?.recyclerView?.takeIf { it.childCount > 0 } }
        fun first() = grid.findViewHolderForAdapterPosition(0) as RecommendedProductViewHolder
        // A suggestion not in the basket shows "Add" where its quantity goes
        assertTrue(showsBackground(first().quantityBadge, R.drawable.bg_quantity_label_selected))
        fun stepper() = first().run { listOf(decreaseButton, quantityText, increaseButton) }
        // It shows that Add alone: no minus, quantity or plus
        assertEquals(listOf(false, false, false), stepper().map { it.isShown })
        first().quantityBadge.performClick()
        waitFor("the first suggestion's stepper") { first().selectedIndicator.takeIf { it.isShown } }
        // Its Add gives way to the minus, the 1 and the plus, side by side in one row
        assertEquals(listOf(false, true, true, true), (listOf(first().quantityBadge) + stepper()).map { it.isShown })
        assertEquals("1", first().quantityText.text.toString())
        assertTrue(inOneRow(stepper()))

        val t = SystemClock.uptimeMillis()
        val x = grid.width / 2f
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, grid.height * 0.8f, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, grid.height * 0.2f, 0))
        waitFor("the first suggestion's quantity again") { first().quantityBadge.takeIf { it.isShown && !first().selectedIndicator.isShown } }
    }

    @Test
    fun backFromTheSuggestionsPageShowsTheBasketWithWhatWasAddedThere() {
        addFromProductPage(107, 20) // Whole Milk 2L
        addFromProductPage(108, 20) // Free Range Eggs (12): over the free-delivery basket, so no message holds the checkout back
        val cartScreen = openBasket()
        waitFor("the basket") { cartScreen.cartFragment?.takeIf { it.cartAdapter != null } }.binding!!.checkoutButton.performClick()
        val grid = waitFor("the suggestions grid") { cartScreen.loadingFragment?.recyclerView?.takeIf { it.childCount > 0 } }
        fun bananas() = waitFor("the bananas' tile") { (0 until grid.adapter!!.itemCount).firstNotNullOfOrNull { position ->
            grid.scrollToPosition(position)
            (grid.findViewHolderForAdapterPosition(position) as RecommendedProductViewHolder?)?.takeIf { it.name.text == "Bananas (5 pack)" }
        } }
        bananas().quantityBadge.performClick()
        waitFor("one added") { bananas().takeIf { it.selectedIndicator.isShown && !it.progressBar.isShown } }.increaseButton.performClick()
        waitFor("two added") { bananas().takeIf { it.quantityText.text.toString() == "2" && !it.progressBar.isShown } }

        // Back shows the basket (not the page again) with the bananas in it
        cartScreen.onBackPressedDispatcher.onBackPressed()
        val row = waitFor("the bananas' row in the basket") { cartScreen.row("Bananas (5 pack)")?.takeIf { it.itemView.isShown } }
        assertEquals("2", row.quantityValue.text.toString())
    }

    @Test
    fun aSuggestionTileInTheBasketShowsItsQuantityAndStepsOnlyOnceAdded() {
        addFromProductPage(104) // Carrots 1kg
        val basket = openBasket()
        val list = waitFor("the basket") { basket.cartFragment?.takeIf { it.cartAdapter != null } }.binding!!.recyclerView
        val tiles = waitFor("the suggestions") {
            (list.findViewHolderForAdapterPosition(0) as? RecommendationViewHolder2)?.itemView?.findViewById<RecyclerView>(R.id.recommendations_list)?.takeIf { it.childCount > 0 }
        }
        val tile = tiles.findViewHolderForAdapterPosition(0) as RecommendationHolder
        // Not in the basket, a tile shows its Add alone: no quantity, no minus or plus
        assertEquals(listOf(true, false, false, false), listOf(tile.addButton, tile.decreaseButton, tile.quantity, tile.increaseButton).map { it.isShown })
        // Its Add gives way to the minus, the 1 and the plus
        tile.addButton.performClick()
        assertEquals(listOf(false, true, true, true), listOf(tile.addButton, tile.decreaseButton, tile.quantity, tile.increaseButton).map { it.isShown })
        assertEquals("1", tile.quantity.text.toString())
    }

    @Test
    fun aDateOfBirthConfirmedOnTheSuggestionsPageIsStoredWithTheUser() {
        checkoutOf(107, 20) { suggestions -> // Whole Milk 2L
            // The date picked for an age-limited suggestion (DispatchLambda 19), then the server's confirmation of it
            suggestions.dateOfBirth = "03/14/1990"
            suggestions.getViewModel().cart.value = ApiResult(Status.SUCCESS, 200, Response(suggestions.getString(R.string.dob), true, false))
        }
        val user = Gson().fromJson(PreferencesHolder.prefs!!.getString("user_data_consumer", null), User::class.java)
        assertEquals("03/14/1990", user.dateOfBirth)
    }
}
