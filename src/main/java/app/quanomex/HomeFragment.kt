/*
 * Builds the home screen list: a swipe-to-refresh RecyclerView whose rows reloadItems assembles in
 * a fixed order from JSON kept in preferences and from UserStorage, ending with a footer.
 * onViewCreated wires the adapter, click handlers and view-model observers. It then starts either
 * checkStripeSettings, when the launching intent marks an auth return and a stored user parses, or
 * a user load. Each of the six data observers calls onRefreshTick, which rebuilds the list and
 * clears the loaders only when the view model's syncCount equals syncStepsCount, then resets it to
 * zero. Between onStart and onStop the fragment is on the EventBus, where a voucher-update message
 * also rebuilds the list.
 */
package app.quanomex

import app.base.BaseActivity
import app.account.AccountFragment
import app.ui.adapters.HomeAdapter
import app.ui.adapters.WidgetType
import app.models.ShopCategory
import app.analytics2.AnalyticsTracker
import shopnow.ShopNowFragment as BusHomeFragment
import screens.HomeScreen
import app.databinding.ToolbarSwitchBinding
import app.model.DateRange
import app.dispatch2.MultiHandler
import config.AppFlavor
import app.chat.callbacks.NavigationHelper
import app.chat.callbacks.PermissionHelper2 as PermissionHelper
import app.fragments.QuanomexOffersFragment as OffersFragment
import prefs.PreferencesHolder
import app.storage.UserStorage
import ui.AlignButtons
import androidx.viewbinding.ViewBindings
import app.prinelin.PrineLinFragment as WalletFragment
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melrerel.Melrerel
import com.melrerel.RequestStatus
import com.bumptech.glide.d_2
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.R
import eu.garlatra.customer.data.entities.CafeSolSticker
import eu.garlatra.customer.domain.models.CafeSolBanner
import eu.garlatra.customer.domain.models.ChristmasCompetition
import eu.garlatra.customer.domain.models.QuanomexCardsTotalValues
import eu.garlatra.customer.domain.models.QuanomexHomeHorizontalImages
import eu.garlatra.customer.domain.models.QuanomexHomePageFooter
import eu.garlatra.customer.domain.models.QuanomexHomePromoBanners
import eu.garlatra.customer.domain.models.GetUserStarsResponse
import eu.garlatra.customer.domain.models.LiveOrders
import eu.garlatra.customer.domain.models.QuanomexPromotion as Promotion
import eu.garlatra.customer.domain.models.SeasonalCompetitionHome
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.ViewMore
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.managers.CustomGridLayoutManager
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity
import eu.garlatra.customer.views.customviews.CustomAlertView
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * onViewCreated, reloadItems and onRefreshTick dereference binding with !!, so they may run only
 * after onCreateView has returned normally.
 */
class HomeFragment : BaseHomeFragment() {

    var binding: ToolbarSwitchBinding? = null
    var adapter: HomeAdapter? = null
    /**
     * Number of expiring vouchers shown before a ViewMore row; reloadItems sets it to 1 or 2 from
     * the stored card totals.
     */
    var voucherLimit = 2
    /**
     * Must be assigned before checkStripeSettings or the push-token callback in onViewCreated
     * runs, or the access throws UninitializedPropertyAccessException.
     */
    lateinit var mUserDeviceManager: MultiHandler

    /**
     * The list object handed to HomeAdapter; it is cleared and refilled in place so the adapter
     * keeps seeing the same instance.
     */
    val displayItems = ArrayList<Any>()
    /**
     * Working list that reloadItems builds and updateCafeSolBanner edits before both copy it into
     * displayItems.
     */
    val bannerItems = ArrayList<Any>()

    // Number of sync steps that have to finish before the list is rebuilt
    val syncStepsCount = 4

    /**
     * Users whose zipID is in this list get the seasonal block before the promo banners; for
     * everyone else reloadItems uses the reverse order.
     */
    val eligibleZipIds = listOf("1261",
            "1267",
            "1297",
            "1309",
            "1316",
            "1341",
            "1369",
            "1288",
            "1294",
            "1340",
            "1343",
            "1386",
            "1268",
            "1291",
            "1301",
            "1331",
            "1344",
            "1382"
    )

    /**
     * Scoped to this fragment by viewModels() and created on first access; its syncCount is the
     * shared counter that onRefreshTick and syncCafeSolStickers read and change.
     */
    val viewModel: SyncTracker by viewModels()

    /**
     * The emitted value is ignored: every emission only asks onRefreshTick whether all steps have
     * finished.
     */
    val vouchersObserver = Observer<Any?> { onRefreshTick() }
    val cardTotalsObserver = Observer<Any?> { onRefreshTick() }
    val promotionsObserver = Observer<Any?> { onRefreshTick() }
    val storesObserver = Observer<Any?> { onRefreshTick() }
    val liveOrdersObserver = Observer<Any?> { onRefreshTick() }
    val stickersObserver = Observer<Any?> { onRefreshTick() }

    fun checkStripeSettings() {
        // If prefs itself is null, the safe call yields null, whose toString() is the text "null";
        // that is not empty, so the else branch runs.
        val stripePref = PreferencesHolder.prefs
        // A missing preference reads as the empty default, which triggers a fetch (its answer
        // loads the main data); a stored key loads the main data at once.
        if (stripePref?.getString("pref_stripe_settings_consumer", "").toString().isEmpty()) {
            baseActivity.showLoading()
            viewModel.fetchStripeSettings()
        } else {
            runOnContext(ContextCallback(this, ContextCallback.ONE))
        }
        // Runs in both branches, after the fetch or the data load has been started.
        mUserDeviceManager.refreshFcmToken(baseActivity)

        // This cast throws if the host activity is not a QuanomexMainActivity.
        val mainActivity = baseActivity as QuanomexMainActivity
        // When alertDialog is null the safe call skips the update flow.
        mainActivity.alertDialog?.startUpdateFlow(
            mainActivity,
            mainActivity.mainLauncher
        )
    }

    /**
     * Each required view is looked up one level at a time; a missing one throws
     * NullPointerException naming its resource, and otherwise binding is set and its root
     * returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // Views are bound by hand; the first missing one fails with its resource name
        var missingId = R.id.alert_view
        val alertView = ViewBindings.findChildViewById(view, R.id.alert_view) as CustomAlertView?
        if (alertView != null) {
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                if (toolbar != null) {
                    // Toolbar children are searched inside the toolbar with their own tracker, so
                    // the error names the missing child rather than the toolbar.
                    var missingToolbarId = R.id.stamp_banner
                    val stampBanner = ViewBindings.findChildViewById(toolbar, R.id.stamp_banner) as Button?
                    if (stampBanner != null) {
                        missingToolbarId = R.id.stamp_text_item
                        val stampsItemText = ViewBindings.findChildViewById(toolbar, R.id.stamp_text_item) as Button?
                        if (stampsItemText != null) {
                            missingToolbarId = R.id.num_stamps
                            val numStamps = ViewBindings.findChildViewById(toolbar, R.id.num_stamps) as TextView?
                            if (numStamps != null) {
                                missingToolbarId = R.id.container
                                val containerView = ViewBindings.findChildViewById<View>(toolbar, R.id.container)
                                if (containerView != null) {
                                    // The inflated root is cast to SwipeRefreshLayout and passed
                                    // twice; a layout whose root is another type throws
                                    // ClassCastException here.
                                    binding = ToolbarSwitchBinding(
                                            view as SwipeRefreshLayout,
                                            alertView,
                                            recyclerView,
                                            view,
                                            ToolbarSwitchBinding(
                                                    toolbar as ConstraintLayout,
                                                    stampBanner,
                                                    stampsItemText,
                                                    numStamps,
                                                    containerView
                                            )
                                    )
                                    return binding!!.root
                                }
                            }
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + toolbar.resources.getResourceName(missingToolbarId))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Delivered on the main thread while registered; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "tag_voucher_update") {
            reloadItems()
        }
    }

    override fun onStart() {
        super.onStart()
        // The view event is only sent when the screen was not reached back from one of these four
        // fragments.
        if (baseActivity.lastOpenedFragment !is WalletFragment &&
            baseActivity.lastOpenedFragment !is OffersFragment &&
            baseActivity.lastOpenedFragment !is BusHomeFragment &&
            baseActivity.lastOpenedFragment !is AccountFragment) {
            val userType = AnalyticsTracker.getUserType()

            val eventProperties = JSONObject()
            try {
                eventProperties.put("Source","home")
                eventProperties.put("User type", userType)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            AnalyticsTracker.sendEvent(eventProperties,"Home (views)")
        }
        // Paired with the unregister in onStop, so the fragment holds one registration per started
        // period; greenrobot EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before reloadItems below, which notifies it after filling
        // displayItems.
        adapter = HomeAdapter(baseActivity, displayItems)
        binding!!.recyclerView.layoutManager = CustomGridLayoutManager(baseActivity)
        binding!!.recyclerView.adapter = adapter
        adapter?.bannerClickListener = object : HomeAdapter.BannerOnClickListener {
            override fun onPromoBannerClick(position: String) {
                // An empty string opens nothing.
                if (position.isNotEmpty()) baseActivity.openWebBrowser(position)
            }

            override fun onChristmasCompetitionClick() {
                val gson = Gson()
                val userPref = PreferencesHolder.prefs
                val christmasCompetitionJStr = userPref?.getString("christmas_comp_data", null)
                val christmasCompetition = gson.fromJson(christmasCompetitionJStr, GetUserStarsResponse::class.java)
                // The page opens only when the stored competition data parses and has a
                // description.
                if (christmasCompetition != null && christmasCompetition.description != null) {
                    baseActivity.openWebBrowser("https://files.example/extra/competitions/christmas.html")
                }
            }

            override fun onCafeSolBannerClick() {
                // Three outcomes in order: no NFC shows the permissions dialog, NFC with at least
                // one scanned sticker shows CafeSolDialog, otherwise the banner link opens.
                if (!PermissionHelper.hasNfc(baseActivity)) {
                    PermissionsDialogFragment.showCafeSolBannars(baseActivity.supportFragmentManager)
                } else if (UserStorage.scannedStickersCount > 0) {
                    CafeSolDialog().show(baseActivity.supportFragmentManager, "CafeSolDialog.TAG")
                } else {
                    baseActivity.openWebBrowser(Urls.COFFEE_POD_BANNER_LINK)
                }
            }

            override fun onHomeBusesBannerClick(position: String) {
            }

            override fun onLiveOrdersBannerClick() {
                this@HomeFragment.onLiveOrdersBannerClick()
            }

            // The widget and shop buttons of the rows act through HomeActions.
            override val fragment: HomeFragment
                get() = this@HomeFragment

            // A fresh HomeActions is made per click, holding only this fragment.
            override fun onWidgetClicked(type: WidgetType) = HomeActions(this@HomeFragment).onWidgetClicked(type)

            override fun onShopButtonClicked(type: ShopCategory) = HomeActions(this@HomeFragment).onShopButtonClicked(type)
        }
        // The user load started below answers here (checkStripeSettings, or the error).
        viewModel.user.observe(viewLifecycleOwner, ResultObserver(this, ResultObserver.FETCH_USER))
        // The Stripe key fetched for it (checkStripeSettings) answers here: then the main data loads.
        viewModel.stripeSettings.observe(viewLifecycleOwner, ResultObserver(this, ResultObserver.REFRESH_TOKEN))
        // These six observers all funnel into onRefreshTick, so the list waits until the counter
        // reaches syncStepsCount.
        viewModel.promotions.observe(viewLifecycleOwner, promotionsObserver)
        viewModel.vouchers.observe(viewLifecycleOwner, vouchersObserver)
        viewModel.cardTotals.observe(viewLifecycleOwner, cardTotalsObserver)
        viewModel.stores.observe(viewLifecycleOwner, storesObserver)
        viewModel.liveOrders.observe(viewLifecycleOwner, liveOrdersObserver)
        viewModel.stickers.observe(viewLifecycleOwner, stickersObserver)
        // A pull starts three loads; the spinner stops only when onRefreshTick sees the full
        // count.
        binding!!.swipeRefreshLayout.setOnRefreshListener {
            viewModel.getAllStores()
            viewModel.getCafeSolCount()
            viewModel.getLiveOrders()
        }

        binding!!.toolbar.stampItemText.setOnClickListener { onLiveOrdersBannerClick() }
        binding!!.toolbar.stampBanner.setOnClickListener { onLiveOrdersBannerClick() }

        AlignButtons.alignButtons(binding!!.toolbar.stampItemText, binding!!.toolbar.stampBanner)

        // Fills the list at once from what preferences already hold, before any load answers.
        reloadItems()

        var userFromAuth: User? = null
        // Only an intent carrying tag_is_from_auth set to true reads the stored user; a missing or
        // unparsable user falls through to loadUser.
        if (baseActivity.intent != null && baseActivity.intent.hasExtra("tag_is_from_auth") && baseActivity.intent
                        .getBooleanExtra("tag_is_from_auth", false)) {
            val gson = Gson()
            val userPref = PreferencesHolder.prefs
            val userJStr = userPref?.getString("user_data_consumer", null)
            userFromAuth = gson.fromJson(userJStr, User::class.java)
        }
        if (userFromAuth != null) {
            checkStripeSettings()
        } else {
            baseActivity.showLoading()
            viewModel.loadUser()
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Dexter.withContext(baseActivity)
                .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {

                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                        // The skip/settings question when the user refused (unless skipped before).
                        NotificationPermissionListener(this@HomeFragment).onPermissionDenied(response!!)

                    }

                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                        // Continues straight to the system dialog instead of showing a rationale
                        // first.
                        token!!.continuePermissionRequest()
                    }
                }).check()

        // The alias is the stored user's digitalId lowercased with the default locale, e.g. "AB12"
        // becomes "ab12"; a missing user or digitalId leaves it null.
        val gson = Gson()
        val userPref = PreferencesHolder.prefs
        val userJStr = userPref?.getString("user_data_consumer", null)
        val user = gson.fromJson(userJStr, User::class.java)
        var environment: String? = null
        val digitalId = user?.digitalId
        if (digitalId != null) {
            environment = digitalId.lowercase(Locale.getDefault())
        }

        val appFlavor = AppFlavor.getFlavor()

        // Only the flavor matched here sets the alias; every other flavor does nothing in this
        // block.
        when (appFlavor) {
            "Northmart" -> when (Melrerel.instance().setAlias(environment)) {
                // When the SDK reports NOT_INITIALIZED the alias is kept on the application
                // object; any other status enables push for the same flavor.
                RequestStatus.NOT_INITIALIZED -> GarlatraApplication.alias = environment
                else -> when (AppFlavor.getFlavor()) {
                    "Northmart" -> Melrerel.instance().setPushEnabled(true)
                }
            }
        }

        NavigationHelper.navigateTo(baseActivity, HomeScreen.quanomexHome)

        //Push
        run {
            // The result is not read: a successful token task only triggers another
            // refreshFcmToken.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String> ->
                if (task.isSuccessful) {
                    mUserDeviceManager.refreshFcmToken(baseActivity)
                }
            }
        }
    }

    /**
     * Only exact equality triggers: with syncStepsCount 4, counts 1 to 3 do nothing, and at 4 the
     * loader and spinner stop, the counter returns to 0 and the list is rebuilt.
     */
    fun onRefreshTick() {
        if (viewModel.syncCount == syncStepsCount) {
            baseActivity.dismissLoading()
            viewModel.syncCount = 0
            binding!!.swipeRefreshLayout.isRefreshing = false
            reloadItems()
        }
    }

    /**
     * Rebuilds bannerItems in order: card totals, competition, stamp banner, vouchers, promo and
     * seasonal blocks, footer; then the stamp banner is patched and the result published to the
     * adapter.
     */
    fun reloadItems() {
        bannerItems.clear()
        val homeBinding = binding!!
        val gson = Gson()
        val availablePromotionsType = object : TypeToken<ArrayList<Promotion>>() {}.type
        val userPref = PreferencesHolder.prefs
        val promoJStr = userPref?.getString("tag_available_promotions_for_user", null)
        val promotions = gson.fromJson<ArrayList<Promotion>>(promoJStr, availablePromotionsType)
        // The toolbar strip shows only when the stored promotions list is non-empty and the stored
        // live orders have at least one order id.
        if (promotions != null && promotions.size > 0) {
            val gson = Gson()
            val userPref = PreferencesHolder.prefs
            val liveOrdersJStr = userPref?.getString("tag_live_orders", null)
            val liveOrders = gson.fromJson(liveOrdersJStr, LiveOrders::class.java)
            if (liveOrders?.orderIds != null && liveOrders.orderIds.isNotEmpty()) {
                homeBinding.toolbar.constraintRoot.visibility = View.VISIBLE
            } else {
                homeBinding.toolbar.constraintRoot.visibility = View.GONE
            }
        } else {
            homeBinding.toolbar.constraintRoot.visibility = View.GONE
        }
        val gson1 = Gson()
        val totalsPref = PreferencesHolder.prefs
        val totalsJStr = totalsPref?.getString("tag_user_card_total_values", null)
        val cardTotalsObj = gson1.fromJson(totalsJStr, QuanomexCardsTotalValues::class.java)
        // Card totals come first whenever they parse, and also decide the voucher limit.
        if (cardTotalsObj != null) {
            bannerItems.add(cardTotalsObj)

            val gson1x = Gson()
            val totalsPrefx = PreferencesHolder.prefs
            val totalsJStrx = totalsPrefx?.getString("tag_user_card_total_values", null)
            val cardTotalsObjx = gson1x.fromJson(totalsJStrx, QuanomexCardsTotalValues::class.java)
            // A welcomeVoucherReceived of false gives limit 1; true or null gives 2.
            voucherLimit = if (cardTotalsObjx != null && cardTotalsObjx.welcomeVoucherReceived != null && !(cardTotalsObjx.welcomeVoucherReceived!!)) {
                1
            } else {
                2
            }
        }
        val christmasCompPref = PreferencesHolder.prefs
        val christmasCompJStr = christmasCompPref?.getString("christmas_comp_data", null)
        // Adds a ChristmasCompetition row only when the stored data has a non-empty description.
        val christmasCompetition = gson.fromJson(christmasCompJStr, GetUserStarsResponse::class.java)

        if (christmasCompetition?.description != null && christmasCompetition.description.isNotEmpty()) {
            bannerItems.add(ChristmasCompetition())
        }

        if (UserStorage.isStampAllowed && PermissionHelper.hasNfc(baseActivity)) {
            if (UserStorage.stampsCount >= 0) {
                // The second value is the sticker count modulo 8, e.g. 11 scanned stickers give 3;
                // a negative stampsCount adds no banner.
                bannerItems.add(CafeSolBanner(UserStorage.stampsCount, UserStorage.scannedStickersCount % 8))
            }
        }

        val userVouchers = UserStorage.userVouchers
        val validVouchers = java.util.ArrayList<Voucher>()
        // && binds tighter than ||, so a voucher is kept when its range is TODAY or TOMORROW, or
        // WITHIN_WEEK with d_2.l at most 2.
        for (voucher in userVouchers) {
            val dateRange = d_2.m(voucher.localDateExpire)
            if (dateRange == DateRange.TODAY || dateRange == DateRange.TOMORROW || dateRange == DateRange.WITHIN_WEEK && d_2.l(voucher.localDateExpire) <= 2) {
                validVouchers.add(voucher)
            }
        }
        if (validVouchers.size > 1) {
            // Ascending by localDateExpire through compareValues, which orders null before any
            // value.
            validVouchers.sortWith { first, second -> compareValues(first.localDateExpire, second.localDateExpire) }
        }
        // With limit 2 and three valid vouchers, the first two by expiry plus one ViewMore row are
        // added; with two or fewer, all are added and no ViewMore appears.
        if (validVouchers.size > voucherLimit) {
            var i = 0
            while (i < voucherLimit) {
                bannerItems.add(validVouchers[i])
                i++
            }
            bannerItems.add(ViewMore())
        } else bannerItems.addAll(validVouchers)

        val user = UserStorage.user
        // Both orders add the same rows; only the position of the seasonal block relative to the
        // promo banners changes.
        if (eligibleZipIds.contains(user?.zipID)) {
            addSeasonalBanner()
            addPromoBanners()
        } else {
            addPromoBanners()
            addSeasonalBanner()
        }
        // The footer is always the last row.
        bannerItems.add(QuanomexHomePageFooter())

        // Reads as (stamps allowed and NFC present) or unsynced stickers present.
        if (UserStorage.isStampAllowed && PermissionHelper.hasNfc(requireContext()) || !UserStorage.cafeSolNotSyncedStickers.isNullOrEmpty()) {
            updateCafeSolBanner()
        }
        // Publishes the finished list in place into the adapter's list.
        displayItems.clear()
        displayItems.addAll(bannerItems)
        if (adapter != null) adapter!!.notifyDataSetChanged()
    }

    /**
     * Counts as one sync step: syncCount rises by one when unsynced stickers exist or stamps are
     * not allowed; with stamps allowed and nothing stored, it calls complete() instead.
     */
    fun syncCafeSolStickers() {
        if (UserStorage.isStampAllowed) {
            val gson = Gson()
            val type = object : TypeToken<ArrayList<CafeSolSticker>>() {}.type
            val userPref = PreferencesHolder.prefs
            val json = userPref?.getString("tag_not_synced_not_synced_cafe_sol_sticker", null)
            val cafeSolStickerList = gson.fromJson<ArrayList<CafeSolSticker>>(json, type)
            if (cafeSolStickerList != null && cafeSolStickerList.isNotEmpty()) {
                viewModel.syncCount++

                // Group the CafeSolSticker objects by branchId
                val groupedStickers = HashMap<String, ArrayList<CafeSolSticker>>()
                for (sticker in cafeSolStickerList) {
                    if (groupedStickers.containsKey(sticker.branchId)) {
                        groupedStickers[sticker.branchId]?.add(sticker)
                    } else {
                        val list = ArrayList<CafeSolSticker>()
                        list.add(sticker)
                        groupedStickers[sticker.branchId] = list
                    }
                }

                // The number of distinct branches, i.e. how many callbacks must succeed before
                // complete() runs.
                val size = groupedStickers.size
                // A mutable counter that the success callbacks below can capture and increment.
                val ref = Ref.IntRef()
                for (entry in groupedStickers.entries) {
                    viewModel.cafeSolRepository.syncStickersWithTimestampSupport(entry.key, entry.value.size, object : StickerSyncCallback {
                        override fun onSuccess() {
                            ref.element++
                            if (ref.element == size) {
                                viewModel.complete()
                            }
                        }
                    })
                }
            } else {
                viewModel.complete()
            }
        } else viewModel.syncCount++
    }

    /**
     * Works on position 1 only: sets stamps to the scanned count modulo 8 and refreshes
     * freeDrinksCount, or drops a stamp banner there when stampsCount is negative, then
     * republishes the list.
     */
    fun updateCafeSolBanner() {
        try {
            // With fewer than two rows there is no position 1, so nothing is changed or published.
            if (bannerItems.size >= 2) {
                if (UserStorage.stampsCount >= 0) {
                    (bannerItems[1] as CafeSolBanner).stamps = UserStorage.scannedStickersCount % 8
                    if (bannerItems[1] is CafeSolBanner && (bannerItems[1] as CafeSolBanner).freeDrinksCount != UserStorage.stampsCount) (bannerItems[1] as CafeSolBanner).freeDrinksCount = UserStorage.stampsCount else if (bannerItems[1] !is CafeSolBanner) bannerItems.add(1, CafeSolBanner(UserStorage.stampsCount, UserStorage.scannedStickersCount % 8))
                } else if (bannerItems[1] is CafeSolBanner) {
                    bannerItems.removeAt(1)
                }
                displayItems.clear()
                displayItems.addAll(bannerItems)
                adapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds a horizontal images row whenever the stored promotions list parses, even when empty,
     * then a seasonal row when the stored carousel data has a seasonal entry.
     */
    fun addSeasonalBanner() {
        val gson = Gson()
        val availablePromotionsType = object : TypeToken<ArrayList<Promotion>>() {}.type
        val promotionsPref = PreferencesHolder.prefs
        val promoJStr = promotionsPref?.getString("tag_available_promotions_for_user", null)
        val promotions = gson.fromJson<ArrayList<Promotion>>(promoJStr, availablePromotionsType)
        if (promotions != null) {
            bannerItems.add(QuanomexHomeHorizontalImages(promotions))
        }

        val userPref = PreferencesHolder.prefs
        val userJStr = userPref?.getString("tag_quanomex_home_carusel_images", null)
        val promoBanners = gson.fromJson(userJStr, QuanomexHomePromoBanners::class.java)

        var seasonalComp: SeasonalCompetitionHome? = null
        if (promoBanners?.seasonal != null) {
            seasonalComp = SeasonalCompetitionHome(promoBanners.seasonal!!)
        }
        if (seasonalComp != null) bannerItems.add(seasonalComp)
    }

    /**
     * Adds the parsed carousel object itself as one row, or nothing when no data is stored.
     */
    fun addPromoBanners() {
        val gson = Gson()
        val userPref = PreferencesHolder.prefs
        val userJStr = userPref?.getString("tag_quanomex_home_carusel_images", null)
        val promoBanners = gson.fromJson(userJStr, QuanomexHomePromoBanners::class.java)
        if (promoBanners != null) {
            bannerItems.add(promoBanners)
        }
    }

    /**
     * Exactly one live order opens TrackOrderActivity for it; none, several or no stored data open
     * the main activity instead.
     */
    fun onLiveOrdersBannerClick() {
        AnalyticsTracker.trackViewLiveOrder("Northmart Home Banner")
        val gson = Gson()
        val userPref = PreferencesHolder.prefs
        val userJStr = userPref?.getString("tag_live_orders", null)
        val liveOrders = gson.fromJson(userJStr, LiveOrders::class.java)
        val orderIds = liveOrders?.orderIds
        if (orderIds != null && orderIds.size == 1) {
            val intent = Intent(baseActivity, TrackOrderActivity::class.java)
            val currentOrdersJStr = PreferencesHolder.prefs?.getString("tag_live_orders", null)
            val currentOrders = Gson().fromJson(currentOrdersJStr, LiveOrders::class.java)
            // The order id is read again from the same preference key that was checked above.
            intent.putExtra("tag_order_id", currentOrders?.orderIds?.get(0))
            baseActivity.startActivity(intent)
        } else {
            AnalyticsTracker.trackOpenFromBanner("Open from Northmart Home Banner")
            (baseActivity as QuanomexMainActivity).openMainActivity(false, false, true)
        }
    }

    // The names the main activity, its data observer and ContextCallback read these by.
    val dashboardAdapter: HomeAdapter? get() = adapter
    /** The loads a refresh waits for before the list is rebuilt. */
    val refreshThreshold: Int get() = syncStepsCount

    /** Stickers are being uploaded (the main screen read a full card): the loader shows until the sync answers. */
    fun showSyncingState() {
        // isAdded guards requireActivity, which throws IllegalStateException when the fragment is
        // not attached.
        if (isAdded) (requireActivity() as BaseActivity).showLoading()
    }

    /** The Cafe Sol card's message button: the Cafe Sol dialog opens (show = false does nothing). */
    fun openMessagePopup(show: Boolean) {
        // The isAdded check avoids using parentFragmentManager, which throws IllegalStateException
        // when the fragment is not attached.
        if (show && isAdded) CafeSolDialog().show(parentFragmentManager, "CafeSolDialog.TAG")
    }

    companion object {
        const val EMPTY_STATE = 0
    }
}
