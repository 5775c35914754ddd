/*
 * Routes results from several observed sources on the main screen into MainActivity, with the
 * constructor's observerId choosing which handler runs for every emitted value. Each handler casts
 * the value to ApiResult, branches on its status and then updates views, activity fields or
 * SharedPreferences through PreferencesHolder. The handlers share state kept on the activity, such
 * as storesBody, selectedAddress, pendingText and liveOrders. The stores handler writes storesBody
 * and the live-orders handler later reads it to pick a branch. Both paths of the stores handler
 * start a new background request with callback id 3, so a stores result leads to another request.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.Observer
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.media.DialogStyle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import app.checkout.ui.CustomTypefaceSpan
import app.chat.callbacks.ChatManager
import app.chat.callbacks.DialogHelper
import config.AppFlavor
import launcher.CoroutineLauncher
import app.dispatch.DispatcherProvider as AppDispatchers
import app.coroutines.NoArgRequestLambda as MainRepositoryRequest
import app.home.HomeStateUpdater as MainViewModelCallback
import app.fragment.CartFragment
import prefs.PreferencesHolder
import app.result.ApiResult
import app.storage.UserStorage
import app.stores.StoresFragment
import androidx.core.content.ContextCompat
import util.StringUtils
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.ChangeDeliveryAddress
import eu.garlatra.customer.domain.models.LiveOrders
import eu.garlatra.customer.domain.models.NewStore
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StoreCategoryDetailsIterable
import eu.garlatra.customer.domain.models.StoresBody
import eu.garlatra.customer.domain.models.UserBalance
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import io.sentry.hints.i_2
import java.text.DecimalFormat

/**
 * One instance serves exactly one source, since observerId is fixed at construction and every
 * emission goes through the same branch. It observes Any and casts by hand, so a value of an
 * unexpected type fails with a ClassCastException and is not skipped.
 */
class MainActivityObserver(
    val activity: MainActivity,
    val observerId: Int
) : Observer<Any> {

    /**
     * Statuses other than the ones each branch names fall into empty else blocks. Loading or any
     * other state is ignored everywhere except in the default branch at the end.
     */
    override fun onChanged(value: Any) {
        when (observerId) {
            0 -> {
                // Chat token handler: the cast fails fast if the source emits anything other than
                // an ApiResult.
                val result = value as ApiResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        val data = result.data
                        if (data != null) {
                            // The token is saved under "chat_token" before connecting. If prefs is
                            // null the save is skipped but the connection is still made, and the
                            // third argument is always an empty string.
                            val token = data as String
                            PreferencesHolder.prefs?.edit()?.let { editor ->
                                editor.putString("chat_token", token)
                                editor.apply()
                            }
                            ChatManager().connect(activity, token, "")
                        }
                    }
                    else -> { }
                }
            }
            // Balance handler: it fills the referral line, the referral amount text and the
            // membership item from one UserBalance.
            1 -> {
                val result = value as ApiResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        // A null data casts to null without error, and the binding check below
                        // then skips the whole update.
                        val data = result.data as UserBalance?
                        val binding = activity.binding
                        if (binding != null && data != null) {
                            val referralUserData = data.userData

                            // A null or empty userData hides the line. Otherwise the line reads
                            // the resource string, a space, then userData.
                            if (referralUserData.isNullOrEmpty()) {
                                binding.referralText.visibility = View.GONE
                            } else {
                                binding.referralText.visibility = View.VISIBLE
                                binding.referralText.text =
                                    activity.getString(2131952643) + " " + data.userData
                            }

                            // For this flavor the handler sets only the colour and returns from
                            // onChanged. The referral view, pendingText, the membership preference
                            // and the spanned description below are then left as they were.
                            if (AppFlavor.getFlavor() == "Partnerstore") {
                                binding.referralText.setTextColor(
                                    ContextCompat.getColor(activity, R.color.bg_submit_button_onboarding)
                                )
                                return
                            }

                            binding.referralText.setTextColor(
                                ContextCompat.getColor(activity, R.color.black)
                            )

                            // A null seeReferral counts as false and hides the view.
                            if (data.seeReferral == true) {
                                activity.binding?.referralView?.visibility = View.VISIBLE
                            } else {
                                activity.binding?.referralView?.visibility = View.GONE
                            }

                            // pendingText is rebuilt from the currency, then the referral amount
                            // is appended. A null currency leaves the previous pendingText in
                            // place as the prefix.
                            data.currency?.let { currency ->
                                activity.pendingText = currency
                            }

                            // DecimalFormat("##") has no fraction digits and rounds half-even, so
                            // 7.0 gives "7", 5.5 gives "6" and 4.5 gives "4".
                            data.referral?.let { referral ->
                                activity.pendingText = StringUtils.concat(
                                    activity.pendingText,
                                    DecimalFormat("##").format(referral.toDouble())
                                )
                            }

                            // A null seeMembership is stored as "false". The flag is kept as a
                            // string and read back with toBoolean at the read below.
                            val seeMembershipValue = (data.seeMembership == true).toString()
                            // apply() updates the in-memory preferences at once, so the read a few
                            // steps later in this same call already sees this value.
                            PreferencesHolder.prefs?.edit()?.let { editor ->
                                editor.putString("pref_user_beta_memebrship", seeMembershipValue)
                                editor.apply()
                            }

                            activity.binding?.let { currentBinding ->
                                val membershipItem = currentBinding.membershipItem
                                // A user with a non-empty userMembershipID gets the alternate item
                                // name. A null user, or a null or empty id, keeps the existing
                                // name.
                                if (UserStorage.getUser() != null) {
                                    val user = UserStorage.getUser()
                                    if (!user?.userMembershipID.isNullOrEmpty()) {
                                        membershipItem.setName(
                                            activity.getString(2131952569)
                                        )
                                    }
                                }

                                val isMembershipVisible =
                                    PreferencesHolder.prefs?.getString("pref_user_beta_memebrship", "false")
                                        ?.toBoolean()
                                // The item shows only when the stored flag is "true" and the user
                                // is not a guest. A null isGuest counts as not a guest.
                                if (isMembershipVisible == true) {
                                    membershipItem.visibility =
                                        if (UserStorage.getUser()?.isGuest == true) View.GONE else View.VISIBLE
                                } else {
                                    membershipItem.visibility = View.GONE
                                }
                            }

                            val referralDescText = binding.labelReferFriendDesc
                            val rawText = activity.getString(2131953018)
                            // The resource string is used as a format pattern with pendingText as
                            // its argument. indexOf then finds where that text first occurs, so
                            // the span below can start at the amount.
                            val formattedText = rawText.format(activity.pendingText)
                            val spanString = SpannableStringBuilder(formattedText)

                            val startIndex = formattedText.indexOf(activity.pendingText)
                            val endIndex = startIndex + activity.pendingText.length

                            // The typeface is loaded from an asset path that comes from a string
                            // resource, and one Typeface object serves both typeface spans.
                            val regularTypeface =
                                Typeface.createFromAsset(activity.getAssets(),
                                    activity.getString(2131951879)
                                )

                            val primaryColor =
                                ContextCompat.getColor(activity, R.color.bg_text_amount_home)

                            // The colour span and the first typeface span cover a fixed range of
                            // characters 0 to 20, whatever the length of the formatted text.
                            spanString.setSpan(
                                ForegroundColorSpan(primaryColor),
                                0,
                                20,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            spanString.setSpan(
                                CustomTypefaceSpan(regularTypeface),
                                0,
                                20,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            // This span runs from the amount to 24 characters past its end. For
                            // example, if the amount "€5" starts at 10, endIndex is 12 and the
                            // span covers 10 to 36.
                            spanString.setSpan(
                                CustomTypefaceSpan(regularTypeface),
                                startIndex,
                                endIndex + 24,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            referralDescText.text = spanString
                        }
                    }
                    // Errors go straight to the activity's shared error handling with code,
                    // message and details.
                    Status.ERROR -> {
                        activity.handleError(result.code, result.message, result.details)
                    }
                    else -> { }
                }
            }
            // Cart count handler: it drives the toolbar badge and caches the count as a string
            // preference.
            2 -> {
                val result = value as ApiResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        val cartItemsCount = result.data as Int?
                        if (cartItemsCount != null) {
                            // Any non-null count reaches the toolbar badge, but only counts of 0
                            // or more are cached. A count of -1 shows on the badge and leaves the
                            // stored value unchanged.
                            activity.binding?.toolbar?.setCartCount(cartItemsCount)
                            if (cartItemsCount >= 0) {
                                PreferencesHolder.prefs?.edit()?.let { editor ->
                                    editor.putString(
                                        "tag_user_cart_items_count",
                                        cartItemsCount.toString()
                                    )
                                    editor.apply()
                                }
                            }
                        } else {
                            // A null count stores "0" and leaves the toolbar badge as it was.
                            PreferencesHolder.prefs?.edit()?.let { editor ->
                                editor.putString("tag_user_cart_items_count", 0.toString())
                                editor.apply()
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity.handleError(result.code, result.message, result.details)
                    }
                    else -> { }
                }
            }
            // Stores handler: on success it records the stores and the primary address; on error
            // it falls back to store selection or the cart screen.
            3 -> {
                val result = value as ApiResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        val data = result.data as StoresBody?
                        if (data != null) {
                            // storesBody is assigned before the toolbar call, because that call
                            // reads the address back through activity.storesBody. A null
                            // primaryAddress passes null to the toolbar and skips the fragment.
                            activity.storesBody = data
                            data.primaryAddress?.let { primaryAddress ->
                                activity.storeFragment?.setAddress(primaryAddress)
                            }
                            activity.binding?.toolbar?.setAddressText(
                                activity.storesBody?.primaryAddress
                            )

                            // Restart the repository request on a background scope
                            val viewModel = activity.getViewModel()
                            // The same callback id 3 and launch argument 3 are used here and on
                            // the error path. The new job replaces the reference held in
                            // repository.job.
                            val callback = MainViewModelCallback(viewModel, 3)
                            val repository = viewModel.secondaryDispatcher
                            repository.job = CoroutineLauncher.launch(
                                CoroutineScope(AppDispatchers.background),
                                null,
                                null,
                                MainRepositoryRequest(repository, callback),
                                3
                            )

                            // Only the presence of the key is checked, not its value. The extra is
                            // not removed here, so every successful stores result with this intent
                            // shows the dialog again.
                            activity.getIntent()?.extras?.let { bundle ->
                                if (bundle.containsKey("tag_same_day_delivery_available")) {
                                    DialogHelper.instance.showDialog(
                                        activity,
                                        activity.getString(2131953050),
                                        null,
                                        activity.getString(2131953433),
                                        null,
                                        i_2()
                                    )
                                }
                            }
                        }
                    }
                    // Loading is dismissed first. Only a 401 reaches handleError; any other code
                    // skips it, but the placeholder address, the home state and the new request
                    // still follow.
                    Status.ERROR -> {
                        activity.dismissLoading()
                        val message = result.message
                        val code = result.code
                        if (code == 401) {
                            activity.handleError(code, message, result.details)
                        }

                        activity.binding?.toolbar?.setAddressText(
                            activity.getString(2131953066)
                        )
                        activity.binding?.toolbar?.showHomeState()

                        // Restart the repository request on a background scope
                        val viewModel = activity.getViewModel()
                        val callback = MainViewModelCallback(viewModel, 3)
                        val repository = viewModel.secondaryDispatcher
                        repository.job = CoroutineLauncher.launch(
                            CoroutineScope(AppDispatchers.background),
                            null,
                            null,
                            MainRepositoryRequest(repository, callback),
                            3
                        )

                        // In this flavor, storesBody is replaced with an empty list that carries
                        // the error message, and the store selection screen is shown instead of
                        // the cart.
                        if (AppFlavor.getFlavor() == "Shopmate") {
                            activity.storesBody = StoresBody(
                                emptyList(), null, null, message
                            )
                            activity.showStoreSelection()
                        } else {
                            // A cart fragment already on top is reloaded in place rather than
                            // stacked a second time.
                            if (activity.hasFragment() &&
                                activity.getLastOpenedFragment() is CartFragment
                            ) {
                                (activity.getLastOpenedFragment() as CartFragment).reload()
                            } else {
                                val cartFragment = CartFragment()
                                val bundle = Bundle()
                                // Branch id -1 tells the new cart that no branch is selected.
                                bundle.putInt("tag_branch_id", -1)

                                val extras = activity.getIntent().extras
                                // The error message goes to the cart unless the intent carries the
                                // banner key. Missing extras count as not from the banner, so the
                                // message is added.
                                if (extras == null ||
                                    !extras.containsKey("tag_is_from_dannes_banner")
                                ) {
                                    bundle.putString("tag_message", message)
                                }

                                cartFragment.arguments = bundle
                                activity.showFragment(2131362561, cartFragment)
                            }

                            // Both fields are cleared after the cart is shown. A later live-orders
                            // result then sees no stores and selects branch (-1, -1, null).
                            activity.selectedAddress = null
                            activity.storesBody = null
                        }
                    }
                    else -> { }
                }
            }
            // Live orders handler: it stores the orders and then runs the start-up sequence for
            // the home screen.
            4 -> {
                val result = value as ApiResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        val liveOrders = result.data as LiveOrders?
                        if (liveOrders != null &&
                            "success" == liveOrders.message &&
                            liveOrders.orderIds != null
                        ) {
                            // The orders replace the stored value only when message is exactly
                            // "success" and orderIds is non-null. In every other case the previous
                            // liveOrders stay, and the steps below still run.
                            activity.liveOrders = liveOrders
                        }

                        activity.binding?.let { binding ->
                            if (AppFlavor.getFlavor() == "Shopmate") {
                                activity.dismissLoading()
                                // With no primary address, the toolbar shows the placeholder text
                                // and home state. With an address, the title is cleared and the
                                // address already set by the stores handler stays.
                                val primaryAddress = activity.storesBody?.primaryAddress
                                if (primaryAddress.isNullOrEmpty()) {
                                    binding.toolbar.setAddressText(
                                        activity.getString(2131953066)
                                    )
                                    binding.toolbar.showHomeState()
                                } else {
                                    binding.toolbar.setTitleText("")
                                }
                                activity.setDrawerSelection(1)
                                activity.showStoreSelection()
                                activity.storeFragment?.updateUi()
                            } else {
                                binding.toolbar.showHomeState()
                                val stores = activity.storesBody?.stores
                                // The first store in the list is selected by default, opened over
                                // the store list (back and change store return to it). (-1, -1,
                                // null) means no store, and loading must be dismissed here because
                                // no branch load will follow.
                                activity.showStoreSelection()
                                if (!stores.isNullOrEmpty()) {
                                    val storesList = activity.storesBody?.stores
                                    // This reads storesBody again instead of using stores, and the
                                    // non-empty check on stores is what the !! rests on.
                                    val store = storesList!![0]
                                    activity.selectBranch(
                                        store.id,
                                        store.storeId,
                                        store.name
                                    )
                                } else {
                                    activity.selectBranch(-1, -1, null)
                                    activity.dismissLoading()
                                }
                            }
                        }

                        // After the branch choice the steps run in a fixed order: data refresh,
                        // membership and track-order intents, opening the cart, the banner check,
                        // and finally the deep link.
                        activity.refreshData()
                        activity.handleMembershipIntent()
                        activity.handleTrackOrderIntent()

                        if (activity.getIntent()?.getBooleanExtra("tag_open_cart", false) == true) {
                            activity.openCart()
                        }

                        // The flag must be both present and true. Removing it afterwards keeps a
                        // later live-orders result from opening My Orders again for the same
                        // intent.
                        if (activity.getIntent() != null &&
                            activity.getIntent().hasExtra("tag_is_from_track_order_banner") &&
                            activity.getIntent().getBooleanExtra("tag_is_from_track_order_banner", false)
                        ) {
                            activity.currentScreenName = "Open from Partnerstore Home Banner"
                            activity.getIntent().removeExtra("tag_is_from_track_order_banner")
                            activity.showMyOrders()
                        } else {
                            activity.currentScreenName = "Open from Nav"
                        }

                        activity.handleDeepLink()
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(result.code, result.message, result.details)
                    }
                    else -> { }
                }
            }
            // New store handler: a successful store is selected only while the stores list is the
            // last opened fragment. Otherwise the result is ignored.
            5 -> {
                val result = value as ApiResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        (result.data as NewStore?)?.let { store ->
                            val id = store.id
                            val storeId = store.storeId
                            val name = store.name
                            if (activity.getLastOpenedFragment() is StoresFragment) {
                                activity.selectBranch(id, storeId, name)
                            }
                        }
                    }
                    // A 401 goes to error handling, and any other error code returns the user to
                    // store selection.
                    Status.ERROR -> {
                        val code = result.code
                        if (code == 401) {
                            activity.handleError(code, result.message, result.details)
                        } else {
                            activity.showStoreSelection()
                        }
                    }
                    else -> { }
                }
            }
            // Address change handler: loading is dismissed on both success and error, before any
            // dialog or reload.
            6 -> {
                val result = value as ApiResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        val changeDeliveryAddress = result.data as ChangeDeliveryAddress?

                        if (changeDeliveryAddress != null) {
                            // Availability 0: the cart moves to the new address as it is
                            if (changeDeliveryAddress.shoppingCartAvailability == 0) {
                                // A null product count skips the update entirely, so neither the
                                // address nor the badge changes and stores are not reloaded.
                                if (changeDeliveryAddress.cartProductsCount != null) {
                                    val cartProductsCount =
                                        changeDeliveryAddress.cartProductsCount!!.toInt()
                                    val address =
                                        if (activity.selectedAddress?.addressLine2 != null)
                                            activity.selectedAddress?.addressLine2
                                        else ""

                                    activity.storeFragment?.setAddress(
                                        activity.selectedAddress?.addressLine1 + " " + address
                                    )
                                    activity.binding?.toolbar?.setAddressText(
                                        (activity.selectedAddress?.addressLine1) + " " + address
                                    )
                                    activity.binding?.toolbar?.setCartCount(cartProductsCount)

                                    // Stores are reloaded last, after the fragment, toolbar and
                                    // badge already show the new address and count.
                                    activity.loadStores()
                                }
                            } else if (changeDeliveryAddress.shoppingCartAvailability == 1) {
                                // Availability 1 and 2 build the same bottom sheet from the server
                                // message. They differ in button texts, the order of the last two
                                // dimensions, and the mode 0 or 1 passed to the listener. Any
                                // other availability value shows nothing.
                                val buttonStyle =
                                    DialogStyle(changeDeliveryAddress.message.toString())
                                buttonStyle.setFirstButtonText(activity.getString(2131954008))
                                buttonStyle.negativeButtonText =
                                    activity.getString(2131952575)
                                buttonStyle.setDimensions(5.0f, 2.0f, 3.0f)
                                buttonStyle.buttonStyle = AddressChangeDialogListener(activity, 0)

                                val fragment = buttonStyle.build()
                                fragment.show(
                                    activity.getSupportFragmentManager(),
                                    "BottomSheetMessageFragment"
                                )
                            } else if (changeDeliveryAddress.shoppingCartAvailability == 2) {
                                val buttonStyle =
                                    DialogStyle(changeDeliveryAddress.message.toString())
                                buttonStyle.firstButtonText = "Cancel"
                                buttonStyle.negativeButtonText =
                                    activity.getString(2131954008)
                                buttonStyle.setDimensions(5.0f, 3.0f, 2.0f)
                                buttonStyle.buttonStyle = AddressChangeDialogListener(activity, 1)

                                val fragment = buttonStyle.build()
                                // Both dialogs use the tag "BottomSheetMessageFragment", so the
                                // fragment manager can find either one under that tag.
                                fragment.show(
                                    activity.getSupportFragmentManager(),
                                    "BottomSheetMessageFragment"
                                )
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(result.code, result.message, result.details)
                    }
                    else -> { }
                }
            }
            // Category details handler: it opens a store screen or selects a branch.
            7 -> {
                val result = value as ApiResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        val storeCategoryDetails = result.data as StoreCategoryDetailsIterable?

                        if (storeCategoryDetails != null) {
                            val storeId = storeCategoryDetails.storeId
                            // A null or zero storeId ends the handler after the loading is
                            // dismissed.
                            if (storeId != null && storeId != 0) {
                                val categoryId = storeCategoryDetails.categoryId
                                val branchId = storeCategoryDetails.branchId
                                val storeName = storeCategoryDetails.storeName
                                val specialId = storeCategoryDetails.specialId

                                // Only a categoryId of exactly 0 takes the branch-selection path;
                                // a null id still opens StoreActivity. For example, category 12
                                // launches the activity, while category 0 with branch 4 calls
                                // selectBranch(4, storeId, name).
                                if (categoryId == null || categoryId != 0) {
                                    val cityId = storeCategoryDetails.cityId
                                    val categoryName = storeCategoryDetails.categoryName
                                    val cityName = storeCategoryDetails.cityName

                                    val intent = Intent(activity, StoreActivity::class.java)
                                    intent.putExtra("tag_branch_id", branchId)
                                    intent.putExtra("tag_store_id", storeId)
                                    intent.putExtra("tag_category_id", categoryId)
                                    intent.putExtra("tag_category_name", categoryName)
                                    intent.putExtra("tag_opened_special", specialId)
                                    intent.putExtra("tag_city_name", cityName)
                                    intent.putExtra("tag_city_id", cityId)
                                    intent.putExtra("tag_store_name", storeName)
                                    // If storeActivityLauncher is null, nothing is launched and
                                    // there is no other fallback.
                                    activity.storeActivityLauncher?.launch(intent, null)
                                } else if (branchId != null && storeName != null) {
                                    // Branch selection needs both branchId and storeName, and the
                                    // stores list must be the last opened fragment; otherwise the
                                    // details are dropped silently.
                                    if (activity.getLastOpenedFragment() is StoresFragment) {
                                        activity.selectBranch(branchId, storeId, storeName)
                                    }
                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(result.code, result.message, result.details)
                    }
                    else -> { }
                }
            }
            else -> {
                // For any other id the cast only checks the type, and the status is never read.
                // Loading is dismissed and the screen is initialised on every emission, whether it
                // succeeded or failed.
                value as ApiResult<*>
                activity.dismissLoading()
                activity.initScreen()
            }
        }
    }
}
