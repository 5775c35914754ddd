/*
 * Tests the product page under Robolectric, each test reaching it through a store-page search and
 * a tap on a named result. They check that a note saved on the note screen shows in the page's
 * field and that the favourite button toggles. They check that plus and minus set the count the
 * page hands back when it closes after an add. They also cover the deposit info dialog, the zoom
 * screen opened from the product picture, and an age notice shown only for a product with an age
 * limit.
 */
package shop

import testsupport.shownTexts
import testsupport.waitFor
import android.view.View
import android.widget.ImageView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.activities.zoomImage.ZoomImageActivity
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
import testsupport.showsPicture
import testsupport.tapWhereDrawn
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class ProductDetailsActivityTest {

    @Test
    fun plusAndMinusSetTheQuantityThatIsAdded() {
        // Royal Gala Apples: 2.29, on special at 1.79
        val page = searchFromTheStorePage("apple").openResult("Royal Gala Apples (6 pack)")
        val binding = page.binding!!
        assertEquals("€1.79", binding.specialPrice.text.toString())
        // The shopper's note field is named by its label
        assertTrue(waitFor("the drawn page") { shownTexts(page.window.decorView).takeIf { binding.instructionsComponent!!.isShown } }
            .contains("Your note for the shopper"))
        // A tap on it opens the note screen; the note saved there shows in the field at once
        tapWhereDrawn(binding.instructionsComponent!!)
        // The block fills the note screen's input and taps its save button; the next line reads
        // the field with no wait, so the saved note must show there straight away.
        answerNoteScreen(page) { it.findViewById<CustomTextInputEditText>(R.id.notesInput).setInputText("Firm ones only"); it.findViewById<View>(R.id.saveButton_elle_tia).performClick() }
        assertEquals("Firm ones only", binding.instructionsComponent!!.getValue())
        // Its back and basket buttons show their words
        assertTrue(showsPicture(binding.backImage, R.drawable.ic_arrow_back) && showsPicture(binding.cartImage, R.drawable.placeholder_basket))
        // Its minus and plus show their signs, its favourite button "Save", then "Saved" once a tap saved it, "Save" again
        val plus = page.findViewById<ImageView>(R.id.product_details_increase)
        assertTrue(showsPicture(binding.decreaseButton, R.drawable.placeholder_minus) && showsPicture(plus, R.drawable.placeholder_plus))
        assertTrue(showsPicture(binding.favouriteImage, R.drawable.ic_fav_bg))
        binding.favouriteImage.performClick()
        // Each wait also needs isEnabled, so the second tap, which unsaves the product, only comes
        // once the button takes taps again after the first save.
        waitFor("the product saved") { binding.favouriteImage.takeIf { it.isEnabled && showsPicture(it, R.drawable.ic_fav_bg_selected) } }.performClick()
        waitFor("the product no longer saved") { binding.favouriteImage.takeIf { it.isEnabled && showsPicture(it, R.drawable.ic_fav_bg) } }
        // The starting quantity is read from the label rather than assumed, so the check below
        // holds whatever count the page opens with.
        val before = binding.quantityText.text.toString().toInt()

        plus.performClick()
        plus.performClick()
        // Two pluses and a minus: from a count of 1 the label goes to 2, 3 and back to 2, which is
        // before + 1.
        page.findViewById<View>(R.id.product_details_decrease).performClick()
        // The minus must only lower the count and must not close the page.
        assertFalse(page.isFinishing)
        assertEquals("${before + 1}", binding.quantityText.text.toString())

        binding.addToCartButton.performClick()
        waitFor("the screen closing with the added product") { page.isFinishing.takeIf { it } }
        // The page is expected to store the added count as a string under tag_product_count in its
        // own intent.
        assertEquals("${before + 1}", page.intent.getStringExtra("tag_product_count"))
    }

    @Test
    fun aProductWithADepositHasItsInfoButton() {
        val page = searchFromTheStorePage("cola").openResult("Cola 1.5L")
        val info = waitFor("the deposit's info button") { page.findViewById<ImageView>(R.id.product_details_deposit_info).takeIf { it.isShown } }
        assertTrue(showsPicture(info, R.drawable.ic_info_gray))
        // The button is tapped where it is drawn on screen, not with performClick.
        tapWhereDrawn(info)
        val note = waitFor("the deposit note") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // The latest dialog shown must include the page's report_title string.
        assertTrue(shownTexts(note.window!!.decorView).contains(page.getString(R.string.report_title)))
    }

    @Test
    fun theProductsPictureShowsAndATapOnItZoomsIt() {
        val page = searchFromTheStorePage("bananas").openResult("Bananas (5 pack)")
        val pager = page.binding!!.imageViewPager
        val picture = waitFor("the product's picture") { pager.findViewById<ImageView>(R.id.imageView)?.takeIf { it.isShown } }

        picture.performClick()

        // The zoom screen is started with no result request, so the test builds it from
        // nextStartedActivity.
        val zoom = Robolectric.buildActivity(ZoomImageActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // imageViews may be null or empty, or its first view may have no drawable, until the zoom
        // screen loads the picture.
        val zoomed = waitFor("the zoomed picture") { zoom.imageViews?.firstOrNull()?.takeIf { it.drawable != null } }
        assertTrue(zoomed.isShown)
        // Its close button shows its word and, tapped where drawn, closes it
        val close = zoom.findViewById<ImageView>(R.id.button_close)
        assertTrue(showsPicture(close, R.drawable.placeholder_close))
        tapWhereDrawn(close)
        waitFor("the zoom closed") { zoom.isFinishing.takeIf { it } }
    }

    @Test
    fun onlyAProductWithAnAgeLimitShowsTheAgeNotice() {
        // Irish Lager has an age limit of 18, Irish Butter none (stubs/backend Seed)
        val search = searchFromTheStorePage("irish")
        val lager = search.openResult("Irish Lager 4 x 500ml")
        assertTrue(lager.binding!!.ageDialog.isShown)
        // Going back closes the lager page, so the same search screen can open the butter next.
        lager.onBackPressedDispatcher.onBackPressed()

        assertFalse(search.openResult("Irish Butter 454g").binding!!.ageDialog.isShown)
    }
}
