/*
 * Runs the back-press behavior for many screens through one OnBackPressedCallback class. Each
 * instance stores an integer kind and a target, and handleOnBackPressed switches on kind, casts
 * the target to the screen type that kind expects, and runs that screen's back steps. Kind 0 wraps
 * a lambda that receives the callback itself. Other kinds come from the activity constructor,
 * which always registers the callback as enabled. Depending on the screen, a branch sets a result
 * with extras, sends analytics, hides the keyboard, pops the fragment back stack or finishes the
 * activity. Any kind without its own branch falls to the product-details branch, so a mismatched
 * kind fails at the cast with a ClassCastException.
 */
package app.backpress

import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import android.content.Intent
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.views.activities.aDevActivity.ADevActivity
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity
import eu.garlatra.customer.views.activities.chat.ChatActivity
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.customTip.CustomTipActivity
import eu.garlatra.customer.views.activities.deliveryInstructions.DeliveryInstructionsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexAccountDetails.PreferencesActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMyAccount.QuanomexMyAccountActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.activities.existingOrderCart.ExistingOrderCartActivity
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import eu.garlatra.customer.views.activities.forceUpdate.ForceUpdateActivity
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.membership.MembershipActivity
import eu.garlatra.customer.views.activities.orderData.InvoiceActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import app.base.BaseActivity
import app.analytics2.AnalyticsTracker
import app.fragment.CartFragment
import app.checkout.ui.BottomNavItemType
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView
import app.ui.TextHelpers
import app.ui.DispatchLambda
import app.storage.UserStorage
import app.quanomex.HomeFragment
import app.identity.IdentityViewModel
import app.stores.StoresFragment
import app.telmenia.ConfirmClubCardFragment
import app.membership.MembershipFragment
import app.referral.ReferralFragment
import app.forgotpassword.ForgotPasswordFragment
import app.storelocator.StoreLocatorMapFragment
import app.storelocator.ScrollToTopCoroutine
import app.giftcard2.GiftCardCheckoutFragment
import app.account2.DorlaTixFragment
import giftcard.GiftCardDialogListener
import giftcard.confirmation.GiftCardConfirmationFragment
import quanomex.giftcard.GiftCardFragment
import app.verification.VerificationFragment
import prefs.PreferencesHolder
import myorders.MyOrdersFragment
import account.ui.MyAccountFragment
import app.chat.callbacks.DialogHelper as AlertDialogHelper
import app.placeholder.PlaceholderFragment
import config.AppFlavor
import app.cardscan.ScannerFragment
import telmenia.registration.RegistrationFragment
import app.fragment2.TelmeNiaRegistrationFragment
import forgotpassword.ForgotPasswordFragment as ForgotPasswordSendFragment
import java.io.Serializable
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance serves one screen. The kind and target must agree, because every branch casts
 * target to the one type its kind expects and does no other check.
 */
class BackPressHandler : OnBackPressedCallback {
    // Selects which screen or component this callback handles the back press for.
    val kind: Int
    /**
     * Holds either the owning activity or the kind-0 lambda. It is typed Any so that one field can
     * carry both.
     */
    val target: Any

    /**
     * Registers the callback as enabled from the start. Kind alone picks the branch; for example,
     * kind 7 later casts the activity to CartActivity.
     */
    constructor(activity: BaseActivity, kind: Int) : super(true) {
        this.kind = kind
        target = activity
    }

    /**
     * Lambda form. Kind is fixed to 0, and enabled is passed through, so a caller can register the
     * callback disabled and switch isEnabled later.
     */
    constructor(enabled: Boolean, handler: (BackPressHandler) -> Unit) : super(enabled) {
        kind = 0
        target = handler
    }

    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                // At runtime only the Function1 shape is checked, because the parameter type is
                // erased. An activity passed in with kind 0 would fail at this cast.
                @Suppress("UNCHECKED_CAST")
                val handler = target as (BackPressHandler) -> Unit
                // The callback passes itself to the lambda, so the lambda can change isEnabled or
                // call remove on the callback that invoked it.
                handler.invoke(this)
            }
            // finishAffinity closes this activity and every activity below it in the same task,
            // not only this screen.
            3 -> {
                (target as ADevActivity).finishAffinity()
            }
            4 -> {
                val activity = target as AccountAddressesActivity
                // There are three outcomes. A dirty, non-empty list returns its primary address. A
                // refresh returns the current address marked for delivery. Any other case sets
                // result 78412 with no data. In all three cases the activity finishes afterwards.
                if (activity.addresses.size > 0 && activity.isDirty) {
                    val n = activity.addresses.size
                    // Each primary Address writes the same extra keys and sets result 10. If
                    // several are primary, the last one in the list wins, because later putExtra
                    // calls overwrite the earlier values.
                    for (i in 0..<n) {
                        // Entries that are not Address are skipped. isPrimary is nullable, so only
                        // an explicit true counts as primary.
                        if (activity.addresses[i] is Address) {
                            val addr = activity.addresses[i] as? Address
                            if (addr!!.isPrimary == true) {
                                // The activity's own launching intent is reused, so any extras it
                                // arrived with also travel back in the result.
                                val intent = activity.intent
                                intent.putExtra("tag_address", addr)
                                intent.putExtra("tag_address_is_selected", activity.hasPendingResult)
                                if (activity.isEditMode) {
                                    intent.putExtra("tag_refresh_quanomex_part", true)
                                }
                                activity.setResult(10, intent)
                            }
                        }
                    }
                } else if (activity.isRefreshing) {
                    val intent = activity.intent
                    val addr = activity.address
                    if (addr != null) {
                        // The address is flagged as the delivery address before it goes into the
                        // intent. When the address is null, only the flag step is skipped.
                        addr.isDeliveryAddress = true
                    }
                    intent.putExtra("tag_address", activity.address)
                    if (activity.isEditMode) {
                        intent.putExtra("tag_refresh_quanomex_part", true)
                    }
                    intent.putExtra("tag_address_is_selected", activity.hasPendingResult)
                    activity.setResult(10, intent)
                } else {
                    activity.setResult(78412)
                }
                activity.finish()
            }
            5 -> {
                val activity = target as AccountDetailsActivity
                activity.setResult(0)
                AnalyticsTracker.trackAccountAction("Back")
                activity.finish()
            }
            6 -> {
                val activity = target as AddressAddActivity
                // A user without a zip gets result 145. This lets the caller tell that exit apart
                // from the plain result 0 of the other path.
                if (activity.userHasNoZip) {
                    activity.setResult(145)
                    activity.finish()
                } else {
                    activity.setResult(0)
                    activity.finish()
                }
            }
            7 -> {
                val activity = target as CartActivity
                // The cart screen handles back entirely by itself.
                activity.handleBackPress()
            }
            8 -> {
                val activity = target as CategoriesTreeActivity
                val storeName = activity.storeName
                val cityName = activity.cityName
                val storeId = activity.storeId
                val cityId = activity.cityId
                // JSONObject.put throws only for cases such as a non-finite number. Any such
                // failure is printed, and the event is still sent with whatever keys were added
                // before it.
                val properties = JSONObject()
                try {
                    properties.put("Retailer", storeName)
                    properties.put("StoreID", storeId)
                    properties.put("CityID", cityId)
                    properties.put("CityName", cityName)
                    properties.put("Action", "Back")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AnalyticsTracker.sendEvent(properties, "All Categories")
                activity.finish()
            }
            9 -> {
                (target as ChatActivity).finish()
            }
            10 -> {
                val activity = target as CheckoutActivity
                // A pending fragment comes first: it is popped and cleared, then checkout
                // finishes. Guests skip analytics. Everyone else reports the order total and area
                // before goBack and a plain finish.
                val pending = activity.pendingFragment
                if (pending != null) {
                    if (pending != null) {
                        val fragmentManager = activity.supportFragmentManager
                        fragmentManager.popBackStack()
                        activity.pendingFragment = null
                    }
                    activity.finishCheckout()
                } else if (activity.isGuestCheckout) {
                    activity.goBack("Back")
                    activity.finishCheckout()
                } else {
                    val retailerName = activity.retailerName
                    val storeName = activity.storeName
                    val storeId = activity.storeId
                    val cityId = activity.cityId
                    val checkoutInfo = activity.checkoutInfo
                    // Both nullable links short-circuit, so a missing checkout info or missing
                    // prices sends a null total.
                    val totalCost = checkoutInfo?.checkoutOrderPrices?.totalOrderCost
                    val storeDetails = activity.storeDetails
                    val cityName = storeDetails?.areaName
                    val storeDetails2 = activity.storeDetails
                    AnalyticsTracker.trackCheckoutPage(retailerName, storeName, storeId, cityId, "Back", totalCost, cityName, storeDetails2?.areaID)
                    activity.goBack("Back")
                    activity.finish()
                }
            }
            11 -> {
                val activity = target as CustomTipActivity
                // The keyboard is hidden only when the binding and its tip input both exist. The
                // screen finishes in either case.
                val binding = activity.binding
                if (binding != null) {
                    val editText = binding.tipInput
                    if (editText != null) {
                        val fmt = TextHelpers.isoDateTimeFormat
                        TextHelpers.hideKeyboard(activity, editText)
                    }
                }
                activity.finish()
            }
            12 -> {
                val activity = target as DeliveryInstructionsActivity
                // The window's decor view is passed, not a specific input field.
                TextHelpers.hideKeyboard(activity, activity.window.decorView)
                activity.finish()
            }
            13 -> {
                (target as PreferencesActivity).finish()
            }
            14 -> {
                // When the application counts exactly one activity, back opens the splash screen.
                // None of the fragment-specific steps below run in that case.
                if (GarlatraApplication.activityCount == 1) {
                    (target as QuanomexGiftCardActivity).openSplash()
                } else {
                    val activity = target as QuanomexGiftCardActivity
                    // The branch follows the last opened fragment. The confirmation fragment
                    // finishes the screen, and the card fragment hides the keyboard and returns to
                    // the scanner.
                    val fragment = activity.lastOpenedFragment
                    if (fragment is GiftCardConfirmationFragment) {
                        activity.finish()
                    } else if (fragment is GiftCardFragment) {
                        TextHelpers.hideKeyboard(activity, activity.window.decorView)
                        activity.showScanner()
                    } else if (fragment is GiftCardCheckoutFragment) {
                        val total = activity.totalQuantity
                        // Suppose items are selected on a first launch, for example a total of 3.
                        // Then a dialog shows that count, and its listener with request code 1666
                        // decides what follows. Otherwise, including a total of 0,
                        // onGiftCardFragmentReady runs directly.
                        if (total != 0) {
                            if (activity.isFirstLaunch) {
                                // Locale.US fixes the formatting locale regardless of the device
                                // settings.
                                val progressText = String.format(Locale.US, activity.getString(2131952766), total.toString())
                                AlertDialogHelper.showAlertDialog(
                                    activity,
                                    progressText,
                                    activity.getString(2131952605),
                                    activity.getString(2131952861),
                                    2131231440,
                                    true,
                                    GiftCardDialogListener(activity),
                                    1666
                                )
                            } else {
                                QuanomexGiftCardActivity.onGiftCardFragmentReady(activity)
                            }
                        } else {
                            QuanomexGiftCardActivity.onGiftCardFragmentReady(activity)
                        }
                    } else if (activity.isBuyFlow) {
                        val toolbarBinding = activity.binding?.toolbar
                        toolbarBinding?.setTitle(activity.getString(2131952777))
                        activity.isBuyFlow = false
                        activity.mFragmentManager?.popBackStack()
                    } else {
                        activity.finish()
                    }
                }
            }
            15 -> {
                val activity = target as QuanomexMainActivity
                // With no fragment shown, the screen finishes. The home and placeholder fragments
                // also finish it. The account fragment switches to the more tab. The orders
                // fragment goes to home only when a club card is stored, and to the placeholder
                // otherwise.
                if (activity.hasFragment()) {
                    val fragment = activity.lastOpenedFragment
                    if (fragment is HomeFragment || fragment is PlaceholderFragment) {
                        activity.finish()
                    } else if (fragment is MyAccountFragment) {
                        QuanomexMainActivity.showMoreTab(activity)
                    } else if (fragment is MyOrdersFragment) {
                        if (UserStorage.hasClubCard()) {
                            activity.showHomeFragment()
                        } else {
                            activity.showPlaceholderFragment()
                        }
                    } else {
                        // Any other fragment only moves the bottom navigation selection to Home;
                        // nothing is popped or finished. If the toolbar view is not a
                        // CustomBottomNavigationView, the as? cast gives null and the press has no
                        // effect.
                        val binding2 = activity.viewBinding
                        if (binding2 != null) {
                            val nav = binding2.toolbarView as? CustomBottomNavigationView
                            nav?.updateSelectedItem(BottomNavItemType.Home)
                        }
                    }
                } else {
                    activity.finish()
                }
            }
            16 -> {
                (target as QuanomexMyAccountActivity).finish()
            }
            17 -> {
                (target as QuanomexSignUpActivity).finish()
            }
            18 -> {
                val activity = target as StoreLocatorActivity
                val fragment = activity.lastOpenedFragment
                // On the map, if the sheet behavior reports state 3, the sheet content is scrolled
                // to the top once the fragment's lifecycle is at least started. In that case
                // nothing finishes. In any other state the hosting activity finishes. A null map
                // fragment makes the press do nothing.
                if (fragment is StoreLocatorMapFragment) {
                    val mapFragment = activity.storeLocatorFragment
                    if (mapFragment != null) {
                        val behavior = mapFragment.bottomSheetBehavior
                        if (behavior != null && behavior.state == 3) {
                            val binding2 = mapFragment.binding
                            mapFragment.lifecycleScope.launchWhenStarted { ScrollToTopCoroutine(binding2!!, mapFragment).scrollToTop() }
                        } else {
                            mapFragment.requireActivity().finish()
                        }
                    }
                } else {
                    // From any other fragment, a newly created map fragment is recorded as last
                    // opened and one back-stack entry is popped. The next press then takes the map
                    // branch above.
                    val mapFragment = StoreLocatorMapFragment()
                    activity.lastOpenedFragment = mapFragment
                    activity.supportFragmentManager.popBackStack()
                }
            }
            19 -> {
                val activity = target as QuanomexTelmeNiaRegistrationActivity
                // Once isSecondAttempt is set, which the DorlaTixFragment branch below does, every
                // later back press on this screen does nothing.
                if (!activity.isSecondAttempt) {
                    val fragment = activity.lastOpenedFragment
                    if (fragment is ScannerFragment) {
                        // When the user arrived from verification, back asks for a fresh token
                        // with the stored refresh and device tokens. Either token may be null.
                        // DispatchLambda(vm, 9) receives the outcome.
                        if (activity.isFromVerification) {
                            val vm = activity.viewModel
                            val refreshToken = PreferencesHolder.prefs?.getString("pref_refresh_token_consumer", null)
                            val deviceToken = PreferencesHolder.prefs?.getString("device_token", null)
                            vm.identityUseCase.fetchToken(
                                refreshToken,
                                deviceToken,
                                DispatchLambda(vm, 9)
                            )
                        } else {
                            activity.finish()
                        }
                    } else if (fragment is ConfirmClubCardFragment) {
                        TextHelpers.hideKeyboard(activity, activity.window.decorView)
                        // The !! requires clubNumberFragment to be set whenever
                        // ConfirmClubCardFragment is the last opened fragment. That fragment is
                        // removed in its own committed transaction, then the back stack is popped.
                        val confirmFragment = activity.confirmClubCardFragment!!
                        val fm: FragmentManager? = activity.mFragmentManager
                        var tx: FragmentTransaction? = null
                        if (fm != null) {
                            tx = fm.beginTransaction()
                        }
                        if (tx != null) {
                            tx.remove(confirmFragment)
                        }
                        if (tx != null) {
                            tx.commit()
                        }
                        activity.mFragmentManager?.popBackStack()
                        activity.setToolbarTitle(activity.getString(2131953058))
                        val scannerFragment = ScannerFragment()
                        // The new scanner is stored as introFragment through the extension
                        // property at the end of this file, and it is then shown in the fragment
                        // container.
                        activity.scannerFragment = scannerFragment
                        activity.showFragment(R.id.fragmentContainer, scannerFragment)
                    } else if (fragment is RegistrationFragment) {
                        TextHelpers.hideKeyboard(activity, activity.window.decorView)
                        activity.showClubNumberFragment(activity.currentTitle)
                    } else if (fragment is TelmeNiaRegistrationFragment) {
                        TextHelpers.hideKeyboard(activity, activity.window.decorView)
                        activity.showClubNumberFragment(activity.currentTitle)
                    } else if (fragment is DorlaTixFragment) {
                        TextHelpers.hideKeyboard(activity, activity.window.decorView)
                        // If email input is required, back returns to the stored scanner, and !!
                        // requires that scanner to exist. Otherwise the title is cleared, the back
                        // icon is set to visibility 8, and isSecondAttempt turns off all further
                        // back presses. Both paths pop one entry.
                        if (activity.isEmailInputRequired) {
                            activity.lastOpenedFragment = activity.scannerFragment!!
                            activity.setToolbarTitle(activity.getString(2131953058))
                        } else {
                            activity.setToolbarTitle("")
                            val binding2 = activity.binding
                            binding2?.toolbar?.binding?.backIcon?.visibility = 8
                            activity.isSecondAttempt = true
                        }
                        activity.supportFragmentManager.popBackStack()
                    } else {
                        activity.supportFragmentManager.popBackStack()
                    }
                }
            }
            20 -> {
                val intent = Intent()
                val activity = target as ExistingOrderCartActivity
                // The result goes in a fresh intent with code 1010. The address screen, by
                // contrast, reuses its launching intent.
                intent.putExtra("tag_products_for_notify", activity.productsNotify)
                activity.setResult(1010, intent)
                activity.finish()
            }
            21 -> {
                val activity = target as FavoritesActivity
                val storeName = activity.storeName
                val cityName = activity.cityName
                val storeId = activity.storeId
                val cityId = activity.cityId
                val properties = JSONObject()
                try {
                    properties.put("Retailer", storeName)
                    properties.put("StoreID", storeId)
                    properties.put("CityID", cityId)
                    properties.put("CityName", cityName)
                    properties.put("Action", "Back")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The analytics properties have the same shape as in the category-tree branch. The
                // notify list is then returned under result 1247.
                AnalyticsTracker.sendEvent(properties, "Favourites")
                val intent = Intent()
                intent.putExtra("tag_products_for_notify", activity.productsNotify)
                activity.setResult(1247, intent)
                activity.finish()
            }
            22 -> {
                val activity = target as ForceUpdateActivity
                // For a forced update, back is swallowed entirely. Only a suggested update lets
                // the user leave.
                if (activity.isSuggestedUpdate) {
                    activity.finish()
                }
            }
            23 -> {
                val activity = target as ForgotPasswordActivity
                // Back steps the password-reset flow back by one stage. The send step finishes the
                // screen. The reset step finishes when pendingFlag is set, and otherwise returns
                // to verification. Verification returns to the send step and clears the stored
                // pending-verification flag.
                val fragment = activity.lastOpenedFragment
                if (fragment is ForgotPasswordSendFragment) {
                    activity.finish()
                } else if (fragment is ForgotPasswordFragment) {
                    if (activity.pendingFlag) {
                        activity.finish()
                    } else {
                        // Only the exact string Phone selects the phone title. Any other login
                        // type, null included, gets the other title.
                        if (activity.loginType == "Phone") {
                            activity.setToolbarTitle(activity.getString(2131953925))
                        } else {
                            activity.setToolbarTitle(activity.getString(2131953924))
                        }
                        // The !! requires verificationFragment to exist before it is recorded as
                        // the fragment shown after the pop.
                        activity.lastOpenedFragment = activity.verificationFragment!!
                        activity.supportFragmentManager.popBackStack()
                    }
                } else if (fragment is VerificationFragment) {
                    activity.lastOpenedFragment = activity.forgotPasswordSendFragment!!
                    activity.setToolbarTitle(activity.getString(2131952746))
                    UserStorage.setVerificationPending(false)
                    activity.supportFragmentManager.popBackStack()
                } else {
                    activity.supportFragmentManager.popBackStack()
                }
            }
            24 -> {
                val activity = target as MainActivity
                // With a null binding, the press is consumed and has no effect.
                val binding2 = activity.binding
                if (binding2 != null) {
                    val drawer = binding2.drawerLayout
                    // An open drawer is closed first, and that uses up the whole press.
                    val drawerFromGravity = drawer.isDrawerOpen(8388611)
                    if (drawerFromGravity) {
                        drawer.closeDrawers()
                    } else if (activity.hasFragment()) {
                        val fragment = activity.lastOpenedFragment
                        // The stores fragment leaves the whole task. The account, orders, referral
                        // and membership fragments return to the home tab.
                        if (fragment is StoresFragment) {
                            activity.finishAffinity()
                        } else if (fragment is MyAccountFragment || fragment is MyOrdersFragment || fragment is ReferralFragment || fragment is MembershipFragment) {
                            activity.openHomeTab()
                        } else if (fragment is CartFragment) {
                            // Any popup open in the cart's category adapter is dismissed before
                            // the cart is left.
                            val cartFragment = activity.lastOpenedFragment as CartFragment
                            val adapter = cartFragment.categoryAdapter
                            if (adapter != null) {
                                val popup = adapter.popupWindow
                                popup?.dismiss()
                            }
                            val storeFragment = activity.storeFragment
                            if (storeFragment != null) {
                                activity.lastOpenedFragment = storeFragment
                            }
                            // The build flavor decides where back goes. The first named flavor
                            // pops back to the store fragment, clears the collapsing title and
                            // sets a light status bar. The second opens the retailer main screen.
                            // Any other flavor finishes.
                            val flavor = AppFlavor.getFlavor()
                            if (flavor == "Garlatra") {
                                // The !! requires storeFragment to be non-null on this flavor. The
                                // null check above covers only the assignment just before.
                                activity.lastOpenedFragment = activity.storeFragment!!
                                binding2.collapsingToolbar.setTitleText("")
                                activity.setLightStatusBar()
                                activity.supportFragmentManager.popBackStack()
                            } else if (flavor == "Quanomex") {
                                activity.openRetailerMain()
                            } else {
                                activity.finish()
                            }
                        } else {
                            activity.supportFragmentManager.popBackStack()
                        }
                    } else {
                        activity.finish()
                    }
                }
            }
            25 -> {
                AnalyticsTracker.trackMembershipClick("Back")
                (target as MembershipActivity).finish()
            }
            26 -> {
                val properties = JSONObject()
                try {
                    properties.put("Action", "Back")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AnalyticsTracker.sendEvent(properties, "Invoice")
                (target as InvoiceActivity).finish()
            }
            27 -> {
                val activity = target as AccountPaymentActivity
                val openedFrom = activity.openedFrom
                val stateDefault = AccountPaymentActivity.STATE_DEFAULT
                // When opened with code 1020, the screen returns 591 after an edit and 491
                // otherwise, in both cases through its launching intent.
                if (openedFrom == 1020) {
                    val intent = activity.intent
                    if (activity.isEditPayment) {
                        activity.setResult(591, intent)
                    } else {
                        activity.setResult(491, intent)
                    }
                    activity.finish()
                } else {
                    // A deletion returns result -1 with tag_method_deleted. Failing that, each
                    // primary method writes its object and id, so with several primaries the
                    // values of the last one stay. An empty list, or no primary, sets no result.
                    if (activity.methodDeleted) {
                        val intent = activity.intent
                        intent.putExtra("tag_method_deleted", true)
                        activity.setResult(-1, intent)
                    } else if (activity.paymentMethods.size > 0) {
                        val n = activity.paymentMethods.size
                        for (i in 0..<n) {
                            // isPrimary!! throws for any method in the list whose flag is null,
                            // because every entry is checked.
                            if (activity.paymentMethods[i].isPrimary!!) {
                                val intent = activity.intent
                                val stateDefault2 = AccountPaymentActivity.STATE_DEFAULT
                                intent.putExtra("tag_payment_method", activity.paymentMethods[i] as Serializable)
                                intent.putExtra("tag_payment_method_ID", activity.paymentMethods[i].id)
                                activity.setResult(-1, intent)
                            }
                        }
                    }
                    activity.finish()
                }
            }
            28 -> {
                val activity = target as PhoneVerificationActivity
                // The screen always returns result 70 before finishing.
                activity.setResult(70)
                activity.finish()
            }
            else -> {
                // Every kind without its own branch, including 1 and 2, arrives here.
                // finishAndClose receives false.
                val activity = target as ProductDetailsActivity
                activity.finishAndClose(false)
            }
        }
    }
}

// The screens' members under the names the kinds above read them by.
private var QuanomexTelmeNiaRegistrationActivity.scannerFragment
    get() = introFragment
    set(value) { introFragment = value }
/**
 * Read-only alias. The kind-19 branch removes this club-number fragment when
 * ConfirmClubCardFragment is the last opened fragment.
 */
private val QuanomexTelmeNiaRegistrationActivity.confirmClubCardFragment get() = clubNumberFragment
