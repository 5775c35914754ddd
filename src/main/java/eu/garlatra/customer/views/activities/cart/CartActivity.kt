/*
 * Hosts the shopping cart screen. onCreate builds the layout by hand, registers back handling and
 * a result launcher, and places a CartFragment in the placeholder. For a stored user flagged as
 * guest, it also builds the sign-up dialog and the guest banner. showCartFragment swaps a second
 * fragment into the same placeholder, and handleBackPress undoes that swap and reloads the cart;
 * if no swap is active, handleBackPress returns a result intent, logs a basket analytics event and
 * finishes. openCheckout starts CheckoutActivity through the cart fragment's launcher, so onCreate
 * must have run before it, since it fills cartFragment and binding.
 */
package eu.garlatra.customer.views.activities.cart

import app.analytics2.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import app.backpress.BackPressHandler
import base.BaseViewActivity
import app.cart.CartFragment
import com.google.gson.Gson
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ScanContract
import app.databinding.ActivityBinding
import datepicker.DatePickerHelper
import dialogs.SignUpDialogBuilder
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.customviews.ToolbarBack
import app.adapters.ClickHandler
import authorization.ProductItemListener as ButtonClickHandler
import app.chat.callbacks.NavigationHelper
import app.chat.callbacks.DialogHelper
import app.signin.OptionsFragment
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferencesHolder
import app.result.ActivityResultHandler
import screens.HomeScreen
import app.signin.SignInSheetFragment as SignUpDialog

class CartActivity : BaseViewActivity(6)
{
    /**
     * Copied from the launching intent's "tag_opened_from" extra in onCreate, so it becomes null
     * when that extra is absent; it is forwarded to the cart fragment and reported as "OpenedFrom"
     * on back.
     */
    var openedFrom: String? = ""
    /**
     * Built in onCreate only for a stored guest user and null otherwise, so the dismiss in
     * openCheckout does nothing for other users.
     */
    var guestBanner: OptionsFragment? = null

    /**
     * Set by openCheckout and returned to the caller as "tag_guest_sign_up_success" when the cart
     * is closed.
     */
    var guestSignedUp = false

    var cartFragment: CartFragment? = null
    /**
     * Non-null only while showCartFragment's fragment is in the placeholder; handleBackPress uses
     * this to choose between popping that fragment and closing the cart.
     */
    var loadingFragment: app.cart2.CartFragment? = null
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    var signUpDialog: SignUpDialog? = null

    var guestMode = false
    var hasPreviousOrder = false
    /** The guest's sheets under the names the cart fragment and the sign-in options read. */
    val signUpFragment get() = guestBanner
    val guestPopup get() = guestBanner
    val bottomSignInFragment get() = signUpDialog
    var binding: ActivityBinding? = null

    fun showCartFragment()
    {
        // An existing instance is reused, so repeated calls put the same fragment object back into
        // the placeholder.
        if (loadingFragment == null)
        {
            loadingFragment = app.cart2.CartFragment()
        }

        // guestMode picks the toolbar title; the swapped-in fragment itself is the same in both
        // cases.
        if (guestMode)
        {
            setToolbarTitle(getString(R.string.titleAddEmailCart))
        }
        else
        {
            setToolbarTitle(getString(R.string.dialog_my_accounts_tab6))
        }
        replaceFragment(R.id.fragmentPlaceHolder, loadingFragment!!)
    }

    fun openCheckout(referMessage: String?)
    {
        guestSignedUp = true // at this point, user signed up as guest successfully
        if (cartFragment != null)
        {
            val intent = Intent(cartFragment!!.requireActivity(), CheckoutActivity::class.java)
            // The branch id is stored as a string and parsed with toInt; with nothing stored, the
            // default "0" gives 0.
            val branchId = PreferencesHolder.prefs?.getString("selected_user_branch_id_consumer", "0")!!.toInt()
            intent.putExtra("tag_branch_id", branchId)
            intent.putExtra("tag_store_id", cartFragment!!.amplitudeDetails?.storeID)
            intent.putExtra("tag_city_name", cartFragment!!.amplitudeDetails?.cityName)
            intent.putExtra("tag_city_id", cartFragment!!.amplitudeDetails?.cityID)
            intent.putExtra("tag_store_name", cartFragment!!.amplitudeDetails?.storeName)
            intent.putExtra("tag_refer_message", referMessage)
            intent.putExtra("tag_is_guest", true)
            // Uses the fragment's own launcher, not the one registered in onCreate, so the
            // checkout result goes to whatever callback the fragment registered.
            cartFragment!!.activityResultLauncher?.launch(intent, null)
        }

        // Runs even when cartFragment is null, so the banner closes whether or not checkout was
        // started.
        guestBanner?.dismiss()
    }

    /** The message of a referral the signed-up guest came with (ActivityResultHandler kind 10). */
    fun showReferMessage(message: String?)
    {
        DialogHelper.showInfoDialog(this, null, message, null)
    }

    fun setToolbarTitle(title: String)
    {
        binding?.toolbar?.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Inflates without a parent and checks both required views by hand; a missing placeholder
        // or toolbar throws NullPointerException naming that resource before anything is shown.
        layoutInflater.inflate(R.layout.activity, null, false).let { rootView ->
            val fragmentPlaceHolder: FrameLayout? = rootView.findViewById(R.id.fragmentPlaceHolder)
            if (fragmentPlaceHolder != null) {
                val toolbar: ToolbarBack? = rootView.findViewById(R.id.toolbar)
                if (toolbar != null) {
                    binding = ActivityBinding((rootView as LinearLayout), toolbar, 5)
                    setContentView(rootView)
                } else {
                    throw NullPointerException(
                            "Missing required view with ID: ${rootView.resources.getResourceName(R.id.toolbar)}"
                    )
                }
            } else {
                throw NullPointerException(
                        "Missing required view with ID: ${rootView.resources.getResourceName(R.id.fragmentPlaceHolder)}"
                )
            }
        }
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 7))

        // Done in onCreate because registerForActivityResult must be called before the activity
        // reaches STARTED.
        activityResultLauncher = registerForActivityResult(ScanContract(), ActivityResultHandler(this, 10))

        cartFragment = CartFragment()

        openedFrom = intent.getStringExtra("tag_opened_from")
        // The opened-from value reaches the fragment through its arguments, set before
        // replaceFragment attaches it.
        val bundle = Bundle()
        bundle.putString("tag_opened_from", openedFrom)
        cartFragment?.arguments = bundle

        replaceFragment(R.id.fragmentPlaceHolder, cartFragment!!)
        val title: String = getString(R.string.btCartGetDeliveryMethod)
        setToolbarTitle(title)
        // in case of guest user
        val user = Gson().fromJson(PreferencesHolder.prefs?.getString("user_data_consumer", null), User::class.java
        )
        if (user != null && user.isGuest == true)
        {
            signUpDialog = SignUpDialogBuilder().setButtonClickListener(ButtonClickHandler(this, 1)).build()
            guestBanner = DatePickerHelper(27, 0).setButtonClickListener(ButtonClickHandler(this, 1)).build()
        }

        // Gives the caller a result code even if the activity finishes without going through
        // handleBackPress.
        setResult(44)
        binding?.toolbar?.setOnBackPressListener(ClickHandler(this, 16))

        NavigationHelper.navigate(this, HomeScreen.garlatraBasket)
    }

    fun handleBackPress() {
        // While the swapped-in fragment is showing, back pops the back stack and restores the cart
        // title instead of closing, and the cart reloads only if its adapter already exists.
        if (loadingFragment != null) {
            supportFragmentManager.popBackStack()
            loadingFragment = null
            cartFragment?.let { fragment ->
                if (fragment.cartAdapter != null) {
                    fragment.loadData()
                }
            }
            setToolbarTitle(getString(R.string.btCartGetDeliveryMethod))
        } else if (null != cartFragment) {
            AnalyticsTracker.trackBasketClick("X to close")

            // CART SCREEN VISIBLE
            cartFragment?.let { fragment ->
                val result = Intent().apply {
                    putExtra("tag_guest_sign_up_success", guestSignedUp)
                    val failed = fragment.notifyList
                    if (failed.productIDs.isNotEmpty()) {
                        putExtra("tag_products_for_notify", failed)
                        putExtra("tag_products_removed", fragment.isFirstLoad)
                    }
                }
                // The fragment's host is this activity, so this replaces the code set in onCreate.
                fragment.requireActivity().setResult(9452, result)

                if (fragment.amplitudeDetails != null) {
                    val item = fragment.cartItem
                    if (item != null) {
                        val products = item.products!!
                        if (products.isNotEmpty() && fragment.cartAdapter != null) {
                            val storeName = fragment.amplitudeDetails!!.storeName
                            val cityName = fragment.amplitudeDetails!!.cityName
                            val storeId: Int = fragment.amplitudeDetails!!.storeID!!
                            val cityId: Int = fragment.amplitudeDetails!!.cityID!!
                            val referrer = (fragment.requireActivity() as CartActivity).openedFrom
                            val totalPrice = fragment.calculateTotalPrice()
                            val properties = JSONObject()
                            // If a put throws, the error is printed and the event is still logged
                            // with the keys added before it.
                            try {
                                properties.put("Retailer", storeName)
                                properties.put("StoreID", storeId)
                                properties.put("CityID", cityId)
                                properties.put("CityName", cityName)
                                properties.put("OpenedFrom", referrer)
                                properties.put("TotalPrice", totalPrice)
                                properties.put("Action", "Back")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            // Logged only when the fragment has analytics details, a cart item, at
                            // least one product and an adapter.
                            AnalyticsTracker.logEvent(properties, "Basket")
                        }
                    }
                }

                // Finishes whether or not the analytics event was sent.
                fragment.requireActivity().finish()
            }
        } else {
            // Without a cart fragment, the activity finishes with the result code set in onCreate.
            finish()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
