/*
 * MainActivity is the home screen: a drawer, a toolbar and the content frame flContent, into which
 * it swaps the store list, a store's page (CartFragment), membership, orders and referral
 * fragments. onCreate binds every required view, attaches observers to the HomeViewModel results,
 * then calls initScreen directly or first fetches the session. Each data request runs on
 * Dispatchers.IO through CoroutineLauncher and hands its answer to a HomeStateUpdater. The
 * matching LiveData then reaches one of the MainActivityObserver fields. Shared state is
 * currentTab, the cached fragments, selectedAddress, liveOrders and PreferencesHolder.prefs, which
 * holds the user JSON, the cart count and the deep-link values. View methods do nothing until
 * binding is set, and initScreen needs mUserDeviceManager assigned first.
 */
package eu.garlatra.customer.views.activities.main

import account.ui.MyAccountFragment
import dialogs.SignUpDialogBuilder as AddOrEditAddressContinuation
import app.analytics2.AnalyticsTracker
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBindings
import app.core.BackgroundRequestManager
import base.BaseViewActivity
import app.fragment.CartFragment
import com.google.gson.Gson
import config.AppFlavor
import app.databinding.MainActivityBinding
import app.dispatch2.MultiHandler
import app.clicks.ClickRouter
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.LiveOrders
import eu.garlatra.customer.domain.models.StoresBody
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.chat.ChatActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity
import eu.garlatra.customer.views.customviews.DrawerItem
import eu.garlatra.customer.views.customviews.ToolbarMain
import app.signin.SignInSheetFragment as GuestDialog
import app.home.MainMenuClickListener as ClickListener
import app.home.HomeStateUpdater
import app.home.HomeViewModel
import app.home.MainActivityObserver
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import authorization.ProductItemListener as ButtonClickHandler
import app.membership.MembershipFragment
import app.backpress.BackPressHandler
import launcher.CoroutineLauncher
import app.signin.OptionsFragment
import myorders.MyOrdersFragment
import datepicker.DatePickerHelper
import app.referral.ReferralFragment
import repository.AddressSearchContinuation
import app.coroutines.FetchAndDeliverLambda
import app.coroutines.FetchByTokenAndDispatch
import app.coroutines.FetchSessionAndRun
import app.coroutines.FetchStatusJob
import app.coroutines.SearchAction
import app.coroutines.TwilioFetchLambda
import app.result.ActivityResultHandler
import app.util3.CompatUtils as SessionHelper
import prefs.PreferencesHolder
import app.stores.StoresFragment
import app.base.BaseActivity
import app.chat.callbacks.DialogHelper as DialogUtils

/**
 * The activity's own methods are called from the observers, the click listeners, the back-press
 * handler and the result handler, which hold it by reference.
 */
class MainActivity : BaseViewActivity(26) {

    /**
     * Taken from the launch intent's tag_current_order_id by handleMembershipIntent and
     * handleTrackOrderIntent, and -1 when that extra is absent; handleTrackOrderIntent then passes
     * it to TrackOrderActivity as tag_order_id.
     */
    var currentOrderId = 0
    /**
     * Null until onCreate has found every required view; every method here that touches views
     * checks it first, and isReady reports it.
     */
    var binding: MainActivityBinding? = null
    /**
     * Drawer tab last shown: 1 shop, 3 orders, 4 referral, 7 membership. selectBranch sets -9898,
     * which equals none of these, so showShop, showMembership and showReferFriend all redo their
     * work after a store page. Starting at 1 means a first showShop only tracks analytics and
     * loads nothing.
     */
    var currentTab: Int = 1

    /**
     * Built in initScreen only when the stored user is a guest, so it stays null for signed-in
     * users; bottomSignInFragment exposes it.
     */
    var guestDialog: GuestDialog? = null
    /**
     * Built together with guestDialog for guest users only, with the same ButtonClickHandler mode
     * 2.
     */
    var guestPopup: OptionsFragment? = null
    /**
     * selectBranch attaches it to a store page only when its orderIds list is non-empty.
     */
    var liveOrders: LiveOrders? = null
    /**
     * Created on the first showMembership and reused afterwards, being reset and reloaded each
     * time it is shown again.
     */
    var membershipFragment: MembershipFragment? = null
    lateinit var mBackgroundRequestManager: BackgroundRequestManager
    /**
     * Lateinit and used without a check in initScreen, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mUserDeviceManager: MultiHandler
    /**
     * Created on the first showMyOrders and reused afterwards, so its order list survives between
     * visits until showMyOrders clears it.
     */
    var ordersFragment: MyOrdersFragment? = null
    /**
     * The address that setAddressAsDefault sends; mDeliveryAddress reads and writes this same
     * field.
     */
    var selectedAddress: Address? = null
    /**
     * The StoresFragment last created by showStoreSelection, refreshed in place instead of
     * replaced while it is the current fragment.
     */
    var storeFragment: StoresFragment? = null
    /**
     * Within this class it is read and written only through mStoresBody.
     */
    var storesBody: StoresBody? = null
    /**
     * Registered in onCreate; until then every launch made through it with ?. is skipped. Its
     * results go to ActivityResultHandler mode 16.
     */
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Resolved from this activity's ViewModelStore on the first value read, so every getViewModel
     * call gets the same HomeViewModel, which outlives configuration changes.
     */
    private val viewModel = ViewModelLazy(HomeViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    var currentScreenName = ""

    /**
     * Passed as the argument of trackMyOrders each time the orders screen is shown.
     */
    var pendingText: String = ""

    /**
     * The number picks which result each observer handles; onCreate attaches them: 0 default
     * address, 1 stores, 2 user, 3 error, 4 deep-link store, 5 deep-link category, 6 chat, 7
     * status, 8 session.
     */
    val defaultAddressObserver = MainActivityObserver(this, 0)
    /**
     * One instance is shared by every drawer entry in initScreen, while the toolbar parts and
     * tvFilters get their own ClickListener modes 0 to 4.
     */
    val menuClickListener = ClickListener(this, 5)
    val storesObserver = MainActivityObserver(this, 1)
    val userObserver = MainActivityObserver(this, 2)
    val errorObserver = MainActivityObserver(this, 3)
    val deepLinkStoreObserver = MainActivityObserver(this, 4)
    val deepLinkCategoryObserver = MainActivityObserver(this, 5)
    val chatObserver = MainActivityObserver(this, 6)
    val statusObserver = MainActivityObserver(this, 7)
    val sessionObserver = MainActivityObserver(this, 8)

    companion object {
        const val zeroValue = 0
    }

    // The names the merged result, back-press and click handlers and the observers call these by
    val mBinding: MainActivityBinding? get() = binding
    /**
     * Writing it changes selectedAddress, which the next refreshAddress call sends.
     */
    var mDeliveryAddress: Address?
        get() = selectedAddress
        set(value) { selectedAddress = value }
    var mStoresBody: StoresBody?
        get() = storesBody
        set(value) { storesBody = value }
    /**
     * Both launcher properties return activityLauncher, so screens started through either report
     * to ActivityResultHandler mode 16.
     */
    val storeActivityLauncher: ActivityResultLauncher<Intent>? get() = activityLauncher
    val bottomSignInFragment: GuestDialog? get() = guestDialog
    val storeLauncher: ActivityResultLauncher<Intent>? get() = activityLauncher
    /** A store of the store list: its page (the branch), as selectBranch opens it. */
    fun openStore(branchId: Int, storeId: Int, storeName: String?) = selectBranch(branchId, storeId, storeName)
    /** False until onCreate has bound the views; a result arriving before that restarts the screen. */
    fun isReady(): Boolean = binding != null
    /**
     * Rereads the stored cart count into the toolbar badge.
     */
    fun refreshCartCount() = updateCartCount()
    /** After a guest signs up here (result 10000): the user and the screen's data again. */
    fun refreshHome() = loadUserAndData()
    /** After an address was picked: the delivery address change, not yet confirmed. */
    fun refreshAddress() = setAddressAsDefault(false)
    /** After each result (ActivityResultHandler 16): the drawer and the basket count, which a result may have changed. */
    fun updateViews() {
        updateMenuVisibility()
        updateCartCount()
    }
    fun prepareDrawer() = updateMenuVisibility()
    fun openHome() = showShop()
    fun openHomeTab() = showShop()
    fun openRetailerMain() = openQuanomexMain()
    fun canOpenCart(): Boolean = hasFragment()
    /** The free-delivery menu entry: free delivery is what the membership gives. */
    fun showFreeDelivery() = showMembership()
    /** The store page's address bar: the address list. */
    fun performSecondaryAction() = openAccountAddresses()
    /** Result 145: the user left the address screen without giving an address, so no store can load. */
    fun openPromocodeDialog() = finish()

    /**
     * With a non-empty zipID in the stored user it loads the stores and returns, skipping the
     * membership, track-order and deep-link handling below. Otherwise it sends the user to add an
     * address and handles those intents while that screen opens.
     */
    fun checkUserZip() {
        // Gson returns null for a null string, so when no user is stored zipID is null and the
        // address screen is opened.
        val user = Gson().fromJson(PreferencesHolder.prefs?.getString("user_data_consumer", null), User::class.java) as User?
        val zipID = user?.zipID
        if (!(zipID == null || zipID.isEmpty())) {
            loadStores()
            return
        }
        // The two extras tell AddressAddActivity that the user has no zip and that the new address
        // must become the default.
        val intent = Intent(this, AddressAddActivity::class.java)
        intent.putExtra("tag_user_dont_have_zip", true)
        intent.putExtra("tag_must_be_default", true)
        activityLauncher?.launch(intent, null)
        // These run right after the launch, and each acts only if its extra or stored deep-link
        // type is present.
        handleMembershipIntent()
        handleTrackOrderIntent()
        handleDeepLink()
    }

    fun openQuanomexMain() {
        val intent = Intent(this, QuanomexMainActivity::class.java)
        intent.addFlags(335577088)
        // All extras of the current launch are forwarded so QuanomexMainActivity can act on them.
        // This activity then sets its result and finishes, so it never stays beneath the Quanomex
        // screen.
        intent.putExtras(getIntent())
        startActivity(intent)
        setResult(78411, getIntent())
        finish()
    }

    /**
     * FetchStatusJob runs on IO with the checkoutOwner's user repository, and its answer goes to
     * HomeStateUpdater mode 7. Storing the job replaces any earlier reference held there.
     */
    fun refreshData() {
        val viewModel2 = getViewModel()
        val onResult = HomeStateUpdater(viewModel2, 7)
        val checkoutOwner = viewModel2.checkoutOwner
        checkoutOwner.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, { FetchStatusJob(checkoutOwner.userRepository, onResult).execute() }, 3)
    }

    /**
     * The first call creates the HomeViewModel; later calls return the same one.
     */
    fun getViewModel(): HomeViewModel {
        return viewModel.value
    }

    /**
     * Type 1020 opens membership, 1030 the referral screen, 1010 a store, and 1040 a category
     * search. Any other type changes nothing on screen. In every case the three stored deep-link
     * keys are cleared afterwards, so a link acts only once.
     */
    fun handleDeepLink() {
        if (SessionHelper.getDeepLinkType() == 1020) {
            showMembership()
        } else if (SessionHelper.getDeepLinkType() == 1030) {
            showReferFriend()
        } else if (SessionHelper.getDeepLinkType() == 1010) {
            val viewModel2 = getViewModel()
            // The store id is read here, before the clearing below removes it.
            val storeId = PreferencesHolder.prefs?.getString("pref_deep_store_id", null).toString()
            // The store list is shown while the store is asked for: its answer opens the store
            // from there (MainActivityObserver 5), as an error returns to it
            showStoreSelection()
            val onResult = HomeStateUpdater(viewModel2, 4)
            val dispatcher = viewModel2.apiDispatcher
            // The store is fetched by the stored id, and the answer goes to HomeStateUpdater mode
            // 4.
            dispatcher.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, { FetchByTokenAndDispatch(dispatcher, storeId, onResult).invoke() }, 3)
        } else if (SessionHelper.getDeepLinkType() == 1040) {
            val viewModel3 = getViewModel()
            val storeId = PreferencesHolder.prefs?.getString("pref_deep_store_id", null).toString()
            // Unlike the store link, no screen is switched first; the search by store id and
            // category name reports to HomeStateUpdater mode 5.
            val categoryName = PreferencesHolder.prefs?.getString("pref_deep_link_category_name", null).toString()
            val onResult = HomeStateUpdater(viewModel3, 5)
            val dispatcher = viewModel3.apiDispatcher
            dispatcher.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, { SearchAction(dispatcher, storeId, categoryName, onResult).run() }, 3)
        }
        // The deep link has been handled, so its stored values are cleared
        PreferencesHolder.prefs?.let {
            val editor = it.edit()
            editor.putString("pref_deep_link_type", null)
            editor.apply()
        }
        PreferencesHolder.prefs?.let {
            val editor = it.edit()
            editor.putString("pref_deep_store_id", null)
            editor.apply()
        }
        PreferencesHolder.prefs?.let {
            val editor = it.edit()
            editor.putString("pref_deep_link_category_name", null)
            editor.apply()
        }
    }

    /**
     * Steps run in this order: analytics id, shop highlight, menu visibility, guest dialogs,
     * listeners, version text, referral message, device registration, loading the user and data,
     * then the fetch through viewMaskFilter.
     */
    fun initScreen() {
        AnalyticsTracker.setAnalyticsUserId()
        setDrawerSelection(1)
        updateMenuVisibility()
        val user = Gson().fromJson(PreferencesHolder.prefs?.getString("user_data_consumer", null), User::class.java) as User?
        if (user != null && user.isGuest == true) {
            val dialogBuilder = AddOrEditAddressContinuation()
            dialogBuilder.buttonClickListener = ButtonClickHandler(this, 2)
            this.guestDialog = dialogBuilder.build()
            val popupBuilder = DatePickerHelper(27, 0)
            popupBuilder.buttonClickListener = ButtonClickHandler(this, 2)
            this.guestPopup = popupBuilder.build()
        }
        val binding = this.binding
        if (binding != null) {
            // Listener modes: 0 basket, 1 change store, 2 change address, 3 tvFilters, 4 search
            // view. The drawer icon uses ClickRouter mode 9 with the binding.
            val basketListener = ClickListener(this, 0)
            val toolbar = binding.toolbarMain
            toolbar.setBasketClickListener(basketListener)
            toolbar.setChangeStoreClickListener(ClickListener(this, 1))
            toolbar.setChangeAddressClickListener(ClickListener(this, 2))
            binding.containerMenuTheFuture.setOnClickListener(menuClickListener)
            binding.containerMenuReferFriend.setOnClickListener(menuClickListener)
            binding.containerMenuRegisterAndLogin.setOnClickListener(menuClickListener)
            binding.containerMenus.setOnClickListener(menuClickListener)
            binding.containerMenuAccount.setOnClickListener(menuClickListener)
            binding.containerMenuFoodAndGroceries.setOnClickListener(menuClickListener)
            binding.containerMenuMyOrders.setOnClickListener(menuClickListener)
            binding.containerMenuTogether.setOnClickListener(menuClickListener)
            binding.containerMenuTrackOrder.setOnClickListener(menuClickListener)
            binding.tvFilters.setOnClickListener(ClickListener(this, 3))
            binding.containerMenuMembership.setOnClickListener(menuClickListener)
            toolbar.setDrawerClickListener(ClickRouter(9, this, binding))
            val searchView = toolbar.searchView
            // The search view can be null, and then it gets no listener.
            if (searchView != null) {
                searchView.setOnClickListener(ClickListener(this, 4))
            }
        }
        // If the package lookup fails, the version_not_found string is shown instead.
        val versionName = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            getString(R.string.version_not_found)
        }
        val versionText = this.binding?.tvFilters
        if (versionText != null) {
            // Locale.US fixes the locale used to format the app_version string, whatever the
            // device locale is.
            versionText.text = String.format(Locale.US, getString(R.string.app_version), versionName)
        }
        if (intent != null && intent.extras != null) {
            val extras = intent.extras!!
            // A referral message sent in the launch extras is shown once in a dialog that has only
            // an OK button.
            if (extras.containsKey("tag_refer_message")) {
                DialogUtils.showDialog(this, "", intent.extras?.getString("tag_refer_message"), false, getString(R.string.ok), "", null)
            }
        }
        // Needs mUserDeviceManager to be assigned by now, because the lateinit field is not
        // checked here.
        this.mUserDeviceManager.register(this)
        loadUserAndData()
        val viewModel2 = getViewModel()
        val onResult = HomeStateUpdater(viewModel2, 6)
        val maskFilter = viewModel2.viewMaskFilter
        // TwilioFetchLambda runs on IO, and its answer goes to HomeStateUpdater mode 6 through
        // viewMaskFilter.
        maskFilter.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, TwilioFetchLambda(maskFilter, onResult), 3)
    }

    /**
     * Outside Quanomex, a guest user gets track order and together shown, while refer friend,
     * register and login, my orders and menus are hidden. A signed-in user, or no stored user,
     * gets the reverse.
     */
    fun updateMenuVisibility() {
        val binding = this.binding
        if (binding != null) {
            // Quanomex shows a reduced menu with membership and returns early, so the guest rules
            // below never apply to it.
            if (AppFlavor.getFlavor() == "Quanomex") {
                binding.containerMenuMembership.setVisibility(0)
                binding.containerMenuTheFuture.setName(getString(R.string.quanomexFoodTag))
                binding.containerMenuMyOrders.setVisibility(8)
                binding.containerMenuTogether.setVisibility(8)
                binding.containerMenuTrackOrder.setVisibility(8)
                binding.containerMenus.setVisibility(8)
                binding.containerMenuFoodAndGroceries.setVisibility(8)
                return
            }
            val user = Gson().fromJson(PreferencesHolder.prefs?.getString("user_data_consumer", null), User::class.java) as User?
            if (user == null || user.isGuest != true) {
                binding.containerMenuReferFriend.setVisibility(0)
                binding.containerMenuRegisterAndLogin.setVisibility(0)
                binding.containerMenuMyOrders.setVisibility(0)
                this.binding?.containerMenus?.setVisibility(0)
                binding.containerMenuTogether.setVisibility(8)
                binding.containerMenuTrackOrder.setVisibility(8)
                return
            }
            binding.containerMenuReferFriend.setVisibility(8)
            binding.containerMenuRegisterAndLogin.setVisibility(8)
            binding.containerMenuMyOrders.setVisibility(8)
            this.binding?.containerMenus?.setVisibility(8)
            binding.containerMenuTogether.setVisibility(0)
            binding.containerMenuTrackOrder.setVisibility(0)
        }
    }

    /**
     * checkUserZip may start the store load or the address screen. loadData is asked for in either
     * case, so the user result arrives even when stores are not loaded.
     */
    fun loadUserAndData() {
        showLoading()
        checkUserZip()
        getViewModel().loadData()
    }

    /**
     * The stores are fetched on IO through apiDispatcher, and the answer goes to HomeStateUpdater
     * mode 1. The job replaces any earlier one held by the dispatcher.
     */
    fun loadStores() {
        showLoading()
        val viewModel2 = getViewModel()
        val onResult = HomeStateUpdater(viewModel2, 1)
        val dispatcher = viewModel2.apiDispatcher
        dispatcher.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, FetchAndDeliverLambda(dispatcher, onResult, null), 3)
    }

    fun setLightStatusBar() {
        window.decorView.systemUiVisibility = 8192
        window.statusBarColor = -1
    }

    /**
     * The branch id is stored as a string, then the store page opens with its ids. For example,
     * selectBranch(12, 3, "Main") stores "12", and the bundle gets tag_branch_id 12, tag_store_id
     * 3 and tag_branch_name "Main".
     */
    fun selectBranch(branchId: Int, storeId: Int, storeName: String?) {
        this.currentTab = -9898
        // Only the Garlatra flavor clears the shop highlight when a store page opens.
        if (AppFlavor.getFlavor() == "Garlatra") {
            this.binding?.containerMenuTheFuture?.setClicked(false)
        }
        val branch = branchId.toString()
        PreferencesHolder.prefs?.let {
            val editor = it.edit()
            editor.putString("selected_user_branch_id_consumer", branch)
            editor.apply()
        }
        val fragment = CartFragment()
        val bundle = Bundle()
        bundle.putInt("tag_branch_id", branchId)
        bundle.putInt("tag_store_id", storeId)
        bundle.putString("tag_branch_name", storeName)
        val orderIds = this.liveOrders?.orderIds
        // Live orders are attached only when there is at least one order id, so an empty or null
        // list adds nothing to the bundle.
        if (orderIds != null && !orderIds.isEmpty()) {
            bundle.putSerializable("tag_live_orders", this.liveOrders)
        }
        fragment.setArguments(bundle)
        showFragment(R.id.flContent, fragment)
    }

    /**
     * The tag_from_checkout_screen extra is set even though the request starts from this screen,
     * and the result arrives through activityLauncher.
     */
    fun openAccountAddresses() {
        val intent = Intent(this, AccountAddressesActivity::class.java)
        intent.putExtra("tag_from_checkout_screen", true)
        activityLauncher?.launch(intent, null)
    }

    /**
     * The screen name sent to CartActivity depends on the current fragment: StoresFragment gives
     * "Select Store", CartFragment "Product Detail", MyAccountFragment "My Account",
     * MyOrdersFragment "My Orders", and anything else "Select Store".
     */
    fun openCart() {
        val whichScreen = when {
            currentFragment() is StoresFragment -> "Select Store"
            currentFragment() is CartFragment -> "Product Detail"
            currentFragment() is MyAccountFragment -> "My Account"
            currentFragment() is MyOrdersFragment -> "My Orders"
            else -> "Select Store"
        }
        val intent = Intent(this, CartActivity::class.java)
        intent.putExtra("tag_opened_from", whichScreen)
        activityLauncher?.launch(intent, null)
    }

    /**
     * Both analytics events are sent on every call, even when membership is already the current
     * tab and nothing else changes.
     */
    fun showMembership() {
        AnalyticsTracker.trackMenuItemClick("Garlatra Plus")
        AnalyticsTracker.trackGarlatraPlusView("Main Menu Plus")
        val z: Boolean = this.currentTab == 7
        if (!z) {
            setDrawerSelection(7)
            val gVar2 = this.membershipFragment
            if (gVar2 == null) {
                val gVar = MembershipFragment()
                this.membershipFragment = gVar
                showFragment(R.id.flContent, gVar)
            } else {
                gVar2.resetState()
                showFragment(R.id.flContent, this.membershipFragment!!)
                this.membershipFragment?.reloadData()
            }
            this.binding?.toolbarMain?.setTitleText(" ")
        }
        this.currentTab = 7
    }

    /**
     * The extra is removed before the screen is shown, so a later call with the same intent does
     * not open membership again.
     */
    fun handleMembershipIntent() {
        if (intent != null) {
            if (intent.getBooleanExtra("tag_open_membership", false)) {
                intent.removeExtra("tag_open_membership")
                this.currentOrderId = intent.getIntExtra("tag_current_order_id", -1)
                showMembership()
            }
        }
    }

    /**
     * There is no current-tab check, so choosing My Orders again shows the fragment again and
     * reloads its list.
     */
    fun showMyOrders() {
        AnalyticsTracker.trackMenuItemClick("My Orders")
        AnalyticsTracker.trackMyOrders(pendingText)
        setDrawerSelection(3)
        val fVar = this.ordersFragment
        if (fVar == null) {
            val newFragment = MyOrdersFragment()
            this.ordersFragment = newFragment
            showFragment(R.id.flContent, newFragment)
        } else {
            showFragment(R.id.flContent, fVar)
            val fragment = this.ordersFragment
            if (fragment != null) {
                // Reload the orders from the first page when some are already shown
                val orderList = fragment.orderList
                // An empty list is left for the fragment to load on its own. Otherwise the lists
                // are cleared and loading restarts at page 0 with the fragment's request type.
                if (!orderList.isEmpty()) {
                    orderList.clear()
                    fragment.currentOrders?.clear()
                    fragment.previousOrders?.clear()
                    fragment.page = 0
                    fragment.baseActivity().showLoading()
                    fragment.isLoading = true
                    fragment.ordersViewModel().loadMyOrders(fragment.requestType, fragment.page)
                }
            }
        }
        this.binding?.toolbarMain?.setTitleText(getString(R.string.my_orders))
        this.currentTab = 3
    }

    /**
     * Each switch to this tab creates a new ReferralFragment; while already on tab 4 only the
     * analytics event is sent.
     */
    fun showReferFriend() {
        AnalyticsTracker.trackMenuItemClick("Refer Friend")
        val z: Boolean = this.currentTab == 4
        if (!z) {
            setDrawerSelection(4)
            showFragment(R.id.flContent, ReferralFragment())
            this.binding?.toolbarMain?.setTitleText(getString(R.string.refer_to_a_friend))
        }
        this.currentTab = 4
    }

    fun showShop() {
        AnalyticsTracker.trackMenuItemClick("Shop")
        // Garlatra also clears the title and puts the store selection fragment in place before
        // loading. Other flavors only reload the stores.
        if (AppFlavor.getFlavor() == "Garlatra") {
            this.binding?.toolbarMain?.setTitleText("")
            val z = this.currentTab == 1
            if (!z) {
                setDrawerSelection(1)
                showStoreSelection()
                loadStores()
            }
        } else {
            val z2 = this.currentTab == 1
            if (!z2) {
                setDrawerSelection(1)
                loadStores()
            }
        }
        this.currentTab = 1
    }

    /**
     * While a StoresFragment is already shown, the cached storeFragment is refreshed instead of
     * being replaced by a new one.
     */
    fun showStoreSelection() {
        if (hasFragment() && currentFragment() is StoresFragment) {
            this.storeFragment?.refresh()
            return
        }
        val fragment = StoresFragment()
        this.storeFragment = fragment
        showFragment(R.id.flContent, fragment)
    }

    /**
     * The extra is removed first so the track-order screen opens only once per intent. A click on
     * the register-and-login drawer entry is performed before TrackOrderActivity starts with the
     * order id.
     */
    fun handleTrackOrderIntent() {
        if (getIntent() != null) {
            if (getIntent().getBooleanExtra("tag_open_track_order", false)) {
                getIntent().removeExtra("tag_open_track_order")
                this.currentOrderId = getIntent().getIntExtra("tag_current_order_id", -1)
                this.binding?.containerMenuRegisterAndLogin?.performClick()
                val intent = Intent(this, TrackOrderActivity::class.java)
                intent.putExtra("tag_order_id", this.currentOrderId)
                startActivity(intent)
            }
        }
    }

    /**
     * The stored count defaults to "0" when the key is missing, and it is parsed to an Int for the
     * badge.
     */
    fun updateCartCount() {
        val toolbar = this.binding?.toolbarMain
        if (toolbar != null) {
            val v = PreferencesHolder.prefs?.getString("tag_user_cart_items_count", "0")
            toolbar.setCartCount(java.lang.Integer.parseInt(v!!))
        }
    }

    /**
     * The four entries are unselected and the toolbar icon and extra view are hidden before the
     * entry for the given number is selected. Numbers other than 1, 2, 3, 4 and 7 leave nothing
     * selected.
     */
    fun setDrawerSelection(i: Int) {
        val binding = this.binding
        if (binding != null) {
            binding.containerMenuTheFuture.setClicked(false)
            binding.containerMenuReferFriend.setClicked(false)
            binding.containerMenuRegisterAndLogin.setClicked(false)
            binding.containerMenuMyOrders.setClicked(false)
            val toolbar = binding.toolbarMain
            toolbar.binding?.ivToolbarIcon?.setVisibility(8)
            toolbar.binding?.viewToolbarExtra?.setVisibility(8)
            // Highlight the drawer item of the selected menu entry
            when (i) {
                1 -> binding.containerMenuTheFuture.setClicked(true)
                4 -> binding.containerMenuReferFriend.setClicked(true)
                2 -> binding.containerMenuRegisterAndLogin.setClicked(true)
                3 -> binding.containerMenuMyOrders.setClicked(true)
                7 -> binding.containerMenuMembership.setClicked(true)
            }
        }
    }

    /**
     * Each required view is looked up in turn, and missingId is moved to the next id before each
     * lookup. Only when all are found is binding built and the method returns; otherwise control
     * falls through and the exception names the view that was not found.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflate: View = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.containerMenuAccount
        val containerMenuAccount = ViewBindings.findChildViewById<DrawerItem>(inflate, R.id.containerMenuAccount)
        if (containerMenuAccount != null) {
            missingId = R.id.containerMenuFoodAndGroceries
            val containerMenuFoodAndGroceries = ViewBindings.findChildViewById<DrawerItem>(inflate, R.id.containerMenuFoodAndGroceries)
            if (containerMenuFoodAndGroceries != null) {
                missingId = R.id.containerMenuMembership
                val containerMenuMembership = ViewBindings.findChildViewById<DrawerItem>(inflate, R.id.containerMenuMembership)
                if (containerMenuMembership != null) {
                    missingId = R.id.containerMenuMyOrders
                    val containerMenuMyOrders = ViewBindings.findChildViewById<DrawerItem>(inflate, R.id.containerMenuMyOrders)
                    if (containerMenuMyOrders != null) {
                        missingId = R.id.containerMenuReferFriend
                        val containerMenuReferFriend = ViewBindings.findChildViewById<DrawerItem>(inflate, R.id.containerMenuReferFriend)
                        if (containerMenuReferFriend != null) {
                            missingId = R.id.containerMenuRegisterAndLogin
                            val containerMenuRegisterAndLogin = ViewBindings.findChildViewById<DrawerItem>(inflate, R.id.containerMenuRegisterAndLogin)
                            if (containerMenuRegisterAndLogin != null) {
                                missingId = R.id.containerMenus
                                val containerMenus = ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.containerMenus)
                                if (containerMenus != null) {
                                    missingId = R.id.containerMenuTheFuture
                                    val containerMenuTheFuture = ViewBindings.findChildViewById<DrawerItem>(inflate, R.id.containerMenuTheFuture)
                                    if (containerMenuTheFuture != null) {
                                        missingId = R.id.containerMenuTogether
                                        val containerMenuTogether = ViewBindings.findChildViewById<DrawerItem>(inflate, R.id.containerMenuTogether)
                                        if (containerMenuTogether != null) {
                                            missingId = R.id.containerMenuTrackOrder
                                            val containerMenuTrackOrder = ViewBindings.findChildViewById<DrawerItem>(inflate, R.id.containerMenuTrackOrder)
                                            if (containerMenuTrackOrder != null) {
                                                missingId = R.id.tvFilters
                                                val tvFilters = ViewBindings.findChildViewById<TextView>(inflate, R.id.tvFilters)
                                                if (tvFilters != null) {
                                                    missingId = R.id.imgMobilemenu
                                                    if (ViewBindings.findChildViewById<ImageView>(inflate, R.id.imgMobilemenu) != null) {
                                                        missingId = R.id.footer
                                                        if (ViewBindings.findChildViewById<View>(inflate, R.id.footer) != null) {
                                                            missingId = R.id.flContent
                                                            if (ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.flContent) != null) {
                                                                missingId = R.id.containerMenu
                                                                if (ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.containerMenu) != null) {
                                                                    // The inflated root is the DrawerLayout, and the
                                                                    // binding receives it twice.
                                                                    val p1 = inflate as DrawerLayout
                                                                    missingId = R.id.tvTermsNConditionDrawer
                                                                    val tvTermsNConditionDrawer = ViewBindings.findChildViewById<TextView>(inflate, R.id.tvTermsNConditionDrawer)
                                                                    if (tvTermsNConditionDrawer != null) {
                                                                        missingId = R.id.tvVersionNumber
                                                                        val tvVersionNumber = ViewBindings.findChildViewById<TextView>(inflate, R.id.tvVersionNumber)
                                                                        if (tvVersionNumber != null) {
                                                                            missingId = R.id.containerTermsNCondition
                                                                            if (ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.containerTermsNCondition) != null) {
                                                                                missingId = R.id.toolbarMain
                                                                                val toolbarMain = ViewBindings.findChildViewById<ToolbarMain>(inflate, R.id.toolbarMain)
                                                                                if (toolbarMain != null) {
                                                                                    this.binding = MainActivityBinding(p1, containerMenuAccount, containerMenuFoodAndGroceries, containerMenuMembership, containerMenuMyOrders, containerMenuReferFriend, containerMenuRegisterAndLogin, containerMenus, containerMenuTheFuture, containerMenuTogether, containerMenuTrackOrder, tvFilters, p1, tvTermsNConditionDrawer, tvVersionNumber, toolbarMain)
                                                                                    setContentView(p1)
                                                                                    onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 24))
                                                                                    // Registered in onCreate, before the activity
                                                                                    // starts, as the Activity Result API requires of
                                                                                    // registerForActivityResult.
                                                                                    this.activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 16))

                                                                                    // Each observer is bound to this activity's
                                                                                    // lifecycle, so it receives values only while the
                                                                                    // activity is started and is removed when it is
                                                                                    // destroyed.
                                                                                    val viewModel2 = getViewModel()
                                                                                    viewModel2.errorResult.observe(this, errorObserver)
                                                                                    viewModel2.storesResult.observe(this, storesObserver)
                                                                                    viewModel2.userResult.observe(this, userObserver)
                                                                                    viewModel2.deepLinkStoreResult.observe(this, deepLinkStoreObserver)
                                                                                    viewModel2.deepLinkCategoryResult.observe(this, deepLinkCategoryObserver)
                                                                                    viewModel2.chatResult.observe(this, chatObserver)
                                                                                    viewModel2.sessionResult.observe(this, sessionObserver)
                                                                                    viewModel2.statusResult.observe(this, statusObserver)
                                                                                    viewModel2.defaultAddressResult.observe(this, defaultAddressObserver)

                                                                                    // Quanomex, and launches that come straight from
                                                                                    // authentication, go directly to initScreen. Every
                                                                                    // other launch first shows loading and fetches the
                                                                                    // session, and HomeStateUpdater mode 8 handles that
                                                                                    // result.
                                                                                    if (AppFlavor.getFlavor() == "Quanomex") {
                                                                                        initScreen()
                                                                                    } else if (intent != null && intent.hasExtra("tag_is_from_auth") && intent.getBooleanExtra("tag_is_from_auth", false)) {
                                                                                        initScreen()
                                                                                    } else {
                                                                                        showLoading()
                                                                                        val viewModel2b = getViewModel()
                                                                                        val onResult = HomeStateUpdater(viewModel2b, 8)
                                                                                        val checkoutOwner = viewModel2b.checkoutOwner
                                                                                        checkoutOwner.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, { FetchSessionAndRun(checkoutOwner, onResult).invoke() }, 3)
                                                                                    }
                                                                                    val intent2 = intent
                                                                                    // A launch carrying conversation_sid also opens
                                                                                    // ChatActivity with every extra, after the start-up
                                                                                    // path above has begun.
                                                                                    if (intent2 != null && intent2.hasExtra("conversation_sid")) {
                                                                                        val intent3 = Intent(this, ChatActivity::class.java)
                                                                                        intent3.putExtras(getIntent())
                                                                                        startActivity(intent3)
                                                                                    }

                                                                                    // The lateinit check keeps this line from throwing
                                                                                    // when the manager was never injected. Background
                                                                                    // requests are never checked for the Quanomex flavor.
                                                                                    if (::mBackgroundRequestManager.isInitialized && AppFlavor.getFlavor() != "Quanomex") {
                                                                                        this.mBackgroundRequestManager.checkRequests(this, this.activityLauncher)
                                                                                    }
                                                                                    return
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; the resource name of that id goes
        // into the exception message.
        val resourceName = inflate.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * These jobs run in CoroutineScope(Dispatchers.IO) scopes that are not tied to the lifecycle,
     * so they are cancelled here on the view model's owners before super.onDestroy.
     */
    override fun onDestroy() {
        val viewModel2 = getViewModel()
        viewModel2.checkoutOwner.cancelJobs()
        viewModel2.pendingTask.job?.cancel(null)
        viewModel2.apiDispatcher.cancelJob()
        viewModel2.secondaryDispatcher.cancelJob()
        viewModel2.availableCountryUseCase.job?.cancel(null)
        super.onDestroy()
    }

    /**
     * handleDeepLink works from the stored deep-link values, not from the intent passed here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink()
    }

    /**
     * Nothing happens without a selectedAddress. Otherwise the address id and the isDefault flag
     * go to AddressSearchContinuation on IO with the third flag false, and the answer goes to
     * HomeStateUpdater mode 0.
     */
    fun setAddressAsDefault(isDefault: Boolean) {
        val address = this.selectedAddress
        if (address != null) {
            showLoading()
            val viewModel2 = getViewModel()
            val id = address.id
            val onResult = HomeStateUpdater(viewModel2, 0)
            val useCase = viewModel2.availableCountryUseCase
            useCase.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, AddressSearchContinuation(id, isDefault, false, useCase, onResult), 3)
        }
    }
}
