package shop

import testsupport.shownTexts
import testsupport.waitFor
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import android.view.inputmethod.EditorInfo
import app.databinding.ConditionalLayoutBinding
import app.fragment.CartFragment
import app.ui.adapters.ProductViewHolder4
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.noteForShopper.ElleTiaActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.customviews.ActionToolbar
import androidx.recyclerview.widget.RecyclerView
import app.checkout.schedule.DeliveryScheduleSheet
import app.ui.adapters.ConversationViewHolder
import com.appsflyer.AppsFlyerLib
import app.coroutines.BottomSheetBuilder
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.StripeSettingsSaver
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import prefs.PreferencesHolder
import testsupport.TestApp

/** The signed-in app and an intent for [screen] in Fresh Market Capel Street (store 1, branch 11, Dublin). */
fun freshMarketIntent(screen: Class<*>): Intent {
    val app = (RuntimeEnvironment.getApplication() as TestApp)
    TestApp.signIn(app)
    return Intent(app, screen).putExtra("tag_branch_id", 11).putExtra("tag_store_id", 1)
        .putExtra("tag_store_name", "Fresh Market").putExtra("tag_city_name", "Dublin").putExtra("tag_city_id", 1)
}

/**
 * Fetches the Stripe publishable key from the backend stand-in as the splash screen (or the Quanomex home) does for a
 * signed-in user before any card screen opens: the checkout and the gift-card screens set Stripe up with the stored key.
 */
fun loadStripeKey(): String {
    BottomSheetBuilder(StripeSettingsSaver(ResponseHandler(), BaseClient())).loadStripeSettings { }
    return waitFor("the Stripe key") {
        PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", null)?.takeIf { it.isNotEmpty() }
    }
}

/** The signed-in app started from the launcher: the splash screen, then the main screen it starts (on the user's stores). */
fun startMainScreen(email: String = "anna@example.com", password: String = "Password1!"): MainActivity {
    val app = (RuntimeEnvironment.getApplication() as TestApp)
    ShadowChoreographer.setPaused(true) // the kept splash screen
    TestApp.signIn(app, email, password)
    app.backgroundRequestSent = true // the splash's foreground request (an order to rate) is not what these tests follow
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    return Robolectric.buildActivity(MainActivity::class.java, waitFor("the main screen") { shadowOf(app).nextStartedActivity }).setup().get()
}

/** The search screen as the first store page's search bar opens it (Anna's first store, Fresh Market Capel Street), with [query] typed and searched. */
fun searchFromTheStorePage(query: String): SearchActivity {
    val main = startMainScreen()
    val page = waitFor("the first store page") { main.supportFragmentManager.findFragmentById(R.id.flContent) as? CartFragment }
    ((page.binding!!.second as ConditionalLayoutBinding).view as View).performClick()
    val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
    val field = (search.binding!!.toolbarView as ActionToolbar).searchEditText!!
    field.setText(query)
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    return search
}

/** The product rows the search results grid shows. */
fun SearchActivity.shownResults(): List<ProductViewHolder4> {
    val grid = binding!!.searchResultsRv
    return (0 until grid.childCount).mapNotNull { grid.getChildViewHolder(grid.getChildAt(it)) as? ProductViewHolder4 }
}

/** The product page of the result named [name], as a tap on its row opens it, once it shows the product. */
fun SearchActivity.openResult(name: String): ProductDetailsActivity {
    waitFor("$name among the results") { shownResults().firstOrNull { it.nameLabel.text.toString() == name } }.cardView.performClick()
    val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, shadowOf(this).nextStartedActivityForResult.intent).setup().get()
    waitFor("the product page of $name") { page.binding!!.productName.text.takeIf { it.toString() == name } }
    return page
}

/** Puts [productId] in the basket from its product page, in the quantity [count] (the page's own count when null). */
fun addFromProductPage(productId: Int, count: Int? = null) {
    val intent = freshMarketIntent(ProductDetailsActivity::class.java).putExtra("tag_product_id", productId)
    val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup().get()
    waitFor("product $productId") { page.productDetails }
    count?.let { page.binding!!.quantityText.text = it.toString() }
    page.binding!!.addToCartButton.performClick()
    waitFor("product $productId in the basket") { page.isFinishing.takeIf { it } }
}

/** The note screen [from] opened, as it opens. */
fun openedNoteScreen(from: Activity): Pair<Intent, ElleTiaActivity> {
    val intent = waitFor("the note screen") {
        generateSequence { shadowOf(from).nextStartedActivityForResult?.intent }.firstOrNull { it.component?.className == ElleTiaActivity::class.java.name }
    }
    return intent to Robolectric.buildActivity(ElleTiaActivity::class.java, intent).setup().get()
}

/** The note screen as [from] opened it: [save] fills it in and taps Save, then its answer goes back to [from]. */
fun answerNoteScreen(from: Activity, save: (ElleTiaActivity) -> Unit) {
    val (intent, note) = openedNoteScreen(from)
    save(note)
    waitFor("the note saved") { note.isFinishing.takeIf { it } }
    shadowOf(from).receiveResult(intent, shadowOf(note).resultCode, shadowOf(note).resultIntent)
}

/** The basket as the main screen's basket button opens it. */
fun openBasket(): CartActivity {
    val main = startMainScreen()
    main.binding!!.toolbarMain.binding!!.basketView.performClick()
    return Robolectric.buildActivity(CartActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
}

/** The checkout as the basket's checkout button and then the suggestions page's checkout button open it; [onSuggestions] reads that page. */
fun openCheckoutFromBasket(onSuggestions: (app.cart2.CartFragment) -> Unit = {}): CheckoutActivity {
    val basket = openBasket()
    waitFor("the basket") { basket.cartFragment?.takeIf { it.cartAdapter != null } }.binding!!.checkoutButton.performClick()
    // Under the small-basket or free-delivery amount a message tells what more would save the fee: the user checks out anyway
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.negativeBtn)
        ?.also { assertEquals("Check out anyway", it.text.toString()) }?.performClick()
    val button = waitFor("the suggestions page") { basket.loadingFragment?.checkoutButton?.takeIf { it.isShown } }
    onSuggestions(basket.loadingFragment!!)
    button.performClick()
    val intent = waitFor("the checkout started") { shadowOf(basket).nextStartedActivityForResult?.intent }
    return Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
}

/** The texts every row of the list shows, each row scrolled to as a user scrolls the list. */
fun RecyclerView.allRowTexts(): List<String> = (0 until (adapter?.itemCount ?: 0)).flatMap { position ->
    waitFor("row $position") { scrollToPosition(position); findViewHolderForAdapterPosition(position)?.itemView?.let { shownTexts(it) } }
}

/** The checkout of a basket holding [count] of [productId] besides what it holds, as the basket opens it, with the user's address shown. */
fun checkoutOf(productId: Int, count: Int, onSuggestions: (app.cart2.CartFragment) -> Unit = {}): CheckoutActivity {
    TestApp.backend.acceptPayments(true)
    // AppsFlyer's event sending runs code the SDK defines at run time as Android bytecode, which a JVM can't load
    // (the event task dies, and Crashlytics ends the process): the SDK is stopped, as a user's opt-out stops it.
    AppsFlyerLib.getInstance().stop(true, RuntimeEnvironment.getApplication())
    addFromProductPage(productId, count)
    loadStripeKey()
    val checkout = openCheckoutFromBasket(onSuggestions)
    waitFor("the delivery address") { checkout.binding!!.addressComponent.getValue().takeIf { it.isNotEmpty() } }
    return checkout
}

/** The total the checkout shows. */
fun CheckoutActivity.shownTotal(): String = shownTexts(binding!!.pricesLayout.totalPrice).first { it.startsWith("€") }

/** Books the first time of the first day on the slot sheet the slot field opens; returns the time booked. */
fun CheckoutActivity.bookASlot(): String {
    binding!!.slotComponent.performClick()
    val sheet = waitFor("the slot sheet") { supportFragmentManager.findFragmentByTag("DeliveryScheduleSheet") as DeliveryScheduleSheet? }
    val times = waitFor("the day's times") { sheet.binding?.timeSlotsRv?.takeIf { it.childCount > 0 } }
    val first = times.getChildViewHolder(times.getChildAt(0)) as ConversationViewHolder
    val time = first.nameText.text.toString()
    first.root.performClick()
    sheet.binding!!.backButton.performClick() // the sheet's Confirm
    waitFor("the booked slot shown") { binding!!.slotComponent.getValue().takeIf { it.endsWith(time) } }
    return time
}

/** Ticks the terms and places the order; returns what the dialog the checkout then shows says. */
fun CheckoutActivity.placeOrder(): List<String> {
    binding!!.termsCheckbox.getCheckbox().performClick()
    binding!!.placeOrderButton.performClick()
    return waitFor("the order placed") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && orderId != 0 } }.window!!.decorView.let { shownTexts(it) }
}

/**
 * The contrast of this text (or of its words in [color]) with what is drawn beside it (in its side padding, or its
 * parent's) when [root] is drawn on a white screen.
 */
fun TextView.contrastWithItsBackground(root: View, color: Int = currentTextColor): Double {
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    Canvas(bitmap).apply { drawColor(Color.WHITE) }.let { root.draw(it) }
    val at = IntArray(2).also { getLocationInWindow(it) }
    val rootAt = IntArray(2).also { root.getLocationInWindow(it) }
    val x = at[0] - rootAt[0] + if (paddingLeft > 0) paddingLeft / 2 else -2
    return ColorUtils.calculateContrast(color, bitmap.getPixel(x, at[1] - rootAt[1] + height / 2))
}
