/*
 * Shows the user's wallet as a bottom sheet that always opens fully expanded, with tabs for gift
 * cards, two voucher groups, a loyalty card and a Cafe Sol stamp card read over NFC. onCreateView
 * inflates the binding, and onViewCreated clears the need_refresh_wallet preference and calls
 * populateViews. populateViews loads cards and vouchers from UserStorage, fills counts and totals,
 * wires the click listeners, picks a starting tab from the arguments and sizes the sheet.
 * selectTab then swaps which section is visible, enlarges the chosen tab button and reports the
 * choice to analytics. onResume raises screen brightness and can reload through the host activity,
 * and onPause restores the brightness.
 */
package app.wallet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsTracker
import app.chat.callbacks.ButtonCooldown
import app.chat.callbacks.DialogHelper
import app.chat.callbacks.NavigationHelper
import app.chat.callbacks.PermissionHelper2
import bottomsheet.BottomSheetBuilder
import app.databinding.FragmentWalletBinding
import app.wallet.WalletViewModel as PrineLinBottomSheetViewModel
import app.dialogs.MessageDialogFragment
import app.observers.ViewUtils
import prefs.PreferencesHolder
import screens.HomeScreen
import app.storage.UserStorage
import app.ui.DateFormatUtils
import app.utils.dpToPx
import app.vouchers.isValid
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * binding is null until onCreateView runs. Every method below reads it with !!, so none of them
 * may run before the view exists.
 */
class PrineLinFragment : BottomSheetDialogFragment() {
    private var clickCafeSolOnStart = false
    /**
     * Assigned in onCreateView and read by selectTab, updateStampProgress, onStickerScanned,
     * populateViews and showScanCount.
     */
    var binding: FragmentWalletBinding? = null
    private var showCafeSolFirst = false
    private var giftCardNumber: String? = null
    private var voucherNumber: String? = null
    /**
     * Read from the tag_voucher_type argument. Bundle.getInt returns 0 for a missing key, so this
     * is null only when the fragment has no arguments at all.
     */
    private var voucherType: Int? = null
    /**
     * Set when the arguments contain tag_is_cafe_sol_clicked; only the key's presence counts.
     * While it is true, onResume skips the till-barcodes view event.
     */
    private var cafeSolClicked = false
    /**
     * These three lists are cleared and refilled on every populateViews run, so a reload from
     * onResume replaces their contents instead of appending to them.
     */
    private val quanomexGiftCards = ArrayList<GiftCard>()
    private val rewardVouchers = ArrayList<Voucher>()
    private val shopSaveVouchers = ArrayList<Voucher>()
    /**
     * Changed only by selectTab. It starts at VALUE_CLUB_CARD, the same tab populateViews enlarges
     * by default.
     */
    private var selectedTab = WalletTab.VALUE_CLUB_CARD
    private var skipNextNfcPrompt = false
    /**
     * Tab highlight: setGroupScale(group, smallScale, largeScale) makes the selected tab 1.03
     * times wider and 1.08 times taller, and resetGroupScale sets it back to 1 by 1.
     */
    private val largeScale = 1.08f
    private val smallScale = 1.03f

    private val viewModel: PrineLinBottomSheetViewModel by viewModels()
    /**
     * Replaced on each showNfcPrompt call. onStickerScanned dismisses it 300 ms after a sticker is
     * read.
     */
    var nfcBottomSheet: MessageDialogFragment? = null
    /**
     * Created in populateViews. The tap-scanner click handler does nothing beyond its 3 s disable
     * while this is null.
     */
    private var tapScanner: ButtonCooldown? = null
    /**
     * Set in onAttach only when the host is QuanomexMainActivity. Otherwise it stays null, and the
     * scan-button call and the onResume reload are skipped through ?.
     */
    private var mainActivity: QuanomexMainActivity? = null
    /**
     * Resolved on first use, which needs an attached context. NfcAdapter.getDefaultAdapter returns
     * null on devices without NFC, which is why its use below goes through ?.
     */
    private val nfcAdapter by lazy { NfcAdapter.getDefaultAdapter(requireContext()) }

    /** The tap-scanner cooldown and the NFC prompt, under the names the main screen reads them by. */
    val tapCooldown: ButtonCooldown? get() = tapScanner
    val scanPrompt: MessageDialogFragment? get() = nfcBottomSheet

    /** A sticker was read while the sheet is open. */
    fun refresh() = onStickerScanned()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is QuanomexMainActivity) {
            mainActivity = context
        }
    }

    /**
     * Called when the user cancels the sheet, for example with back or a tap outside it.
     * populateViews sets the flag to true again.
     */
    override fun onCancel(dialog: DialogInterface) {
        sheetOpen = false
    }

    /**
     * Each branch resets the other four tab buttons to scale 1 and enlarges the chosen one. It
     * makes exactly one content section VISIBLE and the rest GONE, then yields the label sent to
     * analytics. The scan button stays visible only for GIFT_CARD and VALUE_CLUB_CARD.
     */
    fun selectTab(stepNumber: WalletTab) {
        selectedTab = stepNumber
        val screenName = when (stepNumber) {
            WalletTab.GIFT_CARD -> {
                setGroupScale(
                    binding!!.actionFragmentBottomPrineLinGiftCards,
                    smallScale,
                    largeScale
                )
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinRewardVouchers)
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinShopSaveVouchers)
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinTelmeniaCard)
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinCafeSol)
                binding!!.scanButton.visibility = View.VISIBLE
                binding!!.giftCardsList.visibility = View.VISIBLE
                binding!!.rewardVouchersList.visibility = View.GONE
                binding!!.shopSaveVouchersList.visibility = View.GONE
                binding!!.telmeNiaCard.visibility = View.GONE
                binding!!.cafeSolContent.visibility = View.GONE
                "gift card"
            }

            WalletTab.REWARD_VOUCHER -> {
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinGiftCards)
                setGroupScale(
                    binding!!.actionFragmentBottomPrineLinRewardVouchers,
                    smallScale,
                    largeScale
                )
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinShopSaveVouchers)
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinTelmeniaCard)
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinCafeSol)
                binding!!.scanButton.visibility = View.GONE
                binding!!.giftCardsList.visibility = View.GONE
                binding!!.rewardVouchersList.visibility = View.GONE
                binding!!.shopSaveVouchersList.visibility = View.VISIBLE
                binding!!.telmeNiaCard.visibility = View.GONE
                binding!!.cafeSolContent.visibility = View.GONE
                "reward voucher"
            }

            WalletTab.SHOP_AND_SAVE_VOUCHER -> {
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinGiftCards)
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinRewardVouchers)
                setGroupScale(
                    binding!!.actionFragmentBottomPrineLinShopSaveVouchers,
                    smallScale,
                    largeScale
                )
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinTelmeniaCard)
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinCafeSol)
                binding!!.scanButton.visibility = View.GONE
                binding!!.giftCardsList.visibility = View.GONE
                binding!!.rewardVouchersList.visibility = View.VISIBLE
                binding!!.shopSaveVouchersList.visibility = View.GONE
                binding!!.telmeNiaCard.visibility = View.GONE
                binding!!.cafeSolContent.visibility = View.GONE
                "shop & save voucher"
            }

            WalletTab.CAFE_SOL -> {
                // The dialog appears only when an adapter exists but is switched off; a device
                // with no adapter gets no dialog. The tab switches either way, and the dialog's
                // callback shows the prompt with the tap-scanner text.
                val defaultAdapter = NfcAdapter.getDefaultAdapter(requireContext())
                if (defaultAdapter != null && !defaultAdapter.isEnabled) {
                    DialogHelper.showDialog(
                        requireActivity(), null, false, getString(R.string.turn_on_nfc), null,
                        getString(R.string.activate_nfc), false, true
                    ) {
                        showNfcPrompt(false)
                    }
                }
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinGiftCards)
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinRewardVouchers)
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinShopSaveVouchers)
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinTelmeniaCard)
                setGroupScale(
                    binding!!.actionFragmentBottomPrineLinCafeSol,
                    smallScale,
                    largeScale
                )
                binding!!.scanButton.visibility = View.GONE
                binding!!.giftCardsList.visibility = View.GONE
                binding!!.rewardVouchersList.visibility = View.GONE
                binding!!.shopSaveVouchersList.visibility = View.GONE
                binding!!.telmeNiaCard.visibility = View.GONE
                binding!!.cafeSolContent.visibility = View.VISIBLE
                "Cafe Sol"
            }

            WalletTab.VALUE_CLUB_CARD -> {
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinGiftCards)
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinRewardVouchers)
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinShopSaveVouchers)
                resetGroupScale(this, binding!!.actionFragmentBottomPrineLinCafeSol)
                setGroupScale(
                    binding!!.actionFragmentBottomPrineLinTelmeniaCard,
                    smallScale,
                    largeScale
                )
                binding!!.scanButton.visibility = View.VISIBLE
                binding!!.giftCardsList.visibility = View.GONE
                binding!!.rewardVouchersList.visibility = View.GONE
                binding!!.shopSaveVouchersList.visibility = View.GONE
                binding!!.cafeSolContent.visibility = View.GONE
                binding!!.telmeNiaCard.visibility = View.VISIBLE
                "value club card"
            }
        }

        // Fires on every call, including the programmatic ones that come from performClick and
        // from the delayed argument check in populateViews.
        AnalyticsTracker.trackTillBarcodesClick(screenName)
    }

    /**
     * Stores isCheck in the shared nfcAdapterEnabled flag, which the companion exposes as
     * shouldSyncOnScan. It then shows a new MessageDialogFragment titled with the nfc_detected
     * text when isCheck is true, or the tap_scanner_button text when it is false.
     */
    fun showNfcPrompt(isCheck: Boolean) {
        if (skipNextNfcPrompt) {
            skipNextNfcPrompt = false
            return
        }
        nfcAdapterEnabled = isCheck
        val message =
            if (isCheck) getString(R.string.nfc_detected) else getString(R.string.tap_scanner_button)
        val builder = BottomSheetBuilder()
        builder.title(message)
        builder.dismissListener { }
        nfcBottomSheet = MessageDialogFragment.newInstance(builder)
        nfcBottomSheet?.show(requireActivity().supportFragmentManager, "BottomSheetNFCFragment")
    }

    /**
     * Both step values are the scanned-sticker count modulo 8, so the card cycles through eight
     * positions: 13 stickers give step 5, and 16 give step 0.
     */
    fun updateStampProgress(showToast: Boolean) {
        with(binding!!) {
            val stepNumber = UserStorage.getScannedStickersCount() % 8
            val stampsCount = UserStorage.getStampsCount()
            val progressStep = UserStorage.getScannedStickersCount() % 8
            cafeSolCard.showStep(stepNumber, showToast)

            // With at least one stamp, showScanCount writes the stamp text. Otherwise the stamp
            // container is hidden and the progress message shows the current step.
            if (stampsCount >= 1) {
                showScanCount()
            } else {
                stampContainer.visibility = View.GONE
                stampsText.text = String.format(
                    Locale.US,
                    getString(R.string.cafe_sol_progress_message),
                    progressStep.toString()
                )
            }
        }
    }

    // Records one more scanned sticker and refreshes the Cafe Sol progress
    fun onStickerScanned() {
        // performClick runs the Cafe Sol tab listener, which selects that tab and disables its
        // button for 3 s. The animation and a silent progress refresh follow, all before the
        // stored count goes up.
        with(binding!!) {
            actionFragmentBottomPrineLinCafeSol.performClick()
            cafeSolCard.playStampAnimation()
            updateStampProgress(false)
            // The count is stored as a string and defaults to "0" when the key is missing; "4"
            // becomes "5".
            val scannedCount =
                PreferencesHolder.prefs?.getString("tag_scanned_stickers_count", "0")
            val newCount = (scannedCount!!.toInt() + 1).toString()
            PreferencesHolder.prefs?.let {
                val editor = it.edit()
                editor.putString("tag_scanned_stickers_count", newCount)
                editor.apply()
            }
            // Staged updates: the Cafe Sol content is shown after 20 ms and the NFC prompt
            // dismissed at 300 ms. At 1000 ms the progress is redrawn with a toast, after the new
            // count has been saved.
            Handler(Looper.getMainLooper()).postDelayed({
                cafeSolContent.visibility = View.VISIBLE
            }, 20)
            Handler(Looper.getMainLooper()).postDelayed({
                nfcBottomSheet?.dismiss()
            }, 300)
            Handler(Looper.getMainLooper()).postDelayed({
                updateStampProgress(true)
            }, 1000)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On every show, the listener looks up the Material sheet container and sets it to
        // STATE_EXPANDED, so the sheet does not open at its peek height.
        dialog?.setOnShowListener { dialog ->
            val bottomSheet = (dialog as BottomSheetDialog)
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // Inflated with attachToRoot false, as a fragment view must be. The binding is kept for
        // the other methods.
        return FragmentWalletBinding.inflate(inflater, container, false)
            .apply { binding = this }.root
    }

    /**
     * Rebuilds all content from UserStorage and the arguments. It runs from onViewCreated and
     * again after loadMainData in onResume, so it must cope with repeat runs. Lists are cleared
     * first, setOnClickListener replaces earlier listeners, and tapScanner is recreated.
     */
    @SuppressLint("SetTextI18n")
    fun populateViews() {
        // Shared flag read by the main screen through isShowing. onCancel clears it.
        sheetOpen = true
        with(binding!!) {
            tapScanner = ButtonCooldown(
                btnFragmentBottomPrineLinCafeSolTapScanner,
                getString(R.string.tap_scanner_button)
            )

            // Re-enables the scan button, which its own click listener disables for 3 s.
            viewLifecycleOwner.lifecycleScope.launch {
                scanButton.isEnabled = true
            }

            quanomexGiftCards.clear()
            rewardVouchers.clear()
            shopSaveVouchers.clear()

            // A null result from UserStorage leaves the gift-card list empty.
            if (UserStorage.getUserGiftCards() != null) {
                quanomexGiftCards.addAll(UserStorage.getUserGiftCards()!!)
            }
            giftCardsList.display(quanomexGiftCards, lifecycle)

            val user = UserStorage.getUser()
            telmeNiaCard.setCardNumber(
                user?.telmeNiaCardNumber.toString()
            )
            telmeNiaCard.setPoints("")

            voucherType = arguments?.getInt("tag_voucher_type")
            voucherNumber = arguments?.getString(
                "tag_voucher_number",
                null
            )
            giftCardNumber = arguments?.getString(
                "tag_gift_card_number",
                null
            )

            rewardVouchers.clear()
            val userVouchers = UserStorage.getUserVouchers()
            // Types 5 and 9 go to shopSaveVouchers and every other type goes here, so no voucher
            // lands in both lists. Only vouchers that pass isValid are kept in either list.
            val rewardVoucherCandidates =
                userVouchers.filter { it.voucherType != 5 && it.voucherType != 9 }
            val validRewardVouchers = rewardVoucherCandidates.filter { it.isValid() }
            rewardVouchers.addAll(validRewardVouchers)
            rewardVouchersList.bindVouchers(
                vouchers = rewardVouchers,
                lifecycle = lifecycle,
                uiContext = requireActivity()
            )

            val userVouchers2 = UserStorage.getUserVouchers()
            val shopSaveVoucherCandidates =
                userVouchers2.filter { it.voucherType == 5 || it.voucherType == 9 }
            val validShopSaveVouchers = shopSaveVoucherCandidates.filter { it.isValid() }
            shopSaveVouchers.addAll(validShopSaveVouchers)
            shopSaveVouchersList.bindVouchers(
                vouchers = shopSaveVouchers,
                lifecycle = lifecycle,
                uiContext = requireActivity()
            )
            // The count text is empty when the list is empty and is passed to a singular or plural
            // format string. Three vouchers give "3" with reward_vouchers, one gives "1" with
            // reward_voucher, and none gives "" with reward_voucher.
            var associate: String
            associate = if (rewardVouchers.size > 0) {
                rewardVouchers.size.toString()
            } else {
                ""
            }
            var sum = 0.0
            for (voucher2 in rewardVouchers) {
                sum += voucher2.voucherValue
            }
            // The value text is written only for a non-zero total; a zero total leaves the view's
            // current text unchanged.
            if (sum != 0.0) {
                val string = DateFormatUtils.formatCurrency(
                    priceCode = sum, currencyCode = null
                )
                rewardVouchersValueText.text = string
            }
            var replacement = getString(R.string.reward_voucher)
            if (rewardVouchers.size > 1) {
                replacement = getString(R.string.reward_vouchers)
            }
            rewardVouchersCountText.text = String.format(
                Locale.US, replacement, associate
            )

            // Same count, total and plural handling as the reward vouchers above, applied to the
            // shop & save list.
            associate = if (shopSaveVouchers.size > 0) {
                shopSaveVouchers.size.toString()
            } else {
                ""
            }
            sum = 0.0
            for (voucher in shopSaveVouchers) {
                sum += voucher.voucherValue
            }
            if (sum != 0.0) {
                val string2 = DateFormatUtils.formatCurrency(
                    priceCode = sum, currencyCode = null
                )
                shopSaveValueText.text = string2
            }
            var replacement2 = getString(R.string.shop_save_voucher)
            if (shopSaveVouchers.size > 1) {
                replacement2 = getString(R.string.shop_save_vouchers)
            }
            shopSaveCountText.text = String.format(
                Locale.US,
                replacement2,
                associate
            )

            // Same empty-or-count text as the voucher groups, used in the gift-card count format
            // string below.
            val string3 = if (quanomexGiftCards.size > 0) {
                quanomexGiftCards.size.toString()
            } else {
                ""
            }
            // sum4 totals cards with currency 1 and sum5 totals cards with currency 0. Cards with
            // any other currency code add to neither total.
            var sum4 = 0.0
            var sum5 = 0.0
            for (quanomexGiftCard in quanomexGiftCards) {
                // currency 1 is euro
                when (quanomexGiftCard.currency) {
                    1 -> {
                        sum4 += quanomexGiftCard.value
                    }

                    0 -> {
                        sum5 += quanomexGiftCard.value
                    }
                }
            }
            // When both totals are positive, the larger one comes first, with currency 0 formatted
            // using a null code and currency 1 using code 1. For 30 in currency 0 and 20 in
            // currency 1, the currency-0 amount is shown first; a tie puts the currency-1 amount
            // first.
            if (sum5 > 0) {
                if (sum4 > 0) {
                    val gbpStr = DateFormatUtils.formatCurrency(
                        priceCode = sum5, currencyCode = null
                    )
                    val euroStr = DateFormatUtils.formatCurrency(
                        priceCode = sum4, currencyCode = 1
                    )
                    if (sum5 > sum4) {
                        giftCardsValueText.text = "$gbpStr + $euroStr"
                    } else {
                        giftCardsValueText.text = "$euroStr + $gbpStr"
                    }
                } else {
                    giftCardsValueText.text = DateFormatUtils.formatCurrency(
                        priceCode = sum5, currencyCode = null
                    )
                }
            } else if (sum4 > 0) {
                giftCardsValueText.text = DateFormatUtils.formatCurrency(
                    priceCode = sum4, currencyCode = 1
                )
            }
            var replacement3 = getString(R.string.gift_card)
            if (quanomexGiftCards.size > 1) {
                replacement3 = getString(R.string.gift_cards)
            }
            giftCardsCountText.text = String.format(
                Locale.US, replacement3, string3
            )

            // Default highlight for the loyalty-card tab, matching selectedTab's initial value.
            // selectTab is not called here, so section visibility comes from the layout.
            setGroupScale(actionFragmentBottomPrineLinTelmeniaCard, smallScale, largeScale)

            if (arguments != null && requireArguments().containsKey("tag_is_cafe_sol_clicked")) {
                cafeSolClicked = true
            }
            // Without tag_show_cafe_sol_first, the stamp progress is drawn now. showScanCount runs
            // in either case.
            if (arguments != null && requireArguments().containsKey("tag_show_cafe_sol_first")) {
                showCafeSolFirst = true
            } else {
                updateStampProgress(false)
            }
            showScanCount()

            // The click is posted 100 ms later, so it runs after this method has installed the
            // Cafe Sol listener below. performClick therefore reaches selectTab(CAFE_SOL).
            if (arguments != null && requireArguments().containsKey("tag_click_cafe_sol")) {
                clickCafeSolOnStart = true
                Handler(Looper.getMainLooper()).postDelayed({
                    actionFragmentBottomPrineLinCafeSol.performClick()
                }, 100)
            }

            actionFragmentBottomPrineLinGiftCards.setOnClickListener {
                selectTab(WalletTab.GIFT_CARD)
            }

            actionFragmentBottomPrineLinRewardVouchers.setOnClickListener {
                selectTab(WalletTab.REWARD_VOUCHER)
            }

            actionFragmentBottomPrineLinShopSaveVouchers.setOnClickListener {
                selectTab(WalletTab.SHOP_AND_SAVE_VOUCHER)
            }

            actionFragmentBottomPrineLinTelmeniaCard.setOnClickListener {
                selectTab(WalletTab.VALUE_CLUB_CARD)
            }

            // The button is disabled for 3 s to block repeat taps. The coroutine is tied to the
            // view lifecycle, so it is cancelled if the view is destroyed first.
            scanButton.setOnClickListener {
                scanButton.isEnabled = false
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(3000)
                    scanButton.isEnabled = true
                }
                mainActivity?.showScannerWindow()
            }

            actionFragmentBottomPrineLinCafeSol.setOnClickListener {
                actionFragmentBottomPrineLinCafeSol.isEnabled = false
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(3000)
                    actionFragmentBottomPrineLinCafeSol.isEnabled = true
                }
                selectTab(WalletTab.CAFE_SOL)
            }

            // The dashboard banner is refreshed before the activity closes the sheet. With any
            // other host activity, the button does nothing.
            closeImage.setOnClickListener {
                if (requireActivity() is QuanomexMainActivity) {
                    val mainActivity = requireActivity() as QuanomexMainActivity
                    val dashboardFragment = mainActivity.dashboardFragment
                    if (dashboardFragment != null) {
                        dashboardFragment.updateCafeSolBanner()
                    }
                    (requireActivity() as QuanomexMainActivity).closePrineLin()
                }
            }

            // The text changes only while at least one stamp is available.
            stampContainer.setOnClickListener {
                if (UserStorage.getStampsCount() > 0) {
                    stampsText.text = getString(R.string.tap_to_scan_stamp)
                }
            }

            // This needs NFC hardware. With the adapter on, the nfc_detected prompt is shown and,
            // 3 s later, the activity's tapScanner is called. With the adapter off, the
            // turn-on-NFC dialog appears instead. Without hardware, the tap only disables the
            // button for 3 s.
            btnFragmentBottomPrineLinCafeSolTapScanner.setOnClickListener {
                btnFragmentBottomPrineLinCafeSolTapScanner.isEnabled = false
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(3000)
                    btnFragmentBottomPrineLinCafeSolTapScanner.isEnabled = true
                }
                tapScanner?.let {
                    if (PermissionHelper2.hasNfc(requireContext())) {
                        if (nfcAdapter?.isEnabled == true) {
                            showNfcPrompt(true)
                            Handler(Looper.getMainLooper()).postDelayed({
                                (activity as? QuanomexMainActivity)?.tapScanner()
                            }, 3000)
                        } else {
                            DialogHelper.showDialog(
                                requireActivity(), null, false, getString(R.string.turn_on_nfc), null,
                                getString(R.string.activate_nfc), false, true
                            ) {
                                showNfcPrompt(false)
                            }
                        }
                    }
                }
            }

            // Hides the stamp container, selects tab index 4 in the host's tab layout and opens
            // the dashboard message popup. Each step is skipped when the host is not
            // QuanomexMainActivity.
            cafeSolCard.setOnMessageButtonClickListener {
                binding!!.stampContainer.visibility = View.GONE
                val mainActivity = requireActivity() as? QuanomexMainActivity
                val dashboardFragment =
                    mainActivity?.dashboardFragment
                mainActivity?.tabLayout?.getTabAt(4)?.select()
                dashboardFragment?.openMessagePopup(true)
            }
            cafeSolCard.makeTouchable()

            ViewUtils.addClickEffect(
                scanButton,
                stampContainer,
                btnFragmentBottomPrineLinCafeSolTapScanner
            )

            // Posted after the Cafe Sol click above with the same delay, so it runs after that
            // click and can override the tab. voucherType 5 or 9 opens shop & save. Any other
            // value, including 0 for a missing key, branches on voucherNumber, and unmatched
            // values leave the tab unchanged.
            Handler(Looper.getMainLooper()).postDelayed({
                if (voucherType != null) {
                    if (voucherType == 9 || voucherType == 5) {
                        selectTab(WalletTab.SHOP_AND_SAVE_VOUCHER)
                    } else {
                        when (voucherNumber) {
                            "card" -> {
                                selectTab(WalletTab.GIFT_CARD)
                            }

                            "voucher" -> {
                                selectTab(WalletTab.REWARD_VOUCHER)
                            }
                        }
                    }
                }
            }, 100)

            // Sheet height in dp, 45 less for every hidden tab
            var initialHeight: Int
            // Worked height: if every list is empty and the Cafe Sol tab is hidden, the height is
            // 205 - 45 - 45 - 45 = 70 dp. If all lists are filled and Cafe Sol is shown, it stays
            // 250 dp.
            if (shopSaveVouchers.size == 0) {
                actionFragmentBottomPrineLinRewardVouchers.visibility = View.GONE
                initialHeight = 205
            } else {
                initialHeight = 250
            }

            if (rewardVouchers.size == 0) {
                initialHeight -= 45
                actionFragmentBottomPrineLinShopSaveVouchers.visibility = View.GONE
            }

            if (quanomexGiftCards.size == 0) {
                initialHeight -= 45
                actionFragmentBottomPrineLinGiftCards.visibility = View.GONE
            }

            // The Cafe Sol tab needs three things: the host must be QuanomexMainActivity, stamps
            // must be allowed, and the device must have NFC. If any is missing, the tab is hidden.
            val canShowScanButton = {
                if (requireActivity() is QuanomexMainActivity) {
                    if (UserStorage.isStampAllowed()) {
                        PermissionHelper2.hasNfc(requireContext())
                    } else false
                } else false
            }

            if (canShowScanButton()) {
                actionFragmentBottomPrineLinCafeSol.visibility = View.VISIBLE
            } else {
                initialHeight -= 45
                actionFragmentBottomPrineLinCafeSol.visibility = View.GONE
            }

            // The dp value is converted to pixels, and the content is given full width and pinned
            // to the bottom of its RelativeLayout parent.
            val newHeight = initialHeight.dpToPx(requireContext())
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                newHeight
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            sheetContent.layoutParams = params

            // Called on every run of this method, including reloads from onResume.
            NavigationHelper.navigateTo(requireActivity(), HomeScreen.quanomexBarcodeScreen)
        }
    }

    /**
     * Returns early unless stamps are allowed, the fragment is added, the device has NFC and at
     * least one stamp exists. In that case the views keep what updateStampProgress set. One stamp
     * gives stamp_available; 3 gives x_stamps_available filled with "3".
     */
    fun showScanCount() {
        with(binding!!) {
            // isAdded is checked first because requireActivity throws once the fragment is
            // detached.
            if (!UserStorage.isStampAllowed() || !isAdded) return
            val hostActivity = requireActivity()
            if (!PermissionHelper2.hasNfc(hostActivity) || UserStorage.getStampsCount() <= 0) return

            val scanCount = UserStorage.getStampsCount()
            stampContainer.visibility = View.VISIBLE
            noStampsText.visibility = View.GONE
            stampsText.visibility = View.VISIBLE

            stampsText.text = if (scanCount == 1) {
                getString(R.string.stamp_available)
            } else {
                String.format(Locale.US, getString(R.string.x_stamps_available), scanCount.toString())
            }
        }
    }

    /**
     * The flag is cleared before the first population, so the onResume that follows right after
     * does not reload a second time.
     */
    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        PreferencesHolder.prefs?.let {
            val editor = it.edit()
            editor.putString(
                "need_refresh_wallet",
                false.toString()
            )
            editor.apply()
        }

        populateViews()
    }

    /**
     * BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting while the sheet is not
     * in the foreground.
     */
    override fun onPause() {
        super.onPause()
        // brightness
        val window = requireActivity().window
        val attributes = window.attributes
        attributes?.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = attributes

        val activity = requireActivity()
        if (activity !is QuanomexMainActivity) return

        // The banner is refreshed only when Cafe Sol can be used, meaning stamps are allowed and
        // the device has NFC.
        if (UserStorage.isStampAllowed() && PermissionHelper2.hasNfc(activity)) {
            val dashboardFragment = activity.dashboardFragment
            dashboardFragment?.updateCafeSolBanner()
        }
    }

    override fun onResume() {
        super.onResume()
        // brightness
        val window = requireActivity().window
        val attributes = window.attributes
        // Full brightness, 1.0, while the sheet is resumed; onPause undoes it.
        attributes?.screenBrightness = 1.0f
        window.attributes = attributes

        if (requireActivity() is QuanomexMainActivity) {

            if (!cafeSolClicked) {
                val mainActivity = requireActivity() as QuanomexMainActivity
                val name = mainActivity.currentTabName()
                val userType = AnalyticsTracker.getUserType()
                AnalyticsTracker.trackTillBarcodesView(name, userType)
            }
            // Boolean.parseBoolean returns false for null, so missing preferences never trigger a
            // reload. The flag is reset before loading, so one set value causes exactly one
            // reload.
            if (java.lang.Boolean.parseBoolean(
                    PreferencesHolder.prefs
                        ?.getString("need_refresh_wallet", "false")
                )
            ) {
                PreferencesHolder.prefs?.let {
                    val editor = it.edit()
                    editor.putString(
                        "need_refresh_wallet",
                        false.toString()
                    )
                    editor.apply()
                }
                // After loadMainData, populateViews rebuilds the sheet. This is skipped when
                // mainActivity is null.
                if (isAdded && context != null) {
                    mainActivity?.loadMainData {
                        populateViews()
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Shared by every instance of the fragment. populateViews sets it to true, and onCancel
         * sets it to false.
         */
        var sheetOpen = false

        /**
         * Holds the isCheck value from the most recent showNfcPrompt call.
         */
        var nfcAdapterEnabled = false

        /** The main screen's names for the two flags above. */
        val isShowing: Boolean get() = sheetOpen
        val shouldSyncOnScan: Boolean get() = nfcAdapterEnabled

        /**
         * A null scaleY falls back to 1.
         */
        fun setGroupScale(group: ViewGroup, scaleX: Float, scaleY: Float?) {
            group.scaleX = scaleX
            group.scaleY = scaleY ?: 1f
        }

        /**
         * Sets both axes back to 1.
         */
        fun resetGroupScale(fragment: PrineLinFragment, group: ViewGroup) {
            setGroupScale(group, 1f, null)
        }
    }

}
