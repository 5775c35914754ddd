/*
 * Hosts the loyalty app's main screen: a bottom-navigation shell that swaps cached tab fragments
 * into one container, routes deep links and push links, and reads Cafe Sol NFC stickers into the
 * wallet. onCreate picks the layout from the stored login state, registers the two result
 * launchers and the view-model observers, and then handles any pending deep link. loadMainData
 * starts six view-model loads, and pendingRefreshTicks counts them. Once the count reaches
 * requiredFetchCount, notifyDataLoaded calls the stored listener and resetRefreshCounter starts
 * the next round. NFC tags arrive through foreground dispatch in onNewIntent or onResume, go
 * through readNfcTag and onNfcPayloadRead, and end in processScannedSticker, which then turns
 * scanning off until tapScanner turns it back on.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexMain

import app.ui.TextHelpers
import app.account.AccountFragment
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsTracker
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.result.ApiResult
import base.BaseViewActivity
import app.backpress.BackPressHandler
import com.melrerel.Melrerel
import com.melrerel.RequestStatus
import com.google.gson.Gson
import app.models.ShopCategory
import config.AppFlavor
import app.ui.TextHelpers as ConnectivityUtils
import app.databinding.ToolbarLayoutBinding
import app.quanomex.HomeFragment as QuanomexHomeFragment
import app.quanomex.ContextCallback as QuanomexHomeRefreshCallback
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.R
import eu.garlatra.customer.data.entities.CafeSolSticker
import app.storage.UserStorage as UserAccountManager
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.GetUserStarsResponse
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexAccountDetails.PreferencesActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLeaflets.StoreLeafletsActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView
import eu.garlatra.customer.views.customviews.QuanomexHomeToolbar
import app.chat.callbacks.ButtonCooldown
import app.chat.callbacks.ButtonCountdownTimer
import app.chat.callbacks.DialogHelper
import app.chat.callbacks.PermissionHelper2
import io.intercom.android.sdk.Intercom
import app.placeholder.PlaceholderFragment as HomeFragment
import app.handlers.ValueChangeHandler as MainDataLoadedCallback
import app.quanomex.listeners.QuanomexActivityResultListener
import app.quanomex.listeners.QuanomexClickListener
import app.quanomex.listeners.QuanomexLiveDataObserver
import app.quanomex.listeners.MainNavigationHandler
import app.quanomex.listeners.StickerViewModel
import app.checkout.ui.BottomNavItemType
import app.fragments.QuanomexOffersFragment
import org.json.JSONObject
import prefs.PreferencesHolder
import push.AppoxeeLinkHandler
import app.core.BackgroundRequestManager
import shopnow.ShopNowFragment
import stickers.StickerType
import app.observers.ViewUtils
import app.prinelin.PrineLinFragment
import app.prinelin.AttachedContextLambda as WalletRefreshCallback
import app.wallet.PrineLinFragment as BottomSheetPrineLin
import java.util.Date
import java.util.Locale

class QuanomexMainActivity : BaseViewActivity(14) {
    /**
     * Tab fragments are created on first use and kept, so switching back to a tab reuses the same
     * instance and its state.
     */
    var shopNowFragment: ShopNowFragment? = null
    private var homeFragment: HomeFragment? = null
    var dashboardFragment: QuanomexHomeFragment? = null
    private var moreFragment: AccountFragment? = null
    var walletFragment: PrineLinFragment? = null
    var pendingDialog: ShopCategory? = null

    var resumedOnce = false
    /**
     * Both flags are read once from the launching intent in onCreate. The gift-card flag needs the
     * number extra and the wallet boolean set to true.
     */
    private var hasAnotherAccountExtra = false
    private var hasGiftCardDeepLink = false
    /**
     * Set only by onResume: the first flagged resume after creation just sets this flag, and later
     * flagged resumes reload the data.
     */
    private var wasPaused = false
    var scanCounter = 0
    var alertDialog: BackgroundRequestManager? = null

    var viewBinding: ToolbarLayoutBinding? = null

    var walletSheet: BottomSheetPrineLin? = null
    /**
     * The adapter and its pending intent are created together in onResume, only once and only
     * while logged in on a device with NFC.
     */
    private var nfcAdapter: NfcAdapter? = null
    private var nfcPendingIntent: PendingIntent? = null
    /**
     * The gate checked in readNfcTag: tapScanner sets it, and processScannedSticker clears it
     * after each sticker, so each scan needs a fresh tap on the scanner button.
     */
    var nfcScanEnabled = false

    /**
     * The launchers are registered in onCreate, which the Activity Result API requires before the
     * activity starts. Results go to QuanomexActivityResultListener with index 0 or 1.
     */
    var mainLauncher: ActivityResultLauncher<Intent>? = null
    private var giftCardLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Kept from the latest loadMainData call and invoked by notifyDataLoaded when the tick count
     * is complete. It is never cleared, so a later complete count calls it again.
     */
    private var mainDataListener: (() -> Unit)? = null
    /**
     * Only intents with this action are passed on to AppoxeeLinkHandler in handleLinkIntent.
     */
    private val melrerelDeepLinkAction = "com.melrerel.VIEW_DEEPLINK"

    /**
     * Written by handleError, and mirrored to the wallet and dashboard alert views by
     * updateAlertVisibility.
     */
    private var isAlertHidden = true
    /**
     * The alert flag under the name the wallet reads it by: true while the error alert is hidden (the wallet's onStart
     * shows its alert when it is false, as handleError leaves it on answer 12007).
     */
    val isAlertVisible: Boolean get() = isAlertHidden

    /**
     * Counts finished loads toward requiredFetchCount. loadMainData adds one tick itself when it
     * skips the offers load.
     */
    var pendingRefreshTicks: Int = 0

    // loadMainData's six loads each count one tick (the points one also when it is skipped).
    private val requiredFetchCount = 6
    /**
     * Cleared in onDestroy. With a null value, loadMainData always fetches offers.
     */
    var lastDataFetchTime: Date? = null
    /**
     * Compared in milliseconds: 30.0 * 60 * 1000 = 1,800,000 ms.
     */
    private val refreshIntervalMinutes = 30.0

    /**
     * Each observer gets this activity and its own index, and the index tells the shared observer
     * class which state it is handling. They are attached to the view-model's LiveData in
     * onCreate.
     */
    private val balanceObserver = QuanomexLiveDataObserver(this, 0)
    private val storesObserver = QuanomexLiveDataObserver(this, 1)
    private val cardsObserver = QuanomexLiveDataObserver(this, 2)
    private val offersObserver = QuanomexLiveDataObserver(this, 3)
    private val vouchersObserver = QuanomexLiveDataObserver(this, 4)
    private val stickersObserver = QuanomexLiveDataObserver(this, 5)
    private val userObserver = QuanomexLiveDataObserver(this, 6)
    private val alertObserver = QuanomexLiveDataObserver(this, 7)
    /**
     * Parsed once, when the activity object is built, from the stored JSON. It is null when the
     * preference is absent, because Gson returns null for null input. It is exposed as
     * starsHeaderData.
     */
    private val userStars = com.google.gson.Gson()
        .fromJson(
            PreferencesHolder.prefs?.getString(
                "christmas_comp_data",
                null
            ), GetUserStarsResponse::class.java
        )?.stars
    /**
     * Activity-scoped through viewModels(), so the same instance survives configuration changes.
     */
    private val viewModel: StickerViewModel by viewModels()
    private var offersFragment: QuanomexOffersFragment? = null
    var deepLinkSource: String = "None"
    var pendingDeepLinkUrl: String = ""

    /**
     * Every tab switch swaps into the same container id. The toolbar cast assumes extraObject is a
     * QuanomexHomeToolbar.
     */
    fun showMoreTab() {
        if (moreFragment == null) {
            moreFragment = AccountFragment()
        }
        replaceFragment(2131362545, moreFragment!!)
        viewBinding?.extraObject?.let { view ->
            (view as QuanomexHomeToolbar).setTitle(resources.getString(2131953916))
        }
    }

    /**
     * Used as the analytics source in openSignIn and openSignUp. The dashboard fragment matches
     * none of the named cases, so it falls through to "home", as does an empty back stack.
     */
    fun currentTabName(): String {
        if (!hasFragment()) {
            return "home"
        }
        val fragment = lastOpenedFragment
        return when (fragment) {
            is HomeFragment -> "home"
            is PrineLinFragment -> "wallet"
            is QuanomexOffersFragment -> "offers"
            is ShopNowFragment -> "shop now"
            is AccountFragment -> "more"
            else -> "home"
        }
    }

    /**
     * Five loads always start. The offers load starts only when the previous fetch is older than
     * refreshIntervalMinutes. Example: a fetch 10 minutes ago gives a diff of 600,000 ms, which is
     * under 1,800,000, so offers are skipped and one tick is added at once to keep the count of
     * six reachable.
     */
    fun loadMainData(getMainDataListener: () -> Unit) {
        mainDataListener = getMainDataListener

        viewModel.fetchClubCardDetails()
        viewModel.fetchVouchers()
        viewModel.fetchGiftCards()
        viewModel.fetchCafeSolStamps()
        viewModel.fetchUserStars()
        // The last request is skipped while the previous fetch is newer than the refresh interval
        val fetchedRecently = lastDataFetchTime?.let { lastFetch ->
            val diff = Date().time - lastFetch.time
            diff < (refreshIntervalMinutes * 60 * 1000)
        } ?: false

        if (fetchedRecently) {
            pendingRefreshTicks++
        } else {
            viewModel.fetchOffers()
        }
    }

    /**
     * Without a URI argument it falls back to the activity's own intent data. A link containing
     * the gift-card string resource opens the gift-card screen with its "d" query parameter as the
     * id and returns early, so the stored deep-link preferences are not cleared on that path.
     */
    fun handleDeepLink(uri: Uri?) {
        var data = uri
        if (data == null && intent?.data != null) {
            data = intent.getData()
        }
        if (data != null && data.toString().contains(getString(2131951983))) {
            openGiftCard("add", "home", data.getQueryParameter("d"), true)
            return
        }

        // The stored type defaults to "0", which matches no branch, so nothing opens when no deep
        // link was saved.
        when (PreferencesHolder.prefs?.getString("pref_deep_link_type", "0")
            ?.toInt()) {
            1050 -> {
                showWalletFragment()
            }
            1060 -> {
                // The grocery screen opens only when a consumer access token is stored.
                if (PreferencesHolder.prefs?.getString(
                        "pref_access_token_consumer",
                        null
                    ).isNullOrEmpty().not()
                ) {
                    mainLauncher?.launch(Intent(this, MainActivity::class.java), null)
                }
            }
            1070 -> {
                startActivity(Intent(this, AccountAddressesActivity::class.java))
            }
            1080 -> {
                val addressListIntent = Intent(this, AccountAddressesActivity::class.java)
                addressListIntent.putExtra("address_change_deep_link", true)
                startActivity(addressListIntent)
            }
            // The offers deep links also move the bottom-navigation selection, because they bypass
            // the nav bar's own click handling.
            1090 -> {
                showOffersFragment(false)
                (viewBinding?.toolbarView as? CustomBottomNavigationView)?.updateSelectedItem(BottomNavItemType.Offers)
            }
            1091 -> {
                showOffersFragment(true)
                (viewBinding?.toolbarView as? CustomBottomNavigationView)?.updateSelectedItem(BottomNavItemType.Offers)
            }
            1100 -> {
                startActivity(Intent(this, StoreLeafletsActivity::class.java))
            }
            // It tries the store app's market URI first and falls back to the web store page when
            // no activity can handle it.
            1000 -> {
                val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                marketIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                try {
                    startActivity(marketIntent)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }
            1110 -> {
                openGiftCard("buy", "deeplink", null, false)
            }
            1120 -> {
                if (UserAccountManager.getIsLoggedIn()) {
                    startActivity(Intent(this, AccountDetailsActivity::class.java))
                }
            }
            1130 -> {
                if (UserAccountManager.getIsLoggedIn()) {
                    startActivity(Intent(this, PreferencesActivity::class.java))
                }
            }
            // The package and uid extras serve older Android versions, and EXTRA_APP_PACKAGE
            // serves newer ones. Both are set so the notification settings screen opens on either.
            1140 -> {
                val settingsIntent = Intent()
                settingsIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                settingsIntent.putExtra(
                    "app_package",
                    packageName
                )
                settingsIntent.putExtra(
                    "app_uid",
                    getApplicationInfo().uid
                )
                settingsIntent.putExtra(
                    "android.provider.extra.APP_PACKAGE",
                    packageName
                )
                startActivity(settingsIntent)
            }
        }
        // The stored link is cleared only when a token exists, so a link that arrived while logged
        // out is still there after sign-in.
        if (PreferencesHolder.prefs?.getString(
                "pref_access_token_consumer",
                null
            ).isNullOrEmpty().not()
        ) {
            PreferencesHolder.prefs?.edit()?.putString(
                "pref_deep_link_type",
                null
            )?.apply()
            PreferencesHolder.prefs?.edit()?.putString(
                "pref_deep_store_id",
                null
            )?.apply()

            PreferencesHolder.prefs?.edit()?.putString(
                "pref_deep_link_category_name",
                null
            )?.apply()
        }
    }

    /**
     * Answer code 12007 makes the error alert visible. Any other code, including a null result,
     * hides it and passes the details to recordUnauthorized. Either way the fragments' alert views
     * are updated at once.
     */
    fun handleError(result: ApiResult<*>?) {
        if (result?.code == 12007) {
            isAlertHidden = false
        } else {
            isAlertHidden = true
            val message = result?.message
            val details = result?.details
            val code = result?.code
            recordUnauthorized(details)
        }
        updateAlertVisibility()
    }

    /**
     * The "link" query parameter, which may be null, is handed to AppoxeeLinkHandler.
     */
    fun handleLinkIntent(intent: Intent) {
        val action = intent.action
        if (melrerelDeepLinkAction == action && intent.data != null) {
            val garlaTraUri = intent.getData()!!
            AppoxeeLinkHandler.handleLink(garlaTraUri.getQueryParameter("link"))
        }
    }

    fun showLoggedInLayout() {
        viewBinding?.sectionGroup?.visibility = View.GONE
        viewBinding?.subtitleView?.visibility = View.VISIBLE
    }

    /** The main data has been loaded (DispatchLambda 27): the loader goes and the alert banner is brought up to date. */
    fun refresh() {
        dismissLoading()
        updateAlertVisibility()
    }

    /**
     * It fires only when exactly requiredFetchCount ticks are counted. It does not reset the
     * count; resetRefreshCounter does that.
     */
    fun notifyDataLoaded() {
        if (pendingRefreshTicks == requiredFetchCount && mainDataListener != null) {
            updateAlertVisibility()
            mainDataListener!!.invoke()
        }

    }

    /**
     * The tap count is kept as a string preference. After more than 5 minutes (300,000 ms) since
     * the last tap, the count restarts at 0. Example: the 8th tap within the window gives a count
     * of 8, which is over 7, so the button is disabled, the disable time is stored, and a
     * countdown starts. This block runs only when the wallet sheet has a tap cooldown, and it runs
     * before the payload is checked.
     */
    fun onNfcPayloadRead(payload: String) {
        // Counts taps and disables the scan button after too many taps within five minutes
        walletSheet?.tapCooldown?.let { nfcHandler ->
            val now = System.currentTimeMillis()
            if (now - nfcHandler.lastTapTime > 5 * 60 * 1000) {
                PreferencesHolder.prefs?.edit()
                    ?.putString("tap_count", 0.toString())
                    ?.apply()
                ButtonCooldown.onTapCountReset()
            }
            nfcHandler.lastTapTime = now
            val currentTaps = (PreferencesHolder.prefs?.getString(
                "tap_count",
                "0"
            )
                ?.toInt() ?: 0) + 1
            nfcHandler.tapCount = currentTaps
            PreferencesHolder.prefs?.edit()
                ?.putString("tap_count", currentTaps.toString())
                ?.apply()
            if (nfcHandler.tapCount > 7 && !nfcHandler.isDisabled) {
                nfcHandler.isDisabled = true
                nfcHandler.button.isEnabled = false
                val disableTime = System.currentTimeMillis()
                PreferencesHolder.prefs?.edit()
                    ?.putString("is_button_disabled", true.toString())
                    ?.apply()
                PreferencesHolder.prefs?.edit()
                    ?.putString("button_disabled_time", disableTime.toString())
                    ?.apply()
                ButtonCountdownTimer(nfcHandler).start()
            }
        }

        try {
            // A payload needs at least four characters and a colon before it is parsed. Failures
            // and a null parse result both show the scan error dialog.
            if (payload.length < 4 || !payload.contains(":")) {
                showScanError()
                return
            }
            val sticker = CafeSolSticker(StickerType.Standard, "").getFromData(payload)
            if (sticker == null) {
                showScanError()
                return
            }
            // With 8 or more unsynced stickers already stored, a new scan is taken only online,
            // where the dashboard shows its syncing state. Offline, a dialog is shown and the
            // sticker is dropped.
            val existingStickers = UserAccountManager.getCafeSolNotSyncedStickers()
            if (existingStickers != null && existingStickers.size >= 8) {
                if (ConnectivityUtils.isNetworkConnected(this)) {
                    dashboardFragment?.showSyncingState()
                    processScannedSticker(sticker)
                } else {
                    DialogHelper.showDialog(
                        this,
                        getString(2131952573),
                        null,
                        getString(2131953433),
                        null,
                        false
                    )
                }
            } else {
                processScannedSticker(sticker)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The stored address is marked as primary and counted as valid only when it has no id or an id
     * of 0. When the preference is missing, a null address is put into the bundle.
     */
    fun openAddressAdd() {
        val addressAddIntent = Intent(this, AddressAddActivity::class.java)
        val b = Bundle()
        val gson = com.google.gson.Gson()
        val address = gson.fromJson(
            PreferencesHolder.prefs?.getString("address_data_consumer_wrong_air_code", null), Address::class.java)?.apply {
            isPrimary = true
            isValid = if (id == null || id == 0) true else false
        }
        b.putSerializable("tag_address", address)
        addressAddIntent.putExtras(b)
        mainLauncher?.launch(addressAddIntent, null)
    }

    /**
     * The same-day extra is added only when true, so the receiver sees either true or no extra.
     * The banner extra is always true. The Intercom event is logged only when an Intercom client
     * exists.
     */
    fun openMainActivity(isSameDayDeliveryAvailable: Boolean, isOutOfZone: Boolean, isFromTrackOrderBanner: Boolean) {
        val uni = Intent(this, MainActivity::class.java)
        if (isSameDayDeliveryAvailable) {
            uni.putExtra("tag_same_day_delivery_available", true)
        }
        if (Intercom.client() != null) {
            Intercom.client().logEvent("Grocery Nav")
        }
        uni.putExtra("tag_out_of_zone_message", isOutOfZone)
        uni.putExtra("tag_is_from_dannes_banner", true)
        uni.putExtra("tag_is_from_track_order_banner", isFromTrackOrderBanner)
        mainLauncher?.launch(uni, null)
    }

    /**
     * The first call creates and shows the dashboard. Later calls reuse it and queue a refresh
     * callback through runWhenReady, so the refresh waits until the fragment can run it.
     */
    fun showHomeFragment() {
        if (dashboardFragment == null) {
            dashboardFragment = QuanomexHomeFragment()
            replaceFragment(2131362545, dashboardFragment!!)
        } else {
            replaceFragment(2131362545, dashboardFragment!!)
            dashboardFragment?.runWhenReady(
                QuanomexHomeRefreshCallback(
                    dashboardFragment!!,
                    0
                )
            )
        }

        viewBinding?.extraObject?.let { view ->
            (view as QuanomexHomeToolbar).setTitle(
                null
            )
        }
    }

    fun showPlaceholderFragment() {
        if (homeFragment == null) {
            homeFragment = HomeFragment()
        }
        replaceFragment(2131362545, homeFragment!!)
        viewBinding?.extraObject?.let { view ->
            (view as QuanomexHomeToolbar).setTitle(
                null
            )
        }
    }

    fun openSignIn(isSystemLogout: Boolean) {
        AnalyticsTracker.trackLogInView(currentTabName())
        val signInIntent: Intent = QuanomexSignInActivity.newIntent(this)
        signInIntent.putExtra("tag_is_system_logout", isSystemLogout)
        startActivity(signInIntent)
    }

    fun openSignUp() {
        val source = currentTabName()
        JSONObject().also { jsonObj ->
            try {
                jsonObj.put("Source", source)
            } catch (e: org.json.JSONException) {
                e.printStackTrace()
            }
            AnalyticsTracker.sendEvent(jsonObj, "Sign up (views)")
        }
        val signUpIntent = Intent(this, QuanomexSignUpActivity::class.java)
        startActivity(signUpIntent)
    }

    /**
     * Launched through giftCardLauncher, so the result goes to listener index 1. The id extra is
     * put only when one is given, and the deeplink analytics event is sent only when
     * isFromDeepLink is true.
     */
    fun openGiftCard(
        actionType: String,
        source: String,
        id: String?,
        isFromDeepLink: Boolean
    ) {
        val i = Intent(this, QuanomexGiftCardActivity::class.java)
        i.putExtra("opened_for", actionType)
        i.putExtra("tag_source", source)
        if (id != null) {
            i.putExtra("tag_id", id)
        }
        if (isFromDeepLink) {
            AnalyticsTracker.trackBuyGiftCardView("deeplink", AnalyticsTracker.getUserType())
        }
        giftCardLauncher?.launch(i, null)
    }

    /**
     * The tab flag is replaced on every call, so the fragment opens on the first or second tab as
     * asked, and its offers are reloaded after the swap.
     */
    fun showOffersFragment(isSecondTab: Boolean) {
        if (offersFragment == null) {
            offersFragment = QuanomexOffersFragment()
        }
        val offersBundle = Bundle()
        offersBundle.putBoolean("tag_is_offers_second_tab", isSecondTab)
        offersFragment?.arguments = offersBundle
        replaceFragment(2131362545, offersFragment!!)
        viewBinding?.extraObject?.let { view ->
            (view as QuanomexHomeToolbar).setTitle(
                getString(
                    2131952921
                )
            )
        }
        offersFragment?.refreshOffers()
    }

    /**
     * An existing wallet is swapped in only when it is not already added, and then it is
     * refreshed. The bottom-navigation item is set as well, so deep link 1050 selects the wallet.
     */
    fun showWalletFragment() {
        if (walletFragment == null) {
            walletFragment = PrineLinFragment()
            replaceFragment(2131362545, walletFragment!!)
        } else {
            if (!walletFragment!!.isAdded) {
                replaceFragment(2131362545, walletFragment!!)
            }
            walletFragment?.runWhenReady(WalletRefreshCallback(walletFragment!!, 0))
            walletFragment?.refreshWallet()
        }

        viewBinding?.extraObject?.let { view ->
            (view as QuanomexHomeToolbar).setTitle(
                getString(
                    2131953926
                )
            )
        }
        (viewBinding?.toolbarView as? CustomBottomNavigationView)?.updateSelectedItem(
            BottomNavItemType.Wallet
        )
    }

    /**
     * Only a complete count of requiredFetchCount is zeroed. A partial count stays, so the loads
     * still in flight can finish it.
     */
    fun resetRefreshCounter() {
        if (pendingRefreshTicks == requiredFetchCount) {
            pendingRefreshTicks = 0
        }
    }

    /**
     * With shouldSyncOnScan, the sticker goes straight to the server behind a loader. Otherwise it
     * is kept locally: saved as the last scan, appended to the unsynced list in preferences, and
     * added through addCafeSolStamp. The wallet sheet is refreshed if it is showing and opened if
     * not. Both paths turn scanning off.
     */
    fun processScannedSticker(sticker: CafeSolSticker) {
        if (BottomSheetPrineLin.shouldSyncOnScan) {
            walletSheet?.scanPrompt?.hide()
            showLoading()

            nfcScanEnabled = false
            viewModel.syncScannedCafeSolSticker(sticker)
        } else {
            val stickerJson = Gson().toJson(sticker)
            PreferencesHolder.prefs?.edit()
                ?.putString("tag_last_scanned_cafe_sol_sticker", stickerJson)
                ?.apply()
            if (BottomSheetPrineLin.isShowing) {
                walletSheet?.refresh()
            } else {
                walletSheet = BottomSheetPrineLin()
                walletSheet?.show(
                    supportFragmentManager,
                    "BottomSheetPrineLin"
                )
            }
            val updatedList = ArrayList<CafeSolSticker>()
            UserAccountManager.getCafeSolNotSyncedStickers()?.let { updatedList.addAll(it) }
            updatedList.add(sticker)
            val updatedJson = Gson().toJson(updatedList)
            PreferencesHolder.prefs?.edit()?.putString(
                "tag_not_synced_not_synced_cafe_sol_sticker",
                updatedJson
            )?.apply()
            nfcScanEnabled = false
            viewModel.addCafeSolStamp(sticker)
            AnalyticsTracker.trackCafeSolClick("Scan tag")
        }
    }

    /**
     * Each call builds a new sheet and replaces the reference. Voucher arguments are set only for
     * a non-null voucher.
     */
    fun showVoucherSheet(voucher: Voucher?) {
        walletSheet = BottomSheetPrineLin()
        if (voucher != null) {
            val voucherBundle = Bundle()
            voucherBundle.putString("tag_voucher_number", voucher.voucherNumber)
            voucherBundle.putInt("tag_voucher_type", voucher.voucherType.toInt())
            walletSheet?.arguments = voucherBundle
        }
        walletSheet?.show(supportFragmentManager, "BottomSheetPrineLin")
    }

    fun showGiftCardSheet(giftCardNumber: String) {
        walletSheet = BottomSheetPrineLin()
        val giftCardBundle = Bundle()
        giftCardBundle.putString("tag_gift_card_number", giftCardNumber)
        walletSheet?.arguments = giftCardBundle

        walletSheet?.show(supportFragmentManager, "BottomSheetPrineLin")
    }

    /**
     * Only fragments that are added are touched, because their view bindings exist only then.
     */
    fun updateAlertVisibility() {
        walletFragment?.takeIf { it.isAdded }?.let { walletFrag ->
            walletFrag.apply { binding?.alertFragmentPrineLin?.visibility = if (isAlertHidden) { View.GONE } else { View.VISIBLE } }
        }
        dashboardFragment?.takeIf { it.isAdded }?.let { dashboardFrag ->
            dashboardFrag.apply { binding?.alertFragmentQuanomexHomeAuthorised?.visibility = if (isAlertHidden) { View.GONE } else { View.VISIBLE } }
        }
    }

    fun showScanError() {
        DialogHelper.showDialog(
            this,
            getString(2131952847),
            null,
            getString(2131953433),
            null,
            false,
            false,
            false,
            null,
            null,
            null,
            null,
            io.sentry.hints.i_2()
        )
    }

    /**
     * The order matters. The content and back handler come first, then mainLauncher, then the
     * login-dependent layout, then sign-in or sign-up redirects. giftCardLauncher is registered
     * before handleDeepLink, which may launch it, and the observers and click listeners are
     * attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ToolbarLayoutBinding.inflate(layoutInflater)
        setContentView(viewBinding!!.root)
        AnalyticsTracker.setAnalyticsUserId()
        onBackPressedDispatcher.addCallback(
            this,
            BackPressHandler(this, 15)
        )
        mainLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), QuanomexActivityResultListener(this, 0))
        hasAnotherAccountExtra = intent.hasExtra("tag_gift_card_deep_link_another_acc")
        hasGiftCardDeepLink = (intent.hasExtra("tag_gift_card_number_deep_link") && intent.getBooleanExtra("tag_should_go_to_gift_card_wallet", false))
        if (UserAccountManager.getIsLoggedIn()) {
            showLoggedInLayout()
            showHomeFragment()
            if (hasAnotherAccountExtra) {
                DialogHelper.showDialog(
                    this,
                    getString(2131952761),
                    intent.getStringExtra("tag_gift_card_deep_link_another_acc").toString(),
                    getString(2131952922),
                    null,
                    true,
                    hasWarning = false
                )
            }
        } else {
            // For a saved user, a confirmed email shows titleView. Otherwise the user name is
            // marked as verification pending and sectionGroup is shown instead.
            viewBinding?.subtitleView?.visibility = View.GONE
            if (UserAccountManager.getIsUserSaved()) {
                val localUser: User? = UserAccountManager.getUser()
                localUser?.let { account ->
                    if (UserAccountManager.getIsLoggedIn()) {
                        val userAlias = account.digitalId?.lowercase(Locale.getDefault())
                        if (AppFlavor.getFlavor() == "Quanomex") {
                            // If the push SDK is not initialised yet, the lowercased alias is kept
                            // on the application for later use; otherwise push is enabled.
                            val status: RequestStatus? = Melrerel.instance().setAlias(userAlias)
                            if (status == RequestStatus.NOT_INITIALIZED) {
                                GarlatraApplication.alias = userAlias
                            } else if (AppFlavor.getFlavor() == "Quanomex") {
                                Melrerel.instance().setPushEnabled(true)
                            }
                        }

                        showLoggedInLayout()
                        showHomeFragment()
                    } else {
                        viewBinding?.subtitleView?.visibility = android.view.View.GONE
                        if (UserAccountManager.getIsUserSaved() && account.emailConfirmed == true) {
                            viewBinding?.titleView?.visibility = android.view.View.VISIBLE
                            viewBinding?.sectionGroup?.visibility = android.view.View.GONE
                        } else {
                            UserAccountManager.setVerificationPending(true, account.userName)
                            viewBinding?.titleView?.visibility = android.view.View.GONE
                            viewBinding?.sectionGroup?.visibility = android.view.View.VISIBLE
                        }
                        showPlaceholderFragment()
                    }
                }
            } else {
                viewBinding?.titleView?.visibility = android.view.View.GONE
                viewBinding?.sectionGroup?.visibility = android.view.View.VISIBLE
                showPlaceholderFragment()
            }
        }
        // The first-open event goes to both analytics paths only once, because the preference is
        // then stored as "true".
        if (PreferencesHolder.prefs?.getString(
                "user_opened_app_first_time_consumer", "false").toBoolean().not()) {
            AnalyticsTracker.sendEvent(JSONObject(), "First Page Open")
            val logFirstPageOpen = Bundle()
            AnalyticsManager.analyticsHelper?.logEvent("First Page Open", logFirstPageOpen)
            PreferencesHolder.prefs?.edit()?.putString("user_opened_app_first_time_consumer", true.toString())?.apply()
        }

        // A pending verification comes before the login-page extra, and the login-page extra comes
        // before the stored biometric password check. The password check sends a user with no
        // saved account to sign-in as a system logout.
        if (PreferencesHolder.prefs?.getString(
                "is_need_to_open_verification", null) == "true") {
            if (PreferencesHolder.prefs?.getString(
                    "is_verification_from_forgot_password", null) == "true") {
                openSignIn(false)
            } else {
                openSignUp()
            }
        } else if (intent.hasExtra("tag_should_go_to_login_page") &&
            intent.getBooleanExtra("tag_should_go_to_login_page", false)) {
            val isSystemLogout = intent.getBooleanExtra("tag_is_system_logout", false)
            openSignIn(isSystemLogout)
        } else if (PreferencesHolder.prefs?.getString(
                "biometric_user_password", null
            ) != null && !UserAccountManager.getIsUserSaved()
        ) {
            val isSystemLogout = true
            openSignIn(isSystemLogout)
        }
        giftCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), QuanomexActivityResultListener(this, 1))
        handleDeepLink(null)
        if (hasGiftCardDeepLink) {
            showGiftCardSheet(intent.getStringExtra("tag_gift_card_number_deep_link")
                .toString())
        }
        // The activity is passed as the lifecycle owner, so the observers get updates only while
        // it is started.
        viewModel.dataState.observe(this, balanceObserver)
        viewModel.errorState.observe(this, storesObserver)
        viewModel.loadingState.observe(this, cardsObserver)
        viewModel.successState.observe(this, offersObserver)
        viewModel.cartState.observe(this, userObserver)
        viewModel.addressState.observe(this, alertObserver)
        viewModel.shopState.observe(this, vouchersObserver)
        viewModel.sessionState.observe(this, stickersObserver)
        // The four click listeners share one class and differ only by index. The bottom navigation
        // is cast without a check and must be a CustomBottomNavigationView.
        viewBinding?.let { binding ->
            (binding.toolbarView as CustomBottomNavigationView)
                .setOnItemCLickListener(MainNavigationHandler(this))
            binding.subtitleView.setOnClickListener(
                QuanomexClickListener(
                    this,
                    0
                )
            )
            binding.countryPicker.setOnClickListener(
                QuanomexClickListener(
                    this,
                    1
                )
            )
            binding.actionButton.setOnClickListener(
                QuanomexClickListener(
                    this,
                    2
                )
            )
            binding.titleView.setOnClickListener(
                QuanomexClickListener(
                    this,
                    3
                )
            )
            ViewUtils.addClickEffect(
                binding.subtitleView,
                binding.actionButton,
                binding.countryPicker,
                binding.titleView
            )
        }
        handleLinkIntent(intent)
    }

    override fun onDestroy() {
        lastDataFetchTime = null
        super.onDestroy()
    }

    /**
     * Links and NFC tags are handled only while logged in. setIntent is not called, so getIntent()
     * in onResume still returns the launching intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (UserAccountManager.getIsLoggedIn()) {
            handleLinkIntent(intent)
            handleDeepLink(intent.data)
            if (intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
                try {
                    if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action || intent.action == null) {
                        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)!!
                        readNfcTag(tag, intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * NFC setup happens once, when no adapter exists yet. The pending intent is FLAG_MUTABLE so
     * the system can add tag extras to it, and SINGLE_TOP sends tags to this instance through
     * onNewIntent.
     */
    override fun onResume() {
        super.onResume()
        if (nfcAdapter == null && PermissionHelper2.hasNfc(this) && UserAccountManager.getIsLoggedIn()) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(this)
            if (nfcAdapter != null) {
                nfcPendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    Intent(
                        this,
                        QuanomexMainActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    PendingIntent.FLAG_MUTABLE
                )
            }
            // A tag carried by the launching intent is read here, at the first resume that sets up
            // NFC.
            if (intent != null && intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
                try {
                    val tag = getIntent().getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
                    readNfcTag(tag, getIntent())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        if (nfcAdapter != null) {
            // Foreground dispatch with null filters and tech lists sends every tag to this
            // activity while it is in the foreground.
            nfcAdapter?.enableForegroundDispatch(this, nfcPendingIntent, null, null)
        }
        // The refresh flag is cleared before the check, so a reload skipped for a visible wallet
        // sheet, or for the first flagged resume, is not retried.
        if (dashboardFragment != null) {
            if (PreferencesHolder.prefs?.getString(
                    "need_refresh_quanomex_main_data", "false").toBoolean()) {
                PreferencesHolder.prefs?.edit()?.putString(
                        "need_refresh_quanomex_main_data", false.toString())?.apply()
                if (wasPaused) {
                    if (walletSheet?.isVisible == true) {
                        return
                    }
                    loadMainData(MainDataLoadedCallback(this, 27))
                } else {
                    wasPaused = true
                }
            }
        }
    }

    /**
     * Three gates apply: stamps allowed, NFC present, and scanning armed. Only the first record of
     * the first NDEF message is decoded as UTF-8. A tag that is not NDEF makes Ndef.get return
     * null, and the exception shows the read-error dialog.
     */
    fun readNfcTag(tag: Tag?, intent: Intent) {
        if (UserAccountManager.getIsStampAllowed() &&
            PermissionHelper2.hasNfc(this) && nfcScanEnabled) {
            try {
                walletSheet?.scanPrompt?.hide()
                val ndefTag = Ndef.get(tag)
                ndefTag.connect()
                val rawMessages = intent
                    .getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
                    ?.map { it as NdefMessage }
                    ?.toTypedArray()
                if (rawMessages != null) {
                    val firstMessage = rawMessages[0]
                    val payload = firstMessage.records[0].payload
                    onNfcPayloadRead(String(
                            payload, Charsets.UTF_8))
                    ndefTag.close()
                }
            } catch (e: Exception) {
                DialogHelper.showDialog(
                    this,
                    getString(2131952570),
                    null,
                    getString(2131952922),
                    null,
                    false
                )
            }
        }
    }

    // The names the tabs, their helpers and the back handler read these members by.
    @set:JvmName("setIsResumedOnce")
    var isResumedOnce: Boolean
        get() = resumedOnce
        set(value) { resumedOnce = value }
    /**
     * The same flag as isAlertVisible, but writable.
     */
    var alertVisible: Boolean
        get() = isAlertHidden
        set(value) { isAlertHidden = value }
    val binding: ToolbarLayoutBinding? get() = viewBinding
    /**
     * Exposes the stars parsed at construction; it is null when no data was stored.
     */
    val starsHeaderData: Array<Boolean?>? get() = userStars

    /** The shop-now tab. */
    /** The wallet sheet's close button. */
    fun closePrineLin() {
        walletSheet?.dismissAllowingStateLoss()
        walletSheet = null
        // The static open flag is reset together with the sheet, so the next scan opens a new
        // sheet.
        BottomSheetPrineLin.sheetOpen = false
    }

    /** The Cafe Sol "tap scanner" button: NFC stickers read from now on are taken (readNfcTag). */
    fun tapScanner() {
        nfcScanEnabled = true
    }

    /**
     * The wallet's scan button: the user's club card number is shown large for the till's
     * scanner (the screen is already at full brightness while the wallet is open).
     */
    fun showScannerWindow() {
        val number = UserAccountManager.getUser()?.telmeNiaCardNumber ?: return
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(getString(R.string.wallet_scanner_title))
            .setMessage(number)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * The wallet sheet selects a tab before it opens the Cafe Sol popup on the dashboard
     * (tabLayout?.getTabAt(i)?.select()): the bottom tabs have one dashboard, so selecting
     * shows it.
     */
    val tabLayout: MainTabs get() = MainTabs(this)

    /**
     * Any index gives a tab, and selecting it always shows the dashboard; the index is ignored.
     */
    class MainTabs(val activity: QuanomexMainActivity) {
        fun getTabAt(index: Int): MainTab? = MainTab(activity)
    }

    class MainTab(val activity: QuanomexMainActivity) {
        fun select() = activity.showHomeFragment()
    }

    /**
     * Lazy creation and reuse, like the other tabs, with the shop-now title on the toolbar.
     */
    fun showShopNowFragment() {
        if (shopNowFragment == null) {
            shopNowFragment = ShopNowFragment()
        }
        replaceFragment(2131362545, shopNowFragment!!)
        viewBinding?.extraObject?.let { view ->
            (view as QuanomexHomeToolbar).setTitle(getString(R.string.shop_now_title))
        }
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0

        /**
         * A static entry point for Java callers that delegates to the instance method.
         */
        @JvmStatic
        fun showMoreTab(activity: QuanomexMainActivity) = activity.showMoreTab()
    }
}
