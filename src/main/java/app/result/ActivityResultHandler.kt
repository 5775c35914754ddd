/*
 * Routes activity results for many screens through one ActivityResultCallback class. The kind
 * given at construction picks a handler, and that handler casts target to the screen type it
 * expects, so a mismatched pair fails with a ClassCastException only when the result arrives. Each
 * handler reads the result code and intent extras, writes fields on the screen, and calls its
 * refresh or finish methods. Several handlers also keep a cart item count in shared preferences,
 * stored as a string, through the two private helpers. The extension members at the end map the
 * field names the handlers use onto the screens' own properties.
 */
package app.result

import app.ui.TextHelpers
import kotlinx.coroutines.CoroutineScope
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.auth2.LoginDialogFragment
import app.cart2.CartFragment as Cart2Fragment
import categorytree.CategoryStateForwarder
import account.ui.MyAccountFragment
import launcher.CoroutineLauncher
import app.coroutines.FetchAllLambda
import app.databinding.CheckoutLayoutBinding
import addresslist.AddressResultHandler
import app.cart.CartFragment
import app.home.ClickDispatcher
import app.injection.PaymentSetupResultCallback
import app.listeners.LocationPermissionListener
import app.locator.StoreLocationPermissionListener
import app.fragment.CartFragment as ProductsFragment
import app.address.AddressSearchFormatter
import app.storage.DelayedHideRunnable
import app.dispatch.DispatcherProvider as Dispatchers
import giftcard2.QuanomexGiftCardScanFragment
import app.dispatch3.LinkListener
import android.content.SharedPreferences
import prefs.PreferencesHolder
import app.cardscan.ScannerFragment
import app.cardscan.cameraPermission
import util.StringUtils
import app.storage.UserStorage
import app.observers.ViewUtils
import app.storelocator.StoreLocatorMapFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.material.textfield.w_2
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.AuthResult
import com.google.android.gms.tasks.OnCompleteListener
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AddressSearch
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.OrderPrices
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.domain.models.Tip
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import eu.garlatra.customer.views.activities.existingOrderCart.ExistingOrderCartActivity
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.membership.MembershipActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.activities.tip.TipActivity
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity


/**
 * Shared activity result callback; [kind] selects which screen's handling is applied to [target].
 */
class ActivityResultHandler<T>(@JvmField val target: Any, @JvmField val kind: Int) : ActivityResultCallback<T> {

    /**
     * Kinds 7 through 28 each map to one named handler. Any other value, including numbers below
     * 7, falls through to onQuanomexScannerResult, so an unexpected kind does not throw here; it
     * casts target to that fragment type instead.
     */
    override fun onActivityResult(value: T) {
        when (kind) {
            // Kind 7 is the only kind whose value is a permission map rather than an
            // ActivityResult. The two scanner kinds ignore value entirely.
            7 -> onLocationPermissionResult(value)
            8 -> onAccountAddressesResult(value)
            9 -> onAddressSearchResult(value)
            10 -> onCartResult(value)
            11 -> onCategoriesTreeResult(value)
            12 -> onCheckoutResult(value)
            13 -> onQuanomexSignInResult(value)
            14 -> onExistingOrderResult(value)
            15 -> onFavoritesResult(value)
            16 -> onMainResult(value)
            17 -> onPaymentMethodResult(value)
            18 -> onProductDetailsResult(value)
            19 -> onTalbeNoResult(value)
            20 -> onSearchResult(value)
            21 -> onSignUpResult(value)
            22 -> onStoreResult(value)
            23 -> onTipResult(value)
            24 -> onTrackOrderResult(value)
            25 -> onCheckoutFragmentResult(value)
            26 -> onLoginDialogResult(value)
            27 -> onCartFragmentResult(value)
            28 -> onScannerResult(value)
            else -> onQuanomexScannerResult(value)
        }
    }

    /**
     * Returns "0" when the key has never been written, and null when PreferencesHolder has no
     * prefs yet. Every caller applies !! and toInt(), so those callers need prefs to be set and a
     * numeric string to be stored.
     */
    private fun readCartItemsCount(): String? {
        val prefs = PreferencesHolder.prefs
        return prefs?.getString("tag_user_cart_items_count", "0")
    }

    /**
     * When prefs is null the write is dropped without notice. apply() commits asynchronously, so
     * an immediate readCartItemsCount after this call still sees the in-memory value of the same
     * SharedPreferences object.
     */
    private fun putPreference(key: String, value: String?) {
        val prefs = PreferencesHolder.prefs
        if (prefs != null) {
            val editor = prefs.edit() as SharedPreferences.Editor
            editor.putString(key, value)
            editor.apply()
        }
    }

    /**
     * value is the map from a multiple-permission request, keyed by permission name with a granted
     * flag. A permission missing from the map counts as denied through getOrDefault.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onLocationPermissionResult(value: Any?) {
        val listener = target as LocationPermissionListener
        val permissions = value as Map<String, Boolean>
        // Fine or coarse location counts as granted. A denial
        // still shows the map, with location marked off.
        if (permissions.getOrDefault("android.permission.ACCESS_FINE_LOCATION", false) ||
            permissions.getOrDefault("android.permission.ACCESS_COARSE_LOCATION", false)
        ) {
            // listener.type chooses the screen. Type 0 is the store details screen, where only the
            // location label is toggled. Every other type is the store locator, which gets the
            // full map handling.
            val permissionListener = listener as StoreLocationPermissionListener
            when (permissionListener.type) {
                0 -> {
                    val activity = permissionListener.activity as QuanomexStoreDetailsActivity
                    activity.mBinding?.locationText?.visibility = View.VISIBLE
                }
                else -> {
                    // On a grant, location is marked on and the last location is requested. The
                    // map fragment is then created only on the first result and reused afterwards,
                    // so later results replace the same instance into container 2131362852.
                    val activity = permissionListener.activity as StoreLocatorActivity
                    activity.mLocationGranted = true
                    activity.requestLastLocation()
                    if (activity.mMapFragment == null) {
                        activity.mMapFragment = StoreLocatorMapFragment()
                    }
                    activity.replaceFragment(2131362852, activity.mMapFragment!!)
                }
            }
        } else if (permissions.getOrDefault("android.permission.ACCESS_COARSE_LOCATION", false)) {
            Log.d("aa", "aa")
        } else {
            // On a denial, the same map fragment is created or reused and shown, but
            // mLocationGranted is false and no location request is made. The map therefore still
            // opens without the user's position.
            val permissionListener = listener as StoreLocationPermissionListener
            when (permissionListener.type) {
                0 -> {
                    val activity = permissionListener.activity as QuanomexStoreDetailsActivity
                    // GONE rather than INVISIBLE, so the hidden label takes no layout space on the
                    // details screen.
                    activity.mBinding?.locationText?.visibility = View.GONE
                }
                else -> {
                    val activity = permissionListener.activity as StoreLocatorActivity
                    activity.mLocationGranted = false
                    if (activity.mMapFragment == null) {
                        activity.mMapFragment = StoreLocatorMapFragment()
                    }
                    activity.replaceFragment(2131362852, activity.mMapFragment!!)
                }
            }
        }
    }

    /**
     * Only result code 2 is handled; a cancel or any other code leaves the screen untouched. A
     * null intent or a missing extra reads both change flags as false.
     */
    private fun onAccountAddressesResult(value: Any?) {
        val activity = target as AccountAddressesActivity
        val result = value as ActivityResult
        if (result.resultCode == 2) {
            val data = result.data
            activity.mIsPrimaryAddressChanged = data?.getBooleanExtra("tag_is_primary_changed", false) ?: false
            activity.mIsDeliveryAddressChanged =
                data?.getBooleanExtra("tag_is_delivery_changed", false) ?: false
            // The delivery address is replaced only when the delivery-changed flag is set and the
            // address extra exists. Otherwise the previous mDeliveryAddress is kept.
            if (activity.mIsDeliveryAddressChanged && data != null && data.hasExtra("tag_address")) {
                activity.mDeliveryAddress =
                    ViewUtils.getSerializableExtra(data, "tag_address", Address::class.java)
            }
            // With the refresh extra, the screen shows loading and starts a fetch-all on the
            // background dispatcher, with AddressResultHandler(viewModel, 1) as its callback. In
            // this branch the activity is not finished here. Without the extra, it finishes with
            // its result at once.
            if (data != null && data.hasExtra("tag_refresh_quanomex_part")) {
                activity.showLoading()
                val viewModel = activity.mQuanomexHomeViewModel.value
                val callback = AddressResultHandler(viewModel, 1)
                val repository = viewModel.repository
                // The launched job is stored in repository.job, replacing any earlier reference
                // held there.
                repository.job = CoroutineLauncher.launch(
                    CoroutineScope(Dispatchers.background),
                    null,
                    null,
                    FetchAllLambda(repository, callback),
                    3
                )
            } else {
                activity.setResultAndFinish()
            }
        }
    }

    /**
     * Only result code 1 is read. A null intent sets addressSearch to null, and the let block
     * below is then skipped, so the field is cleared but the form is left as it was.
     */
    private fun onAddressSearchResult(value: Any?) {
        val activity = target as AddressAddActivity
        val result = value as ActivityResult
        if (result.resultCode == 1) {
            activity.addressSearch = result.data?.let {
                ViewUtils.getSerializableExtra(
                    it,
                    "tag_address_search",
                    AddressSearch::class.java
                )
            }
            activity.addressSearch?.let {
                activity.viewBinding?.let { binding ->
                    binding.firstText.text = AddressSearchFormatter.format(it)
                    binding.firstText.setTextColor(activity.resources.getColor(R.color.black))
                }
                // The postcode is copied into eirCode only when present, so an earlier eirCode
                // survives a search result without one. County, by contrast, is copied even when
                // it is null.
                if (activity.addressSearch?.postcode != null) {
                    activity.address.eirCode = activity.addressSearch?.postcode
                }
                // When mShouldHideButton is set, the third text is removed and the first view is
                // enabled after a search result arrives.
                if (activity.mShouldHideButton) {
                    activity.viewBinding?.thirdText?.visibility = View.GONE
                    activity.viewBinding?.firstView?.isEnabled = true
                }
                activity.address.county = activity.addressSearch?.county
                // This flag is set on every non-null search result, not only on typed input.
                activity.mIsManuallyEntered = true
            }
        }
    }

    /**
     * Only result code 10000 shows the refer message. The message passed is null when the intent
     * or the extra is missing.
     */
    private fun onCartResult(value: Any?) {
        val activity = target as CartActivity
        val result = value as ActivityResult
        if (result.resultCode == 10000) {
            val data = result.data
            activity.showReferMessage(
                data?.getStringExtra(
                    "tag_refer_message"
                )
            )
        }
    }

    /**
     * Result code 37945 is passed up unchanged by finishing with the same code; the favorites,
     * search and store handlers follow the same pattern. Any other code, including a cancel,
     * re-reads the cart count through CategoryStateForwarder(viewModel, 0).
     */
    private fun onCategoriesTreeResult(value: Any?) {
        val activity = target as CategoriesTreeActivity
        val result = value as ActivityResult
        if (result.resultCode == 37945) {
            activity.setResult(37945)
            activity.finish()
        } else {
            val viewModel = activity.viewModel
            val callback = CategoryStateForwarder(viewModel, 0)
            viewModel.cartUseCase.getCartCount(callback)
        }
    }

    /**
     * The early return on a null binding means no result code is applied once the checkout view is
     * gone, including codes that do not touch the binding.
     */
    private fun onCheckoutResult(value: Any?) {
        val activity = target as CheckoutActivity
        val result = value as ActivityResult
        val binding = activity.mBinding ?: return
        val data = result.data

        when (result.resultCode) {
            // Code 10 checks the address-deleted extra first and returns. A deletion therefore
            // never falls through to the new-address check, even if both extras are present.
            10 -> {
                if (data?.extras != null && data.extras!!.containsKey("tag_address_deleted")) {
                    activity.mDeliveryAddress = null
                    activity.mBinding?.checkoutAddress?.setValue("")
                    activity.resetSlotSelection()
                    activity.mDeliverySlot = null
                    activity.refreshCheckout(false)
                    activity.mNotes = null
                    return
                }
                // A returned address is stored and flagged as new. If the address-is-selected flag
                // is true, the delivery-address change path runs with the address's own
                // isDeliveryAddress value; otherwise the checkout is refreshed.
                if (data?.extras != null && data.extras!!.containsKey("tag_address")) {
                    activity.mIsNewAddressAdded = true
                    activity.mDeliveryAddress = ViewUtils.getSerializableCompat(
                        data.extras!!,
                        "tag_address",
                        Address::class.java
                    )
                    if (data.extras != null && data.extras!!.getBoolean(
                            "tag_address_is_selected",
                            false
                        )
                    ) {
                        activity.onDeliveryAddressChanged(
                            false,
                            activity.mDeliveryAddress?.isDeliveryAddress == true
                        )
                    } else {
                        activity.refreshCheckout(true)
                    }
                }
            }
            // Code 20 re-reads the stored user. Phone and email are written only when non-empty,
            // so a blank stored value does not clear text already in the fields.
            20 -> {
                val user = UserStorage.getUser()
                if (user?.mobileNumber?.isNotEmpty() == true) {
                    binding.phoneNumber.setValue(UserStorage.getUser()?.mobileNumber)
                }
                val currentUser = UserStorage.getUser()
                if (currentUser?.email?.isNotEmpty() == true) {
                    binding.myEmail2.setValue(UserStorage.getUser()?.email)
                }
                // MembershipActivity is launched with request code 50 through
                // startActivityForResult, so its result goes to the activity's own
                // onActivityResult rather than to this callback's code 50 branch.
                if (data?.extras?.getBoolean("request action join now") == true) {
                    activity.startActivityForResult(
                        Intent(activity, MembershipActivity::class.java),
                        50
                    )
                }
            }
            // A deletion extra wins over a new method. If neither extra is present, the payment
            // method is unchanged, but both refresh calls still run.
            30 -> {
                if (data?.extras != null && data.extras!!.containsKey("tag_method_deleted")) {
                    activity.mCheckoutInfo?.paymentMethod = null
                } else if (data?.extras != null && data.extras!!.containsKey("tag_payment_method")) {
                    activity.mCheckoutInfo?.paymentMethod =
                        data.extras?.getSerializable(
                            "tag_payment_method"
                        ) as GarlatraPaymentMethod
                }
                activity.refreshPaymentMethod()
                activity.refreshPaymentState()
            }
            // The prices are replaced even when the intent is null, which sets them to null before
            // refreshPrices and refreshSummary run.
            40 -> {
                activity.mCheckoutInfo?.checkoutOrderPrices = data?.let {
                    ViewUtils.getSerializableExtra(
                        it,
                        "tag_orderprices", OrderPrices::class.java
                    )
                }

                activity.refreshPrices()
                activity.refreshSummary()
            }
            // Code 50 resets the tip to an empty custom Tip with amount 0 and clears the list
            // selection with position -1. It requires mTipAdapter to exist, then refreshes the
            // whole checkout.
            50 -> {
                binding.tipLayout.customTipView.visibility = View.GONE
                activity.mNotes = null
                activity.mDeliverySlot = null
                activity.resetSlotSelection()
                activity.mCustomTip = Tip(0, "", 0, false)
                val tipAdapter = activity.mTipAdapter!!
                tipAdapter.selectedPosition = -1
                tipAdapter.notifyDataSetChanged()
                activity.refreshCheckout(true)
            }
            // The instruction is shown and also persisted under tag_delivery_instruction, so it
            // outlives this screen. A missing extra stores null.
            60 -> {
                activity.mDeliveryInstruction =
                    data?.getStringExtra("delivery_instruction")
                binding.deliveryInstructionEt.setValue(activity.mDeliveryInstruction)
                putPreference("tag_delivery_instruction", activity.mDeliveryInstruction)
            }
            // arg_result 1 refreshes and stays on the checkout. Any other value, a missing extra,
            // or a null intent finishes the checkout.
            70 -> if (data?.extras != null && data.extras!!.getInt("arg_result") == 1) {
                activity.refreshCheckout(true)
                return
            } else {
                activity.finish()
            }
            129 -> data?.let {
                if (it.hasExtra("tag_special_request_text")) {
                    binding.specialRequestsBt.setValue(it.getStringExtra("tag_special_request_text"))
                }
            }
            // The label is the currency string with the amount appended. For example, currency "€"
            // and amount 5 give "€5" with amount 5, and applyTip then uses the new custom tip.
            5478 -> data?.let {
                if (it.hasExtra("tag_custom_tip_amount")) {
                    val amount = it.getIntExtra("tag_custom_tip_amount", 0)
                    activity.mCustomTip = Tip(
                        0,
                        activity.mCheckoutInfo?.currency + amount,
                        amount,
                        true
                    )
                    activity.applyTip()
                }
            }
        }
    }

    /**
     * Only a result whose code equals the activity's REQUEST_CODE and that carries an intent is
     * read. Once the returned user name is filled in, the keyboard is hidden using the password
     * field's input view.
     */
    private fun onQuanomexSignInResult(value: Any?) {
        val activity = target as QuanomexSignInActivity
        val result = value as ActivityResult
        if (result.resultCode == activity.REQUEST_CODE && result.data != null) {
            result.data?.run {
                val email = getStringExtra("tag_user_name")
                if (email != null) {
                    activity.binding?.emailInput?.setInputText(email)
                    activity.binding?.passwordField?.getInput()?.let { TextHelpers.hideKeyboard(activity, it) }
                }
            }
        }
    }

    /**
     * Only result code 6745 reloads the order cart; every other code is ignored.
     */
    private fun onExistingOrderResult(value: Any?) {
        val activity = target as ExistingOrderCartActivity
        val result = value as ActivityResult
        if (result.resultCode == 6745) {
            activity.reloadOrderCart()
        }
    }

    /**
     * A null intent returns at once, so codes 9452 and 37945 also do nothing when no intent comes
     * back.
     */
    private fun onFavoritesResult(value: Any?) {
        val favorites = target as FavoritesActivity
        val result = value as ActivityResult
        val data = result.data ?: return

        when (result.resultCode) {
            // Code 1248 reloads only when the favourite extra is present, while 9452 reloads
            // unconditionally.
            1248 -> if (data.hasExtra("tag_is_favourite")) {
                favorites.reloadFavorites()
            }
            9452 -> favorites.reloadFavorites()
            37945 -> {
                favorites.setResult(37945)
                favorites.finish()
            }
        }
    }

    /**
     * If the activity is not ready, it cancels, finishes and restarts itself with the same intent,
     * and the result is dropped. Otherwise the matching code is handled and updateViews runs
     * afterwards for every code, including unknown ones.
     */
    private fun onMainResult(value: Any?) {
        val activity = target as MainActivity
        val result = value as ActivityResult

        if (!activity.isReady()) {
            activity.setResult(Activity.RESULT_CANCELED, activity.intent)
            activity.finish()
            activity.startActivity(activity.intent)
            return
        }
        val data = result.data
        when (result.resultCode) {
            // The extras are read with !!, so this branch expects the intent to carry an extras
            // bundle. Only NumberFormatException is caught below.
            1247 -> {
                if (data != null) {
                    val productInstructions = data.extras!!.getString("tag_product_instructions")
                    try {
                        val productCount = data.extras!!.getString("tag_product_count")
                        val productPosition = data.extras!!.getInt("tag_product_position")
                        data.getStringExtra("tag_product")
                        val productId = data.extras!!.getInt("tag_product_id")

                        // Here a missing tag_add_or_update counts as false, so a product with a
                        // non-zero id raises the stored count. For example, a stored "3" with the
                        // flag false, id 12 and count "0" goes up to 4 and then back down to 3 in
                        // the next step.
                        if (!data.extras!!.getBoolean("tag_add_or_update", false) && productId != 0) {
                            var countNumber = readCartItemsCount()!!.toInt()
                            countNumber++
                            if (countNumber >= 0) {
                                val newCount = countNumber.toString()
                                putPreference("tag_user_cart_items_count", newCount)
                            }
                        }
                        // A returned count of "0" lowers the stored count, but never below zero: a
                        // stored "0" stays "0".
                        if ("0" == productCount) {
                            var countNumber = readCartItemsCount()!!.toInt()
                            if (countNumber != 0) {
                                countNumber--
                            }
                            if (countNumber >= 0) {
                                val newCount = countNumber.toString()
                                putPreference("tag_user_cart_items_count", newCount)
                            }
                        }
                        // The products fragment is updated only when it is the current fragment. A
                        // null count string is passed on as a null quantity.
                        if (activity.currentFragment() is ProductsFragment) {
                            val count =
                                if (productCount != null) productCount.toInt() else null
                            (activity.currentFragment() as ProductsFragment).updateProductQuantity(
                                count,
                                productPosition,
                                productId,
                                productInstructions
                            )
                        }
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            }
            // Code 6714 shows the chat container and wires the chat button to
            // ClickDispatcher(container, 0). The no-argument Handler binds to the calling thread's
            // Looper and runs DelayedHideRunnable(container, 4) after 2000 ms.
            6714 -> {
                val zChatMessageButton = activity.findViewById<ImageView>(R.id.image_chat_message)
                val zChatContainer = activity.findViewById<View>(R.id.zchat_container)!!
                zChatContainer.visibility = View.VISIBLE
                zChatMessageButton.setOnClickListener(ClickDispatcher(zChatContainer, 0))
                Handler().postDelayed(DelayedHideRunnable(zChatContainer, 4), 2000L)
            }
            // Codes 933, 3794 and 4732 have identical bodies. Each forwards the returned
            // ProductsNotify only when the products fragment is current and the extra is present.
            933 -> {
                if (data != null && activity.currentFragment() is ProductsFragment) {
                    if (data.extras?.containsKey("tag_products_for_notify") == true) {
                        (activity.currentFragment() as ProductsFragment).notifyProducts(
                            ViewUtils.getSerializableExtra(
                                data,
                                "tag_products_for_notify",
                                ProductsNotify::class.java
                            )
                        )
                    }
                }
            }
            3794 -> {
                if (data != null && activity.currentFragment() is ProductsFragment) {
                    if (data.extras?.containsKey("tag_products_for_notify") == true) {
                        (activity.currentFragment() as ProductsFragment).notifyProducts(
                            ViewUtils.getSerializableExtra(
                                data,
                                "tag_products_for_notify",
                                ProductsNotify::class.java
                            )
                        )
                    }
                }
            }
            4732 -> {
                if (data != null && activity.currentFragment() is ProductsFragment) {
                    if (data.extras?.containsKey("tag_products_for_notify") == true) {
                        (activity.currentFragment() as ProductsFragment).notifyProducts(
                            ViewUtils.getSerializableExtra(
                                data,
                                "tag_products_for_notify",
                                ProductsNotify::class.java
                            )
                        )
                    }
                }
            }
            // Code 10000 hides loading, then refreshes the cart count and the home content.
            10000 -> {
                activity.hideLoading()
                activity.refreshCartCount()
                activity.refreshHome()
            }
            // Code 37945 switches to the home tab by simulating a click on it.
            37945 -> activity.mBinding?.homeTab?.performClick()
            // Code 9452 applies the same product notification as 933. It also refreshes the cart
            // count whenever an intent is returned, even when the fragment or the extra is absent.
            9452 -> {
                if (data != null) {
                    if (activity.currentFragment() is ProductsFragment) {
                        if (data.extras?.containsKey("tag_products_for_notify") == true) {
                            (activity.currentFragment() as ProductsFragment).notifyProducts(
                                ViewUtils.getSerializableExtra(
                                    data,
                                    "tag_products_for_notify",
                                    ProductsNotify::class.java
                                )
                            )
                        }
                    }
                    activity.refreshCartCount()
                }
            }
            145 -> activity.openPromocodeDialog()
            // The stored address becomes whatever the extra holds, possibly null. The store list
            // reloads when there is no stores body or when the joined address differs
            // case-sensitively from its primary address. For example, "1 Main St" and "Apt 2" join
            // to "1 Main St Apt 2".
            10 -> {
                if (data != null) {
                    val address = ViewUtils.getSerializableExtra(data, "tag_address", Address::class.java)
                    activity.mDeliveryAddress = address
                    if (address != null) {
                        val deliveryAddress1 = address.addressLine1
                        val deliveryAddress2 = address.addressLine2
                        val fullAddress = if (deliveryAddress2 != null && deliveryAddress2.length != 0)
                            StringUtils.concat(deliveryAddress1, " ", address.addressLine2)
                        else deliveryAddress1
                        val storesBody = activity.mStoresBody
                        if (!fullAddress.equals(storesBody?.primaryAddress, false) || activity.mStoresBody == null) {
                            activity.loadStores()
                        }
                    }
                    // The address display is refreshed whenever an intent came back, even when the
                    // extra held no address.
                    activity.refreshAddress()
                }
            }
            -1 -> activity.refreshAddress()
            // Like -1, which is Activity.RESULT_OK, code 78412 only refreshes the address display.
            78412 -> activity.refreshAddress()
        }
        // This runs after every handled or unhandled code, though not on the not-ready restart
        // path.
        activity.updateViews()
    }

    /**
     * The result reaches the stripe object only when the list view exists and stripe is non-null.
     * The raw result code and intent are passed with a PaymentSetupResultCallback for this
     * activity.
     */
    private fun onPaymentMethodResult(value: Any?) {
        val activity = target as AccountPaymentActivity
        val result = value as ActivityResult
        if (activity.recyclerView != null) {
            val stripe = activity.stripe
            if (stripe != null) {
                val resultCode = result.resultCode
                val setupCallback = PaymentSetupResultCallback(activity)
                stripe.onSetupResult(resultCode, result.data, setupCallback)
            }
        }
    }

    /**
     * Code 1200 stores the shopper notes and the permanent flag on the activity, then shows the
     * notes in the instructions component.
     */
    private fun onProductDetailsResult(value: Any?) {
        val activity = target as ProductDetailsActivity
        val result = value as ActivityResult
        val data = result.data
        when (result.resultCode) {
            1200 -> if (data != null) {
                activity.mElleTia = data.getStringExtra("notes_for_shopper")
                activity.mIsPermanent = data.getBooleanExtra("is_permanent", false)
                activity.binding?.instructionsComponent?.setValue(activity.mElleTia)
            }
            // When close-all is requested, the flag is put on this activity's own intent and it
            // finishes with 1250. A parent screen handled by this same kind then receives the flag
            // and does the same.
            1250 -> {
                if (data != null && data.getBooleanExtra("tag_close_all", false)) {
                    activity.intent.putExtra("tag_close_all", true)
                    activity.setResult(1250, activity.intent)
                    activity.finish()
                } else if (data != null && data.hasExtra("tag_product_count") && data.hasExtra(
                        "tag_product_id"
                    )
                ) {
                    // The count string is parsed without a catch here, so a non-numeric value
                    // throws. When the id extra is missing, the id defaults to -1. Both the
                    // alternatives and similar lists get the new quantity.
                    val productCount = data.getStringExtra("tag_product_count")
                    val quantity = if (productCount != null) productCount.toInt() else null
                    val productId = data.getIntExtra("tag_product_id", -1)
                    quantity?.let {
                        activity.alternativesAdapter?.updateQuantity(productId, it)
                        activity.similarAdapter?.updateQuantity(productId, it)
                    }
                }
            }
        }
    }

    /**
     * A null intent returns at once. Only code 7632 with a selected tip is applied.
     */
    private fun onTalbeNoResult(value: Any?) {
        val activity = target as TalbeNoActivity
        val result = value as ActivityResult
        val data = result.data ?: return

        if (result.resultCode == 7632 && data.hasExtra("tag_selected_tip")) {
            activity.mSelectedTip = ViewUtils.getSerializableExtra(
                data,
                "tag_selected_tip",
                Tip::class.java
            )
            // The percent and label of the returned tip are copied onto each tip option whose id
            // matches. tipOptions and the selected tip must both be non-null.
            for (tip in activity.mOrderForRateResponse.tipOptions!!) {
                if (activity.mSelectedTip!!.id == tip.id) {
                    tip.percent = activity.mSelectedTip!!.percent
                    tip.label = activity.mSelectedTip!!.label
                }
            }
        }
    }

    /**
     * updateCartBadge runs after every code, including after 37945 has already finished the
     * activity.
     */
    private fun onSearchResult(value: Any?) {
        val activity = target as SearchActivity
        val result = value as ActivityResult
        val data = result.data

        when (result.resultCode) {
            // Code 44 applies the returned quantities to mAllProducts, redraws the list, and adds
            // the changes to the activity's own pending notifications so they can be passed
            // further on.
            44 -> {
                if (data != null && data.extras != null && data.extras!!.containsKey("tag_products_for_notify")) {
                    val productsNotify = ViewUtils.getSerializableExtra(
                        data,
                        "tag_products_for_notify",
                        ProductsNotify::class.java
                    )!!
                    productsNotify.setQuantityOfChangedProducts(activity.mAllProducts)
                    activity.mAdapter?.notifyDataSetChanged()
                    activity.mProductsNotify.addProductsForNotify(productsNotify)
                }
            }
            1247 -> {
                // The product at the returned position is updated only when the position is inside
                // productList. A non-numeric count is caught. Instructions are overwritten only
                // when the extra is non-null.
                if (data != null && data.extras != null && data.extras!!.containsKey("tag_product_position")) {
                    val productPosition = data.extras!!.getInt("tag_product_position")
                    val listForNotify = activity.productList
                    if (listForNotify.size > productPosition) {
                        try {
                            if (data.extras!!.getString("tag_product_count") != null) {
                                (listForNotify[productPosition] as Product).quantity =
                                    data.extras!!.getString("tag_product_count")!!.toInt()
                                activity.mProductsNotify.addProductForNotify(
                                    (listForNotify[productPosition] as Product).id,
                                    (listForNotify[productPosition] as Product).quantity
                                )
                            }
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                        if (data.extras?.getString("tag_product_instructions") != null) {
                            (listForNotify[productPosition] as Product).instructions =
                                data.extras?.getString(
                                    "tag_product_instructions"
                                )
                        }
                        activity.mAdapter?.notifyDataSetChanged()
                    }
                    // Unlike the main screen, a missing tag_add_or_update defaults to true here,
                    // so it does not raise the count. The decrement also runs before the
                    // increment: a stored "0" with count "0" and the flag false stays 0, then
                    // becomes 1.
                    val addOrUpdate = data.extras!!.getBoolean("tag_add_or_update", true)
                    if ("0" == data.extras!!.getString("tag_product_count")) {
                        var countNumber = readCartItemsCount()!!.toInt()
                        if (countNumber != 0) {
                            countNumber--
                        }
                        if (countNumber >= 0) {
                            val count = countNumber.toString()
                            putPreference("tag_user_cart_items_count", count)
                        }
                    }
                    if (!addOrUpdate) {
                        var countNumber = readCartItemsCount()!!.toInt()
                        countNumber++
                        if (countNumber >= 0) {
                            val count = countNumber.toString()
                            putPreference("tag_user_cart_items_count", count)
                        }
                    }
                }
            }
            37945 -> {
                activity.setResult(37945, activity.intent)
                activity.finish()
            }
        }
        activity.updateCartBadge()
    }

    /**
     * A null intent returns at once. Code 1 with an address sets it on the sign-up form, and the
     * fields are then re-validated.
     */
    private fun onSignUpResult(value: Any?) {
        val activity = target as SignUpActivity
        val result = value as ActivityResult
        val data = result.data ?: return

        if (result.resultCode == 1 && data.hasExtra(
                "tag_address"
            )
        ) {
            activity.setAddress(
                ViewUtils.getSerializableExtra(data, "tag_address", Address::class.java)
            )
            activity.checkFields()
        }
    }

    /**
     * Codes 3794 and 44 have identical bodies, while 4732 returns without doing anything.
     */
    private fun onStoreResult(value: Any?) {
        val activity = target as StoreActivity
        val result = value as ActivityResult
        val data = result.data
        when (result.resultCode) {
            3794 -> {
                // The ProductsNotify read with !! is applied to the store's products and added to
                // the activity's pending notifications.
                if (data != null && data.extras != null && data.extras!!.containsKey("tag_products_for_notify")) {
                    val productsNotify = ViewUtils.getSerializableExtra(
                        data,
                        "tag_products_for_notify",
                        ProductsNotify::class.java
                    )!!
                    activity.updateProducts(productsNotify)
                    activity.mProductsNotify.addProductsForNotify(productsNotify)
                }
            }
            4732 -> return
            44 -> {
                if (data != null && data.extras != null && data.extras!!.containsKey("tag_products_for_notify")) {
                    val productsNotify = ViewUtils.getSerializableExtra(
                        data,
                        "tag_products_for_notify",
                        ProductsNotify::class.java
                    )!!
                    activity.updateProducts(productsNotify)
                    activity.mProductsNotify.addProductsForNotify(productsNotify)
                }
            }
            // As in search, a missing tag_add_or_update defaults to true. The increment runs
            // before the decrement. updateProductQuantity may throw on a bad count or an
            // out-of-range position, and both exceptions are caught.
            1247 -> {
                if (data != null) {
                    val productInstructions = data.extras!!.getString("tag_product_instructions")
                    try {
                        val productCount = data.extras!!.getString("tag_product_count")
                        val productPosition = data.extras!!.getInt("tag_product_position")
                        val productId = data.extras!!.getInt("tag_product_id")
                        if (!data.extras!!.getBoolean("tag_add_or_update", true)) {
                            var countNumber = readCartItemsCount()!!.toInt()
                            countNumber++
                            if (countNumber >= 0) {
                                val count = countNumber.toString()
                                putPreference("tag_user_cart_items_count", count)
                            }
                        }
                        if ("0" == productCount) {
                            var countNumber = readCartItemsCount()!!.toInt()
                            if (countNumber != 0) {
                                countNumber--
                            }
                            if (countNumber >= 0) {
                                val count = countNumber.toString()
                                putPreference("tag_user_cart_items_count", count)
                            }
                        }
                        activity.updateProductQuantity(
                            if (productCount != null) productCount.toInt() else null,
                            productPosition,
                            productId,
                            productInstructions
                        )
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }
            }
            37945 -> {
                activity.setResult(37945)
                activity.finish()
            }
        }
    }

    /**
     * Code 5478 with an amount builds the label as currency plus amount. For example, "€" and 7
     * give "€7", passed with id 0, amount 7 and the custom flag.
     */
    private fun onTipResult(value: Any?) {
        val activity = target as TipActivity
        val result = value as ActivityResult
        if (result.resultCode == 5478) {
            val data = result.data
            if (data != null && data.hasExtra("tag_custom_tip_amount")) {
                val tipAmount = data.getIntExtra("tag_custom_tip_amount", 0)
                activity.applyCustomTip(
                    activity.currency + tipAmount,
                    0,
                    tipAmount,
                    true
                )
            }
        }
    }

    private fun onTrackOrderResult(value: Any?) {
        val activity = target as TrackOrderActivity
        val result = value as ActivityResult
        val data = result.data
        when (result.resultCode) {
            // Code 1010 resets the products and reloads the order, then applies any returned
            // quantity changes to mProducts before redrawing.
            1010 -> {
                activity.resetProducts()
                activity.loadOrder()
                if (data != null && data.extras != null && data.extras!!.containsKey("tag_products_for_notify")) {
                    val productsNotify = ViewUtils.getSerializableExtra(
                        data,
                        "tag_products_for_notify",
                        ProductsNotify::class.java
                    )!!
                    for (product in activity.mProducts) {
                        productsNotify.setQuantityOfChangedProducts(activity.mProducts)
                    }
                    activity.mAdapter?.notifyDataSetChanged()
                }
            }
            // Code 1020 only resets the products and reloads the order; any returned extras are
            // ignored.
            1020 -> {
                activity.resetProducts()
                activity.loadOrder()
            }
            // Quantity and instructions are set only when a count string is present. The row is
            // then redrawn either way. The position is not range-checked, and only
            // NumberFormatException is caught.
            1247 -> if (data != null) {
                try {
                    val productInstructions = data.extras!!.getString("tag_product_instructions")
                    val productCount = data.extras!!.getString("tag_product_count")
                    val productPosition = data.extras!!.getInt("tag_product_position")
                    if (productCount != null) {
                        val count = productCount.toInt()
                        (activity.mProducts[productPosition] as Product).quantity = count
                        (activity.mProducts[productPosition] as Product).instructions = productInstructions
                    }
                    activity.mAdapter?.notifyItemChanged(productPosition)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            // Code 7911 opens the chat.
            7911 -> activity.openChat()
        }
    }

    /**
     * Result code 357 switches to the home tab, but only when the fragment's host activity is
     * MainActivity.
     */
    private fun onCheckoutFragmentResult(value: Any?) {
        val fragment = target as MyAccountFragment
        val result = value as ActivityResult
        if (result.resultCode == 357 && fragment.baseActivity() is MainActivity) {
            (fragment.baseActivity() as MainActivity).mBinding?.homeTab?.performClick()
        }
    }

    /**
     * The result value is ignored. The camera permission check is re-run once the fragment's
     * lifecycle reaches STARTED, through launchWhenStarted.
     */
    private fun onScannerResult(value: Any?) {
        val fragment = target as ScannerFragment
        fragment.lifecycleScope.launchWhenStarted { cameraPermission(fragment) }
    }

    /**
     * This handler also serves every kind outside 7 to 28. It ignores the value and asks for the
     * camera permission again once the fragment is started.
     */
    private fun onQuanomexScannerResult(value: Any?) {
        val fragment = target as QuanomexGiftCardScanFragment
        fragment.lifecycleScope.launchWhenStarted { fragment.requestCameraPermission() }
    }

    /**
     * On RESULT_OK, the Google account is read from the intent and loading is shown before the
     * account is resolved. getResult throws ApiException on a failed sign-in, which is caught and
     * printed. Any other result code dismisses loading.
     */
    private fun onLoginDialogResult(value: Any?) {
        val fragment = target as LoginDialogFragment
        val result = value as ActivityResult
        if (result.resultCode == Activity.RESULT_OK) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                fragment.baseActivity?.showLoading()
                val account = task.getResult(
                    ApiException::class.java
                )!!
                // The account's idToken must be present. The credential is built with no access
                // token and signed in through FirebaseAuth. The completion listener is tied to the
                // host activity and set to LinkListener(fragment, 5).
                val credential = GoogleAuthProvider.getCredential(account.idToken!!, null)
                fragment.firebaseAuth.signInWithCredential(credential)
                    .addOnCompleteListener(fragment.baseActivity!!, LinkListener(fragment, 5) as OnCompleteListener<AuthResult>)
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            fragment.baseActivity?.dismissLoading()
        }
    }

    /**
     * The when block runs only when an intent came back, but the check on the host's current
     * fragment at the end runs for every result.
     */
    private fun onCartFragmentResult(value: Any?) {
        val fragment = target as CartFragment
        val result = value as ActivityResult
        val data = result.data
        if (data != null) {
            when (result.resultCode) {
                // Code 12 removes each deleted id from the cart through a linear scan; the last
                // matching index wins. For example, ids [4, 7, 9] with 7 deleted remove index 1,
                // record quantity 0 for 7, and store "2" as the cart count.
                12 -> if (data.hasExtra("tag_deleted_product_ids") &&
                    data.getIntegerArrayListExtra("tag_deleted_product_ids") != null
                ) {
                    val deletedIds = data.getIntegerArrayListExtra("tag_deleted_product_ids")!!
                    for (deletedId in deletedIds) {
                        val products = fragment.mCartItem!!.products!!
                        val size = products.size
                        var index = -1
                        for (i in 0 until size) {
                            val id = fragment.mCartItem!!.products!![i].id
                            if (deletedId != null && id == deletedId) {
                                index = i
                            }
                        }
                        if (index != -1) {
                            fragment.mCartItem?.products?.removeAt(index)
                            fragment.mProductsNotify.addProductForNotify(deletedId!!, 0)
                        }
                    }
                    fragment.mAdapter?.notifyDataSetChanged()
                    fragment.updateTotals()
                    // An emptied cart switches to the empty state before the new size is written
                    // to preferences.
                    if (fragment.mCartItem!!.products!!.isEmpty()) {
                        fragment.showEmptyState(true)
                    }
                    val count = fragment.mCartItem!!.products!!.size
                    if (count >= 0) {
                        putPreference("tag_user_cart_items_count", count.toString())
                    }
                } else if (data.hasExtra("tag_unavailable_message")) {
                    fragment.mHasUnavailableProducts = true
                    if (fragment.mAdapter != null) {
                        fragment.reloadCart()
                    }
                }
                // The notes and permanent flag go to the first adapter entry that is a Product
                // with the selected id. Non-Product rows are skipped. The loop stops after that
                // one match.
                1200 -> {
                    val notes = data.getStringExtra("notes_for_shopper")
                    val isPermanent = data.getBooleanExtra("is_permanent", false)
                    val cartItemsAdapter = fragment.mAdapter
                    if (cartItemsAdapter != null) {
                        val selectedProductId = fragment.mSelectedProductId
                        val products = cartItemsAdapter.mCartItems
                        val size = products.size
                        for (i in 0 until size) {
                            val id = (products[i] as? Product)?.id
                            if (selectedProductId != null && id == selectedProductId) {
                                (products[i] as Product).instructions = notes
                                (products[i] as Product).isPermanent = isPermanent
                                cartItemsAdapter.notifyDataSetChanged()
                                break
                            }
                        }
                    }
                }
                // The quantity change is recorded only for a non-zero id with a count string
                // present. The cart then reloads whenever the adapter exists.
                1247 -> {
                    val productId = data.getIntExtra("tag_product_id", 0)
                    val productCount = data.getStringExtra("tag_product_count")
                    if (productId != 0 && productCount != null) {
                        fragment.mProductsNotify.addProductForNotify(productId, productCount.toInt())
                    }
                    if (fragment.mAdapter != null) {
                        fragment.reloadCart()
                    }
                }
            }
        }
        // When the host's current fragment is the other cart fragment type, w_2(fragment, 17) is
        // posted to the main looper. It therefore runs after this callback returns.
        if (fragment.baseActivity().currentFragment() is Cart2Fragment) {
            Handler(Looper.getMainLooper()).post(w_2(fragment, 17))
        }
    }
}

// The screens' members under the names the kinds above read them by.
private val MainActivity.mBinding get() = binding
/**
 * The getter and setter both forward to selectedAddress, so the handlers' writes reach the
 * activity's own property.
 */
private var MainActivity.mDeliveryAddress: Address?
    get() = selectedAddress
    set(value) { selectedAddress = value }
private val MainActivity.mStoresBody get() = storesBody
private fun MainActivity.refreshCartCount() = updateCartCount()
/**
 * The !! means a null ProductsNotify throws here, even though the callers pass the nullable result
 * of getSerializableExtra.
 */
private fun ProductsFragment.notifyProducts(products: ProductsNotify?) = applyChangedProducts(products!!)
private var ProductDetailsActivity.mElleTia: String?
    get() = productInstructions
    set(value) { productInstructions = value }
private val SearchActivity.mAdapter get() = resultsAdapter
private val SearchActivity.mProductsNotify get() = productsNotify
private fun StoreActivity.updateProducts(products: ProductsNotify) = applyChangedProducts(products)
private val StoreActivity.mProductsNotify get() = productsNotify
/**
 * The track-order handler indexes this list by the returned position, and also redraws rows
 * through the adapter below.
 */
private val TrackOrderActivity.mProducts get() = history
private val TrackOrderActivity.mAdapter get() = statusAdapter
private val CartFragment.mCartItem get() = cartItem
private val CartFragment.mProductsNotify get() = notifyList
private val CartFragment.mAdapter get() = cartAdapter
private val QuanomexStoreDetailsActivity.mBinding get() = binding
/**
 * The setter writes storeLocatorFragment, so the fragment created lazily by the location handler
 * stays on the activity for later results.
 */
private var StoreLocatorActivity.mMapFragment
    get() = storeLocatorFragment
    set(value) { storeLocatorFragment = value }
