/*
 * Adapts one object to about a dozen listener interfaces. Each callback switches on `mode` and
 * casts `target` to the screen or adapter class that the mode stands for in that callback. The
 * same number can mean a different class in different callbacks: mode 1 is `SignUpActivity` in
 * `execute` but `PhoneVerificationActivity` in `onItemSelected`. A cast throws
 * `ClassCastException` when `target` does not match the mode. The dispatcher keeps no state beyond
 * `target` and `mode`; its work moves stored dates and picked countries into input views, starts
 * account and membership requests, and writes biometric credentials into the shared preferences.
 */
package account.observers

import eu.garlatra.customer.R
import com.google.gson.Gson
import android.view.View
import android.widget.Toast
import biometric.BiometricResult
import launcher.CoroutineLauncher
import app.auth2.AuthResultHandler
import app.auth2.LoginDialogFragment
import app.ui.lambdas.SwitchLambda as AuthCallback
import app.checkout.ui.DateUpdateListener
import app.account2.DorlaTixFragment
import app.dispatch.DispatcherProvider
import coroutines.ScopeFactory
import config.AppFlavor
import app.dialogs.DialogActionListener
import app.identity2.SocialFacebookOperation
import app.chat.callbacks.ActionListener
import app.membership.MembershipCallback
import app.membership.MembershipFragment
import app.payment.card.ScanArgsListener
import biometric.BiometricResultCode
import biometric.BiometricResultListener
import android.content.SharedPreferences
import com.facebook.FacebookCallback as FacebookResultCallback
import com.facebook.login.LoginResult as LoginOutcome
import prefs.PreferencesHolder
import app.ui.DateFormatUtils
import app.ui.TextHelpers
import app.ui.adapters.DialogNegativeListener
import app.ui.adapters.DialogPositiveListener
import app.ui.adapters.ItemActionListener
import app.ui.adapters.ItemInfo
import app.usecases.AccountRequestTask
import app.coroutines.MembershipUpdateAction as MembershipUpdateTask
import com.facebook.FacebookException
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody
import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexAccountDetails.PreferencesActivity
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import app.ui.adapters.CartAdapter
import app.ui.adapters.DatePickerDelegate
import app.ui.adapters.ProductChangeListener
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import app.fragment.CartFragment as StoreCategoryFragment
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import quanomex.signup.ui.QuanomexSignUpFragment
import java.util.Calendar
import bottomsheet.SheetItemListener
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity

/**
 * Dispatches callbacks to the target object; the mode selects which handling applies.
 */
class ActionDispatcher(
    @JvmField val target: Any?,
    @JvmField var mode: Int
) : ActionListener,
    DateUpdateListener,
    DialogActionListener,
    BiometricResultListener,
    ItemInfo,
    FacebookResultCallback<LoginOutcome>,
    ScanArgsListener,
    ItemActionListener,
    DialogPositiveListener,
    SheetItemListener,
    DialogNegativeListener,
    DatePickerDelegate,
    ProductChangeListener {

    // app.ui.DispatchLambda's date-of-birth kind reads the product list's screen under these names:
    // kind 0 StoreActivity, 1 app.fragment.CartFragment.
    val kind get() = mode
    /**
     * `kind` and `host` return the constructor values unchanged, so `kind` always reads the
     * current `mode` even after it is reassigned.
     */
    val host get() = target


    /**
     * Rebuilds a date from milliseconds the screen stored earlier and writes it into that screen's
     * date input. The view's tag keeps a second format of the same date. Mode 0 is
     * `AccountDetailsActivity`, 1 is `SignUpActivity`, and any other value is `DorlaTixFragment`.
     */
    override fun execute() {
        when (mode) {
            0 -> {
                // Unlike the other branches, mode 0 puts the API-format string into both the shown
                // value and the tag.
                val activity = target as AccountDetailsActivity
                val calendar = Calendar.getInstance()
                // `getInstance` starts at the current time; overwriting `timeInMillis` makes the
                // shown date the stored one rather than today.
                calendar.timeInMillis = activity.lastSyncTime
                (activity.binding?.dateInput as CustomComponentInputView?)?.setValue(DateFormatUtils.toApiDate(calendar))
                (activity.binding?.dateInput as CustomComponentInputView?)?.tag = DateFormatUtils.toApiDate(calendar)
            }
            1 -> {
                val calendar = Calendar.getInstance()
                val activity = target as SignUpActivity
                calendar.timeInMillis = activity.savedTime
                // If the binding is null, nothing is written and nothing throws. The fragment
                // branch below uses `!!` and throws instead.
                activity.binding?.let { binding ->
                    val cv = binding.dateInput as CustomComponentInputView
                    cv.setValue(DateFormatUtils.toDisplayDate(calendar))
                    // Called after `setValue` so validation sees the newly picked date.
                    cv.validate()
                    // The tag takes `apiDateFormat` applied to `calendar.time`, kept apart from
                    // the display text.
                    cv.tag = DateFormatUtils.apiDateFormat.format(calendar.time)
                }
            }
            else -> {
                val calendar = Calendar.getInstance()
                val f = target as DorlaTixFragment
                calendar.timeInMillis = f.cacheTime
                // `binding!!` throws `NullPointerException` if the fragment's binding is already
                // null.
                f.binding!!.dateInput.setValue(DateFormatUtils.toDisplayDate(calendar))
                f.binding!!.dateInput.validate()
                // The tag here uses `formatDateOfBirth`, a different formatter from the other two
                // branches.
                f.binding!!.dateInput.tag = DateFormatUtils.formatDateOfBirth(calendar)
            }
        }
    }

    // The date picker's done button (DateTimePickerDialog.pickerHelper): the picked date is shown.
    override fun onDateSet() = execute()

    /**
     * The list sheet's button (BottomSheetListFragment): the country ticked in the screen's list
     * becomes the phone number's country, as the country picker's own list sets it.
     */
    override fun onItemSelected(position: Int) {
        // `position` indexes a list held by the screen, so a position outside it throws
        // `IndexOutOfBoundsException`. Modes 0 and "other" raise the screen's `countrySelected`
        // flag before `setCountry`. Modes 1 and 2 instead push the country's ISO code into the
        // picker and its dial code into the text input.
        when (mode) {
            0 -> {
                val activity = target as AccountDetailsActivity
                // The flag is set before `setCountry` runs.
                activity.countrySelected = true
                activity.setCountry(activity.pendingItems[position])
            }
            1 -> {
                val activity = target as PhoneVerificationActivity
                val country = activity.unusedList[position]
                activity.binding?.let {
                    // The picker is keyed by `isoCode`, while the input shows `dialCode`.
                    it.countryPicker.setCountryForNameCode(country.isoCode)
                    it.inputView.setValue(country.dialCode)
                }
            }
            2 -> {
                val activity = target as SignUpActivity
                val country = activity.stateItems[position]
                activity.binding?.let {
                    it.countryCodePickerActivitySignup.setCountryForNameCode(country.isoCode)
                    it.inputActivitySignupCountryCode.setValue(country.dialCode)
                }
            }
            else -> {
                val fragment = target as DorlaTixFragment
                fragment.countrySelected = true
                fragment.setCountry(fragment.addressList[position])
            }
        }
    }

    /**
     * Mode 0 reloads the profile, 1 closes the address screen, 2 applies a favourite's quantity, 3
     * returns the product result, and 4 changes the membership. Any other mode does nothing, since
     * this `when` has no `else`.
     */
    override fun executeAction() {
        when (mode) {
            0 -> {
                val activity = target as AccountDetailsActivity
                // The loader is shown before the request starts; nothing in this method hides it.
                activity.showLoading()
                val viewModel = activity.viewModel
                val onResult = AccountDetailsCallback(viewModel, 0)
                val useCase = viewModel.profileUseCase
                // The launched job is stored on the use case, replacing any earlier reference; the
                // task runs in a scope built on the IO dispatcher.
                useCase.job = CoroutineLauncher.launch(
                    ScopeFactory.create(DispatcherProvider.io),
                    null,
                    null,
                    AccountRequestTask(useCase, onResult, null),
                    3
                )
            }
            1 -> {
                val activity = target as AddressAddActivity
                // Passes the screen's `mustBeDefault` flag together with `true`.
                activity.finishWithResult(activity.mustBeDefault, true)
            }
            2 -> {
                val activity = target as FavoritesActivity
                // With no selected favourite, the whole branch is skipped.
                activity.selectedFavorite?.let { favorite ->
                    activity.productsNotify.addProductForNotify(
                        favorite.id,
                        favorite.quantity
                    )
                    // Ends the pending quantity edit: hides the progress view, re-enables both
                    // buttons and copies the favourite's quantity onto the pending item.
                    activity.adapter?.let { adapter ->
                        val count = favorite.quantity
                        adapter.progressView?.visibility = View.GONE
                        adapter.minusButton?.isEnabled = true
                        adapter.plusButton?.isEnabled = true
                        adapter.pendingFavorite?.quantity = count
                        // `pendingPosition!!` throws if no position is pending.
                        adapter.selectedPosition = adapter.pendingPosition!!
                        // Redraws the entire list, not just the changed row.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            3 -> {
                val activity = target as ProductDetailsActivity
                // With a null binding, the activity neither sets a result nor finishes.
                activity.binding?.let { binding ->
                    val resultIntent = activity.intent
                    // -1 marks "no position"; the extra is then left out and the reader gets its
                    // default.
                    if (activity.productPosition != -1) {
                        resultIntent.putExtra("tag_product_position", activity.productPosition)
                    }
                    // The count is read from a different text view depending on the build flavor
                    // string.
                    if (AppFlavor.getFlavor() == "Quanomex") {
                        resultIntent.putExtra(
                            "tag_product_count",
                            binding.partnerCountText.text.toString()
                        )
                    } else {
                        resultIntent.putExtra(
                            "tag_product_count",
                            binding.countText.text.toString()
                        )
                    }
                    resultIntent.putExtra("tag_product_id", activity.productId)
                    resultIntent.putExtra("tag_add_or_update", activity.hasQuantity)
                    resultIntent.putExtra(
                        "tag_is_favourite",
                        activity.productDetails!!.isFavorite
                    )
                    resultIntent.putExtra("tag_product", activity.productDetails!!.specialCategoryID)
                    // The caller must match this same result code. `setResult` comes before
                    // `finish` so the result is delivered, and the transition call after `finish`
                    // sets the exit animation.
                    activity.setResult(1247, resultIntent)
                    activity.finish()
                    activity.overridePendingTransition(R.anim.hold_still, R.anim.exit_fade_out)
                }
            }
            4 -> {
                val fragment = target as MembershipFragment
                // The loader is shown on the fragment's host activity.
                fragment.requireBaseActivity().showLoading()
                val viewModel = fragment.viewModel
                // `selectedMembership!!` throws when no membership has been chosen.
                val membershipId = fragment.selectedMembership!!.id
                val onResult = MembershipCallback(viewModel, 1)
                val useCase = viewModel.profileUseCase
                // The body carries only the new membership id.
                val requestBody = MembershipRequestBody(NewMembershipID = membershipId)
                useCase.job = CoroutineLauncher.launch(
                    ScopeFactory.create(DispatcherProvider.io),
                    null,
                    null,
                    MembershipUpdateTask(useCase, requestBody, onResult, null),
                    3
                )
            }
        }
    }


    /**
     * Mode 0, on success, stores the password and finishes the screen. Mode 1, on success, only
     * stores. Any other mode handles both `SUCCESS` and `ERROR`: the user name is stored in both
     * cases, the password only on success, and the form is submitted after either. Other result
     * codes do nothing.
     */
    override fun onResult(result: BiometricResult) {
        val success = BiometricResultCode.SUCCESS
        when (mode) {
            0 -> {
                if (result.code == success) {
                    val activity = target as ChangePasswordActivity
                    val password = activity.savedPassword
                    val preferences = PreferencesHolder.prefs
                    // If the preferences are null nothing is stored, but the screen still
                    // finishes.
                    if (preferences != null) {
                        // `apply` queues the write without waiting for it to reach disk.
                        val editor = preferences.edit() as SharedPreferences.Editor
                        editor.putString("biometric_user_password", password)
                        editor.apply()
                    }
                    activity.showSuccessAndFinish()
                }
            }
            1 -> {
                if (result.code == success) {
                    val password = (target as PreferencesActivity).pendingPassword
                    val preferences = PreferencesHolder.prefs
                    if (preferences != null) {
                        val editor = preferences.edit() as SharedPreferences.Editor
                        editor.putString("biometric_user_password", password)
                        editor.apply()
                    }
                }
            }
            else -> {
                val code = result.code
                // Example: with code `ERROR`, the user name is saved, the password is not, and the
                // form is still submitted.
                if (code == success || code == BiometricResultCode.ERROR) {
                    val fragment = target as QuanomexSignUpFragment
                    val userName = fragment.emailValue
                    val preferences = PreferencesHolder.prefs
                    if (preferences != null) {
                        val editor = preferences.edit() as SharedPreferences.Editor
                        editor.putString("biometric_user_name", userName)
                        editor.apply()
                    }
                    if (result.code == success) {
                        val password = fragment.passwordValue
                        // Preferences are fetched again for the password write, so each write
                        // checks for null on its own.
                        val passwordPreferences = PreferencesHolder.prefs
                        if (passwordPreferences != null) {
                            val editor = passwordPreferences.edit() as SharedPreferences.Editor
                            editor.putString("biometric_user_password", password)
                            editor.apply()
                        }
                    }
                    // Runs whether or not either preference write happened.
                    fragment.submitForm()
                }
            }
        }
    }



    // Facebook's login callback (LoginManager.registerCallback): a result signs in, an error shows.
    override fun onSuccess(result: LoginOutcome) = handleLoginResult(result)

    /**
     * A cancelled login shows no loader and no message.
     */
    override fun onCancel() {}

    override fun onError(error: FacebookException) = showFacebookError(error)

    /**
     * The `when` has only `else`, so every mode treats `target` as `LoginDialogFragment`. No toast
     * appears if the host activity or the message is null. When the device is connected, the SDK's
     * message is shown; otherwise a fixed string resource is shown.
     */
    fun showFacebookError(e: FacebookException) {
        when (mode) {
            else -> {
                val dialog = target as LoginDialogFragment
                val context = dialog.hostActivity
                val msg = e.message
                if (context != null && msg != null) {
                    Toast.makeText(
                        context,
                        if (TextHelpers.isNetworkConnected(context)) msg else context.getString(2131952903),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Signs in with the Facebook access token. It takes the email from the user JSON saved in
     * preferences, the consent flag from the dialog, and a client id from a string resource.
     */
    fun handleLoginResult(loginResult: LoginOutcome) {
        when (mode) {
            else -> {
                val fragment = target as LoginDialogFragment
                val token = loginResult.accessToken.token
                // The loader is shown before the sign-up request starts.
                fragment.hostActivity?.showLoading()
                val gson = Gson()
                val userJson = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                // Gson returns null for null input, so with no stored user, both `user` and
                // `email` are null.
                val user = gson.fromJson(userJson, User::class.java)
                val email = user?.email
                val viewModel = fragment.viewModel
                val consentAccepted = fragment.consentAccepted
                val clientId = fragment.getString(2131951706)
                val referralCode = PreferencesHolder.prefs?.getString("pref_user_refer_code", null)
                val strategy = SocialFacebookOperation(email = email, name = null, marketingConsent = consentAccepted, clientId = clientId, accessToken = token)
                // The result reaches `AuthResultHandler` through an `AuthCallback` that also holds
                // the identity use case.
                val onResult = AuthResultHandler(viewModel, 1)
                val identityUseCase = viewModel.identityUseCase
                strategy.signUpWithFacebook(identityUseCase, AuthCallback(19, onResult, identityUseCase))
            }
        }
    }


    /**
     * Mode 0 finishes the password screen exactly as a successful biometric result does. Mode 1
     * ignores the error. Other modes submit the form without storing any credentials.
     */
    override fun onError(e: Exception) {
        when (mode) {
            0 -> {
                (target as ChangePasswordActivity).showSuccessAndFinish()
            }
            1 -> {}
            else -> {
                (target as QuanomexSignUpFragment).submitForm()
            }
        }
    }

    // The cart's "discover more" list (CartAdapter, mode 2) reports its cart changes here; the
    // cart screen's controller sends them (the target quantity, as a cart row's change does).
    override fun refreshLists() {
        // Only mode 2 reacts: it closes the expanded recommendation and redraws that list.
        when (mode) {
            2 -> {
                val adapter = target as CartAdapter
                adapter.recommendationAdapter?.closeExpandedItem()
                adapter.recommendationAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onQuantityChanged(product: Product, favorite: Boolean) {
        when (mode) {
            2 -> {
                val adapter = target as CartAdapter
                // Example: quantity 2 becomes 3 when `favorite` is true and 1 when it is false. No
                // lower bound is checked, so 0 would become -1.
                product.quantity = product.quantity + if (favorite) 1 else -1
                // The mutated product is passed on with `true`, the same call a removal uses.
                adapter.recommendationListener?.updateQuantity(product, true)
            }
        }
    }

    override fun onRemoveFromCart(product: Product) {
        when (mode) {
            2 -> {
                val adapter = target as CartAdapter
                // A removal is sent as a quantity of 0 through the same update path.
                product.quantity = 0
                adapter.recommendationListener?.updateQuantity(product, true)
            }
        }
    }

    override fun onDateOfBirthChanged(code: String) {
        when (mode) {
            // The code goes to the date controller only if the adapter has one.
            2 -> (target as CartAdapter).dateController?.submitDateOfBirth(code)
        }
    }

    // A store list's quantity popup closed (CategoryAdapter's item change listener: mode 0
    // StoreActivity, any other mode app.fragment.CartFragment): the product goes to the cart and the
    // screen's badge shows the count, which went up when the popup opened on a new product.
    override fun onAddProduct(product: Product) {
        // Mode 0 lets `StoreActivity` refresh its own badge. Other modes have `MainActivity`
        // refresh the count, and the cast throws if the fragment's base activity is some other
        // class.
        when (mode) {
            0 -> (target as StoreActivity).run {
                addToCart(product)
                updateCartBadge()
            }
            else -> (target as StoreCategoryFragment).run {
                addToCart(product)
                (baseActivity() as MainActivity).updateCartCount()
            }
        }
    }

    /**
     * Mode 0 calls the activity's own decrement. Other modes call the fragment class's decrement,
     * passing the fragment itself.
     */
    override fun onRemoveProduct(product: Product) {
        when (mode) {
            0 -> (target as StoreActivity).run {
                removeFromCart(product)
                decrementCartCount()
            }
            else -> (target as StoreCategoryFragment).run {
                removeFromCart(product)
                StoreCategoryFragment.decrementCartCount(this)
            }
        }
    }
}
