/*
 * Shows the wallet tab: the vouchers and gift cards kept in user storage, with totals read from
 * preferences, as one grid list whose rows rebuildItems assembles into items. onCreateView binds
 * the layout by hand, and onViewCreated sets up the list only for club card holders. The view
 * model's state and voucher update events both lead back to rebuildItems. Each rebuild records the
 * row indices of the voucher and gift card sections, and a pending deep link from the main
 * activity then scrolls to one of them.
 */
package app.prinelin

import eu.garlatra.customer.domain.models.Status
import app.result.ApiResult
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import eu.garlatra.customer.R
import app.prinelin.VoucherHistoryNavigator as HomeClickListener2
import app.adapters.SearchResultHolder
import phoneverification.TaggedCallback
import app.chat.callbacks.NavigationHelper
import app.databinding.SwipeLayoutBinding
import app.observers.ResultObserver
import prefs.PreferencesHolder
import screens.HomeScreen
import app.storage.UserStorage
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.QuanomexCardsTotalValues
import eu.garlatra.customer.domain.models.PrineLinFooter
import eu.garlatra.customer.domain.models.PrineLinGiftCardsEmpty
import eu.garlatra.customer.domain.models.PrineLinGiftCardsSection
import eu.garlatra.customer.domain.models.PrineLinHeader
import eu.garlatra.customer.domain.models.PrineLinVouchersEmpty
import eu.garlatra.customer.domain.models.PrineLinVouchersSection
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.managers.CustomGridLayoutManager
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.customviews.CustomAlertView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrineLinFragment : BaseHiltFragment() {

    val viewModel: PrineLinViewModel by viewModels()

    /**
     * Set in onCreateView; the many !! reads below assume the view exists.
     */
    var binding: SwipeLayoutBinding? = null
    /**
     * Created only in onViewCreated for club card holders, so it stays null otherwise and the safe
     * calls on it do nothing.
     */
    var adapter: SearchResultHolder? = null
    /**
     * Row index of the vouchers section, read by ScrollToPositionTask 0; only updated when
     * vouchers exist.
     */
    var voucherPosition: Int = 0
    var giftCardPosition: Int = 0
    /**
     * The adapter holds this same list, so rebuildItems refills it in place.
     */
    val items = ArrayList<Any>()
    val giftCards = ArrayList<GiftCard>()
    val vouchers = ArrayList<Any>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflatedView = inflater.inflate(
                R.layout.quanomex_wallet_fragment,
                container,
                false
            )

        // Each lookup records its id first, so the exception below names the first required view
        // not found, e.g. bodyView when only the header exists.
        var missingId = R.id.header_view
        val headerView = ViewBindings.findChildViewById<CustomAlertView>(inflatedView, R.id.header_view)
        if (headerView != null) {
            missingId = R.id.bodyView
            val textView = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.bodyView)
            if (textView != null) {
                missingId = R.id.text_empty_tab
                val emptyLayout = ViewBindings.findChildViewById<RelativeLayout>(inflatedView, R.id.text_empty_tab)
                if (emptyLayout != null) {
                    missingId = R.id.recycler_view
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(inflatedView, R.id.recycler_view)
                    if (recyclerView != null) {
                        val root = inflatedView as SwipeRefreshLayout
                        binding = SwipeLayoutBinding(root,
                            headerView,
                            textView,
                            emptyLayout,
                            root,
                            recyclerView,
                            6
                        )
                        return root
                    }
                }
            }
        }

        val resourceName = inflatedView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Observed on the view model's state from onViewCreated with the view's lifecycle, so it stops
     * receiving once the view is destroyed.
     */
    val walletObserver = ResultObserver(this, 17)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Other strings are ignored; action 1 stops the refresh spinner and rebuilds the lists.
        if (event == "tag_voucher_update") {
            checkIfFragmentAttached(AttachedContextLambda(this, 1))
        }

    }

    override fun onStart() {
        super.onStart()
        // The alert view is shown only while the main activity reports no visible alert.
        if (!((baseActivity() as QuanomexMainActivity).isAlertVisible)) {
            binding?.let {
                (it.alertFragmentPrineLin as CustomAlertView).visibility = View.VISIBLE
            }
        }
        // Registered here and unregistered in onStop, so events arrive only while started, and the
        // pairing keeps EventBus from rejecting a second registration.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Without a club card the body view replaces the list and pull to refresh is off, but the
        // refresh listener is still set below.
        if (UserStorage.hasClubCard()) {
            val recyclerView = binding!!.recyclerView as RecyclerView
            baseActivity()
            recyclerView.layoutManager = CustomGridLayoutManager()
            (binding!!.swipeRefreshLayout as SwipeRefreshLayout).isEnabled = true
            adapter = SearchResultHolder(items, baseActivity())
            recyclerView.adapter = adapter
            rebuildItems()
            NavigationHelper.setCurrentScreen(baseActivity(), HomeScreen.prineLin)
        } else {
            (binding!!.bodyView as RelativeLayout).visibility = View.VISIBLE
            (binding!!.recyclerView as RecyclerView).visibility = View.GONE
            (binding!!.swipeRefreshLayout as SwipeRefreshLayout).isEnabled = false
        }
        viewModel.state.observe(viewLifecycleOwner, walletObserver)
        // Without a club card adapter is null, so neither click handler is set.
        adapter?.onWalletItemClicks = HomeClickListener2(this)
        adapter?.onHistoryClicks = HomeClickListener2(this)
        (binding!!.swipeRefreshLayout as SwipeRefreshLayout).setOnRefreshListener(TaggedCallback(this, 6))

    }

    /**
     * Rows come in a fixed order: header, vouchers section or its empty row, the vouchers, gift
     * cards section or its empty row, the gift cards, footer. With totals stored, 3 vouchers and 2
     * gift cards give 10 rows, with the vouchers section at 1 and the gift cards section at 5.
     */
    fun rebuildItems() {
        items.clear()
        vouchers.clear()
        giftCards.clear()
        // Gift cards may be missing from storage, but vouchers must not be: a null voucher list
        // throws at the !! below.
        val giftCardsJson = UserStorage.getUserGiftCards()
        val voucherJson = UserStorage.getUserVouchers()
        val gson = Gson()
        // Gson returns null for a missing preference. The header and both section rows are then
        // left out, while the lists still show.
        val cardTotalsJson = PreferencesHolder.prefs?.getString("tag_user_card_total_values", null)
        val cardTotals = gson.fromJson(cardTotalsJson, QuanomexCardsTotalValues::class.java) as QuanomexCardsTotalValues?
        if (giftCardsJson != null ) giftCards.addAll(giftCardsJson)
        vouchers.addAll(voucherJson!!)
        if (cardTotals != null) {
            items.add(PrineLinHeader(cardTotals.valuePoints))
        }
        if (vouchers.size == 0) {
            items.add(PrineLinVouchersEmpty())
        } else {
            if (cardTotals != null) {
                items.add(PrineLinVouchersSection(cardTotals.totalAmountVoucher))
            }
            items.addAll(vouchers)
            // Without stored totals there is no header or section, so index 1 then points one row
            // further down.
            voucherPosition = 1
        }
        when(giftCards.size) {
            0 -> {
                items.add(PrineLinGiftCardsEmpty())
                giftCardPosition = 2
            }
            else -> {
                if (cardTotals != null) {
                    // The section total comes from storage as is, while the euro balance is summed
                    // from a fresh read of the gift cards: values 10.0 in currency 1 and 5.0 in
                    // currency 2 give 10.0.
                    val giftCardsTotalValue = UserStorage.getGiftCardsTotalValue()
                    val userGiftCards = UserStorage.getUserGiftCards()
                    var euroBalance = 0.0
                    if (userGiftCards != null && userGiftCards.size > 0) {
                        for (card in userGiftCards) {
                            // currency code 1 is Euro
                            if (card.currency == 1) {
                                euroBalance += card.value
                            }
                        }
                    }

                    items.add(PrineLinGiftCardsSection(giftCardsTotalValue, euroBalance))
                }
                items.addAll(giftCards)
                // For example 3 vouchers give a scroll target of index 5.
                giftCardPosition = vouchers.size + 2
            }
        }
        items.add(PrineLinFooter())

        // Skipped when adapter is null. The scroll below runs after this so it uses the new
        // positions.
        adapter?.notifyDataSetChanged()
        scrollToPendingSection()
    }

    fun scrollToPendingSection() {
        if (attachedActivity != null) {
            // The source is then set to "None" whatever it was, so a deep link scrolls only once.
            val deepLinkSource = (baseActivity() as QuanomexMainActivity).deepLinkSource
            if (deepLinkSource == "Voucher") {
                // Posting with a 20 ms delay makes the scroll run after the current main thread
                // work, including the list update just notified.
                Handler(Looper.getMainLooper()).postDelayed(ScrollToPositionTask(this, 0), 20L)
            } else if (deepLinkSource == "Gift Card") {
                Handler(Looper.getMainLooper()).postDelayed(ScrollToPositionTask(this, 1), 20L)
            }
            (baseActivity() as QuanomexMainActivity).deepLinkSource = "None"
        }

    }
    /**
     * The wallet's request answers (ResultObserver 17), e.g. a gift card's delete: on success the
     * lists are rebuilt from storage (which already dropped the card), else the error shows.
     */
    fun onWalletResult(result: ApiResult<*>) {
        // Statuses other than success and error leave the screen as is; both handled ones dismiss
        // the loading indicator first.
        when (result.status) {
            Status.SUCCESS -> {
                baseActivity().dismissLoading()
                refreshWallet()
            }
            Status.ERROR -> {
                baseActivity().dismissLoading()
                baseActivity().handleError(result.code, result.message, result.details)
            }
            else -> {}
        }
    }

    /** The main screen shows the wallet tab again: the lists are rebuilt from storage once the view exists. */
    fun refreshWallet() {
        // Both exist only after onViewCreated for a club card holder; otherwise the call does
        // nothing.
        if (binding != null && adapter != null) rebuildItems()
    }

}
