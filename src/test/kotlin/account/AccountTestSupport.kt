package account

import testsupport.shownTexts
import testsupport.waitFor
import testsupport.tapWhereDrawn
import testsupport.showsPicture
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.addressLookUp.AddressLookupActivity
import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import account.ui.MyAccountFragment
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The text of the error snackbar the screen shows (BaseActivity.showErrorMessage), once it is shown. */
fun snackbarText(activity: Activity): String = waitFor("the error snackbar") {
    activity.window.decorView.findViewById<TextView>(R.id.snack_bar_message)?.text?.toString()
}

/** The texts of the rows [list] shows (each row's visible TextViews, joined by spaces), scrolling to each in turn. */
fun rowTexts(list: RecyclerView): List<String> {
    val count = waitFor("the list's rows") { list.adapter?.itemCount?.takeIf { it > 0 } }
    return (0 until count).map { position ->
        list.scrollToPosition(position)
        val row = waitFor("row $position") { list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.isShown && it.height > 0 } }
        shownTexts(row).joinToString(" ")
    }
}

/** The error text the field's TextInputLayout shows. */
fun fieldError(field: CustomTextInputEditText): String? {
    var layout: android.view.ViewParent? = field.input.parent
    while (layout != null && layout !is TextInputLayout) layout = layout.parent
    return (layout as TextInputLayout?)?.error?.toString()
}

/** The label (hint) the field's TextInputLayout shows. */
fun fieldHint(field: CustomTextInputEditText): String? = (field.binding!!.extra as TextInputLayout).hint?.toString()

/** The hint [field] shows, drawn with the field (its layout has a height). */
fun componentHint(field: CustomComponentInputView): String? = field.binding!!.extra.takeIf { it.isShown && it.height > 0 }?.hint?.toString()

/** The text the field draws once laid out (a password's dots in place of its letters). */
fun drawnText(field: CustomTextInputEditText): String = waitFor("the laid out field") { field.input.layout }.text.toString()

/**
 * Taps [field] where it is drawn on its screen, as a finger does (the view under that point takes the tap),
 * and types [text] into it (the tap gave it the focus).
 */
fun tapAndType(field: View, text: String) {
    tapWhereDrawn(field)
    val input = field.findFocus() as EditText? ?: throw AssertionError("the tap missed the field")
    input.setText(text)
}

/** On the address screen: finds [query] with the lookup screen it opens, picks the first result and saves. */
fun findAndSaveAddress(add: AddressAddActivity, query: String) {
    waitFor("the countries") { add.selectedCountry.id }
    add.findViewById<View>(R.id.address_add_find).performClick()
    val lookupIntent = shadowOf(add).nextStartedActivityForResult.intent
    val lookup = Robolectric.buildActivity(AddressLookupActivity::class.java, lookupIntent).setup().get()
    // Its back button shows its word
    check(showsPicture(lookup.findViewById(R.id.address_lookup_back), R.drawable.ic_arrow_back)) { "the lookup's back shows no word" }
    lookup.findViewById<EditText>(R.id.address_lookup_query).setText(query)
    val rows = lookup.findViewById<RecyclerView>(R.id.address_lookup_results)
    waitFor("the search results") { rows.findViewHolderForAdapterPosition(0) }.itemView.performClick()
    shadowOf(add).receiveResult(lookupIntent, shadowOf(lookup).resultCode, shadowOf(lookup).resultIntent)
    add.findViewById<View>(R.id.address_add_save).performClick()
    waitFor("the saved address") { add.isFinishing.takeIf { it } }
}

/** The address screen [host] just started for a result: finds [query], saves, and hands the result back to [host]. */
fun addAddressFor(host: Activity, query: String) {
    val addIntent = shadowOf(host).nextStartedActivityForResult.intent
    val add = Robolectric.buildActivity(AddressAddActivity::class.java, addIntent).setup().get()
    findAndSaveAddress(add, query)
    shadowOf(host).receiveResult(addIntent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
}

/** The signed-in user's my-account menu, as the main screen's drawer item opens it. */
fun openMyAccount(): Pair<MainActivity, MyAccountFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val item = main.binding!!.containerMenuRegisterAndLogin
    waitFor("the drawer's listeners") { item.takeIf { it.hasOnClickListeners() } }.performClick()
    val menu = waitFor("my account") {
        main.supportFragmentManager.fragments.firstOrNull { it is MyAccountFragment && it.isResumed && it.requireView().height > 0 }
    }
    return main to menu as MyAccountFragment
}

/** The account details screen, as the my-account menu's row opens it. */
fun openAccountDetails(): AccountDetailsActivity {
    val (main, menu) = openMyAccount()
    menu.requireView().findViewById<View>(R.id.tvDetails).performClick()
    val intent = shadowOf(main).nextStartedActivityForResult.intent
    return Robolectric.buildActivity(AccountDetailsActivity::class.java, intent).setup().get()
}
