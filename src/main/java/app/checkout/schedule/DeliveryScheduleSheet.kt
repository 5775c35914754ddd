/*
 * Lets the user pick a delivery date from a horizontal strip and then a time for that date, inside
 * a bottom sheet dialog. onAttach must run first to bind the host activity and its
 * BottomSheetListener. onCreateView then builds the binding by hand, and onViewCreated reads every
 * argument, wires both lists and starts the first time fetch. Fetch results travel from the view
 * model's use cases through ViewModelSetterLambda into one of five states, and each state is
 * watched by one of the ScheduleObserver fields held here. Closing the sheet while isClosing is
 * false sends a close analytics event and, when no time was chosen, tells the host.
 */
package app.checkout.schedule

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.adapters.SelectionAdapter
import app.base.BaseActivity
import app.databinding.SheetDeliveryScheduleBinding
import app.ui.adapters.TimeSlotAdapter
import app.ui.listeners.CheckedChangeListener
import app.callbacks.SelectionCallback
import app.analytics2.AnalyticsTracker
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.CheckoutInfo
import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.domain.models.StoreDetails
import eu.garlatra.customer.domain.models.TimeData
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.TouchEventInterceptorLayout
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.json.JSONException
import org.json.JSONObject
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.roundToInt
import app.observers.ViewUtils
import androidx.core.text.HtmlCompat as HtmlFormatter

class DeliveryScheduleSheet : BottomSheetDialogFragment() {
    @kotlin.jvm.JvmField
    var binding: SheetDeliveryScheduleBinding? = null
    /**
     * Assigned in onAttach by casting the context, so a host that is not a BaseActivity fails
     * there with a ClassCastException.
     */
    lateinit var mActivity: BaseActivity
    /**
     * Read from the arguments in onViewCreated and passed to every time fetch.
     */
    var branchId = 0
    var addressId = 0
    /**
     * Filled from the arguments in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mScheduleDates: ArrayList<DeliverySlot>
    var couponIds: List<Int>? = null
    var tipPercent: String? = null
    var tipIsCustom = false
    var amplitudeDetails: AmplitudeDetails? = null
    var storeDetails: StoreDetails? = null
    var checkoutInfo: CheckoutInfo? = null
    /**
     * Starts as the slot passed in the arguments. onViewCreated swaps it for the list entry with
     * the same deliveryDate when one exists.
     */
    var selectedSlot: DeliverySlot? = null
    /**
     * Stays null until a time is chosen. If it is still null when the view is destroyed,
     * onDestroyView calls onScheduleSheetClosed.
     */
    var selectedTime: TimeData? = null
    /**
     * Pixel height from which onViewCreated derives the sheet's peek and max heights.
     */
    var sheetHeight = 0
    /**
     * When true, onDestroyView skips both the close analytics event and the host callback.
     */
    var isClosing = false
    /**
     * Sent as IsThereSlots in the close analytics event.
     */
    var hasSlots = false
    var sheetListener: BottomSheetListener? = null
    /**
     * Defaults to -1 when the argument is absent.
     */
    var selectedAddressId = -1
    /**
     * Read from the arguments. It is only ever cleared by updateEarlyDelivery, and when true it
     * makes showDescription tick the box.
     */
    var allowEarlyDelivery = false
    /** The same flag under the name the early delivery checkbox's listener (CheckedChangeListener 4) sets. */
    var isCheckboxChecked by this::allowEarlyDelivery
    var selectedPosition = -1
    /**
     * Index of selectedSlot in mScheduleDates, or -1 when no date matches. It is handed to the
     * date adapter as its highlighted position.
     */
    var selectedDateIndex = -1
    var dateAdapter: SelectionAdapter? = null
    var timeAdapter: TimeSlotAdapter? = null
    // The host screen's view model factory builds it (the sheet's own default factory knows no app view model)
    private val viewModelDelegate = viewModels<DeliveryScheduleViewModel>(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * Registered on slotsState, which fetchTimes fills through ViewModelSetterLambda index 3.
     */
    @JvmField
    val timeSlotsObserver = ScheduleObserver(this, 0)

    /**
     * Registered on descriptionState, which the view model's event call fills.
     */
    @JvmField
    val priceObserver = ScheduleObserver(this, 1)

    /**
     * Registered on loadingState, which the view model's store call fills.
     */
    @JvmField
    val errorObserver = ScheduleObserver(this, 2)

    /**
     * Registered on priceState, where the view model's confirm call delivers its result.
     */
    @JvmField
    val scheduleObserver = ScheduleObserver(this, 3)

    /**
     * Registered on timeState.
     */
    @JvmField
    val loadingObserver = ScheduleObserver(this, 4)

    /**
     * Counterpart to the spinner that fetchTimes shows before each request.
     */
    fun hideProgress() {
        binding!!.slotLoading.setVisibility(8)
    }

    /**
     * A null description hides the description block; otherwise the string is rendered as HTML.
     * The box is only ever ticked here, never unticked, so a false flag leaves its current state
     * as it was.
     */
    fun showDescription(str: String?) {
        if (str != null) {
            binding!!.descriptionLayout.setVisibility(0)
            binding!!.descriptionTv.setText(HtmlFormatter.fromHtml(str, 0))
        } else {
            binding!!.descriptionLayout.setVisibility(8)
        }
        if (allowEarlyDelivery) {
            binding!!.earlyDeliveryCheckBox.getCheckbox().setChecked(true)
        }
    }

    fun fetchTimes(str: String?) {
        binding!!.slotLoading.setVisibility(0)
        val deliveryScheduleViewModel = getViewModel()
        // The result lands in slotsState through setter index 3, so it reaches timeSlotsObserver.
        // A null date is passed through unchanged.
        deliveryScheduleViewModel.checkoutUseCase.fetchDeliveryTimes(branchId, str, addressId, couponIds, ViewModelSetterLambda(deliveryScheduleViewModel, 3))
    }

    /**
     * A null timeData, or one whose early delivery text is null or empty, resets the flag to false
     * and unticks the box. Otherwise the box shows the text as HTML and gets a fresh listener on
     * every call.
     */
    fun updateEarlyDelivery(timeData: TimeData?) {
        val allowEarlyDeliveryText = timeData?.allowEarlyDeliveryText
        if (allowEarlyDeliveryText == null || allowEarlyDeliveryText.isEmpty()) {
            binding!!.earlyDeliveryCheckBox.setVisibility(8)
            binding!!.dividerView.setVisibility(0)
            allowEarlyDelivery = false
            binding!!.earlyDeliveryCheckBox.getCheckbox().setChecked(false)
            return
        }
        binding!!.earlyDeliveryCheckBox.setVisibility(0)
        binding!!.earlyDeliveryCheckBox.getTextView().setText(Html.fromHtml(timeData!!.allowEarlyDeliveryText))
        binding!!.earlyDeliveryCheckBox.getCheckbox().setOnCheckedChangeListener(CheckedChangeListener(this, 4))
        binding!!.dividerView.setVisibility(8)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as BaseActivity
        try {
            // Only this second cast is rewrapped with a message naming the context. The
            // BaseActivity cast above throws its own ClassCastException.
            sheetListener = context as BottomSheetListener
        } catch (unused: ClassCastException) {
            throw ClassCastException("$context need to implement BottomSheetListener interface.")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val inflate = inflater.inflate(2131558610, viewGroup, false)
        // missingId always holds the id currently being looked up. The lookups run in a fixed
        // order and the nesting stops at the first null, so the exception at the end names exactly
        // the first missing view.
        var missingId = 2131362091
        val backButton = ViewBindings.findChildViewById(inflate, 2131362091) as Button?
        if (backButton != null) {
            missingId = 2131362092
            val backButtonImg = ViewBindings.findChildViewById(inflate, 2131362092) as ImageView?
            if (backButtonImg != null) {
                // The root itself is cast rather than looked up. It fills both the root slot and a
                // second CoordinatorLayout slot of the binding.
                val coordinatorLayout = inflate as CoordinatorLayout
                missingId = 2131362642
                val couRl = ViewBindings.findChildViewById(inflate, 2131362642) as RelativeLayout?
                if (couRl != null) {
                    missingId = 2131363338
                    val deliveryScheduleTv = ViewBindings.findChildViewById(inflate, 2131363338) as TextView?
                    if (deliveryScheduleTv != null) {
                        missingId = 2131363339
                        val deliveryScheduleTv1 = ViewBindings.findChildViewById(inflate, 2131363339) as TextView?
                        if (deliveryScheduleTv1 != null) {
                            missingId = 2131363557
                            val doneBtn = ViewBindings.findChildViewById(inflate, 2131363557) as TextView?
                            if (doneBtn != null) {
                                missingId = 2131363656
                                val earlyDeliveryCheckBox = ViewBindings.findChildViewById(inflate, 2131363656) as CustomCheckbox?
                                if (earlyDeliveryCheckBox != null) {
                                    missingId = 2131363670
                                    val orderTypeLl = ViewBindings.findChildViewById(inflate, 2131363670) as LinearLayout?
                                    if (orderTypeLl != null) {
                                        missingId = 2131363671
                                        val orderTypeSec = ViewBindings.findChildViewById(inflate, 2131363671) as LinearLayout?
                                        if (orderTypeSec != null) {
                                            missingId = 2131363672
                                            val orderNoteLl = ViewBindings.findChildViewById(inflate, 2131363672) as LinearLayout?
                                            if (orderNoteLl != null) {
                                                missingId = 2131363673
                                                val ptContainer = ViewBindings.findChildViewById(inflate, 2131363673) as LinearLayout?
                                                if (ptContainer != null) {
                                                    missingId = 2131363736
                                                    val rstStoreCouponLayout = ViewBindings.findChildViewById(inflate, 2131363736) as LinearLayout?
                                                    if (rstStoreCouponLayout != null) {
                                                        missingId = 2131364049
                                                        val slotLoading = ViewBindings.findChildViewById(inflate, 2131364049) as ProgressBar?
                                                        if (slotLoading != null) {
                                                            missingId = 2131364089
                                                            val timeSlotsDateRv = ViewBindings.findChildViewById(inflate, 2131364089) as RecyclerView?
                                                            if (timeSlotsDateRv != null) {
                                                                missingId = 2131364090
                                                                val timeSlotsRv = ViewBindings.findChildViewById(inflate, 2131364090) as RecyclerView?
                                                                if (timeSlotsRv != null) {
                                                                    missingId = 2131364091
                                                                    val timeSlotsRvData = ViewBindings.findChildViewById(inflate, 2131364091) as TouchEventInterceptorLayout?
                                                                    if (timeSlotsRvData != null) {
                                                                        missingId = 2131364223
                                                                        val view4: View? = ViewBindings.findChildViewById(inflate, 2131364223)
                                                                        if (view4 != null) {
                                                                            this.binding = SheetDeliveryScheduleBinding(coordinatorLayout, backButton, backButtonImg, coordinatorLayout,
                                                                                couRl, deliveryScheduleTv, deliveryScheduleTv1, doneBtn, earlyDeliveryCheckBox,
                                                                                orderTypeLl, orderTypeSec, orderNoteLl, ptContainer, rstStoreCouponLayout,
                                                                                slotLoading, timeSlotsDateRv, timeSlotsRv, timeSlotsRvData, view4)
                                                                            return coordinatorLayout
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
        // Reached only when a lookup returned null. getResourceName turns missingId into a
        // readable resource name for the message.
        throw NullPointerException("Missing required view with ID: ${inflate.getResources().getResourceName(missingId)}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The close event and the host callback both apply only while isClosing is false.
        if (!this.isClosing) {
            val amplitudeDetails = this.amplitudeDetails
            val storeDetails = this.storeDetails
            // The event needs both details. If either is still null, no event is sent, but the
            // host callback below can still fire.
            if (amplitudeDetails != null && storeDetails != null) {
                val storeName = amplitudeDetails.storeName
                val cityName = amplitudeDetails.cityName
                val storeID = amplitudeDetails.storeID
                val cityID = amplitudeDetails.cityID
                val hasSlots = this.hasSlots
                val areaName = storeDetails.areaName
                val areaID = storeDetails.areaID
                val jSONObject = JSONObject()
                try {
                    jSONObject.put("Retailer", storeName)
                    jSONObject.put("StoreID", storeID)
                    jSONObject.put("CityID", cityID)
                    jSONObject.put("CityName", cityName)
                    jSONObject.put("Action", "Close")
                    jSONObject.put("IsThereSlots", hasSlots)
                    jSONObject.put("AreaName", areaName)
                    jSONObject.put("AreaId", areaID)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AnalyticsTracker.sendEvent(jSONObject, "Schedule Delivery")
            }
            // A chosen time means the sheet closed with a selection, so the host hears of a close
            // only when selectedTime is null.
            if (this.selectedTime == null) {
                sheetListener?.onScheduleSheetClosed()
            }
        }
    }

    override fun onViewCreated(contentView: View, bundle: Bundle?) {
        super.onViewCreated(contentView, bundle)
        val displayMetrics = requireActivity().getResources().getDisplayMetrics()
        branchId = requireArguments().getInt("arg_branch_id")
        addressId = requireArguments().getInt("arg_address_id")
        // requireArguments throws IllegalStateException when the sheet was created without
        // arguments.
        mScheduleDates = ViewUtils.getParcelableList(requireArguments(), "arg_schedule_dates", DeliverySlot::class.java) as ArrayList<DeliverySlot>
        selectedSlot = ViewUtils.getSerializableCompat(requireArguments(), "arg_selected_date", DeliverySlot::class.java) as DeliverySlot?
        selectedTime = ViewUtils.getSerializableCompat(requireArguments(), "arg_selected_time", TimeData::class.java)
        val intArray = requireArguments().getIntArray("arg_coupon_ids")
        // Null when no coupon ids were passed; fetchTimes forwards that null as it is.
        couponIds = intArray?.toList()
        tipPercent = requireArguments().getString("arg_tip_percent")
        tipIsCustom = requireArguments().getBoolean("arg_tip_is_custom", false)
        selectedAddressId = requireArguments().getInt("arg_selected_address_id", -1)
        allowEarlyDelivery = requireArguments().getBoolean("arg_allow_early_delivery", false)
        selectedPosition = requireArguments().getInt("arg_selected_position", -1)
        // A slot with a description takes 100dp off the sheet height
        sheetHeight = if (selectedSlot?.description != null) {
            // The density ratio uses integer division. For example, heightPixels 2340 and
            // densityDpi 420 give 420 / 160 = 2, so the height becomes 2340 - 200 = 2140.
            displayMetrics.heightPixels - (requireContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT * 100)
        } else {
            displayMetrics.heightPixels
        }
        binding!!
        binding!!.timeSlotsDateRv.setHasFixedSize(true)
        binding!!.timeSlotsDateRv.setLayoutManager(LinearLayoutManager(mActivity, 0, false))
        binding!!.timeSlotsDateRv.setLayoutParams(binding!!.timeSlotsDateRv.getLayoutParams())
        binding!!.timeSlotsRv.setHasFixedSize(true)
        binding!!.timeSlotsRv.setLayoutManager(LinearLayoutManager(mActivity, 1, false))
        // Each state gets its own observer, all bound to the fragment's lifecycle. The slots,
        // price, time, description and loading states go to the observers built with indexes 0, 3,
        // 4, 1 and 2.
        getViewModel().slotsState.observe(this, timeSlotsObserver)
        getViewModel().priceState.observe(this, scheduleObserver)
        getViewModel().timeState.observe(this, loadingObserver)
        getViewModel().descriptionState.observe(this, priceObserver)
        getViewModel().loadingState.observe(this, errorObserver)
        // Index 0 goes on the text back button and 1 on the image button; ScheduleClickListener
        // decides what each index does.
        val scheduleClickListener = ScheduleClickListener(this, 0)
        binding!!.backButton.setOnClickListener(scheduleClickListener)
        binding!!.backButtonImg.setOnClickListener(ScheduleClickListener(this, 1))
        if (mScheduleDates.isNotEmpty()) {
            binding!!.scheduleContent.setVisibility(0)
            dateAdapter = SelectionAdapter(mScheduleDates, mActivity)
            // Matching is done on deliveryDate. With a null selectedSlot, the comparison is
            // against null, so the first entry with a null date would match.
            val selectedIndex = mScheduleDates.indexOfFirst { it.deliveryDate == selectedSlot?.deliveryDate }
            if (selectedIndex != -1) {
                selectedSlot = mScheduleDates[selectedIndex]
            }
            // Stays -1 when nothing matched. The strip then has no highlighted date, while
            // selectedSlot keeps the value from the arguments.
            selectedDateIndex = selectedIndex
            dateAdapter?.selectedPosition = selectedDateIndex
            dateAdapter?.listener = SelectionCallback(this, 1)
            binding!!.timeSlotsDateRv.setAdapter(dateAdapter)
            showDescription(selectedSlot?.description)
            // Times load at once for the preselected date. With no selection, null is passed as
            // the date.
            fetchTimes(selectedSlot?.deliveryDate)
        } else {
            // With no dates at all, the no-slots layout replaces both lists and no fetch is made.
            binding!!.noSlotsLayout.setVisibility(0)
            binding!!.timeSlotsDateRv.setVisibility(8)
            binding!!.timeSlotsRv.setVisibility(8)
        }
        // The sheet container is the parent of this content view. BottomSheetBehavior.from throws
        // IllegalArgumentException if that view has no such behavior.
        val behavior = BottomSheetBehavior.from(contentView.getParent() as View)
        // Peek and max heights are equal, so the sheet opens at its full allowed height. With
        // sheetHeight 2140, 2140 / 1.2 = 1783.3, which rounds to 1783 pixels.
        behavior.peekHeight = (sheetHeight / 1.2).roundToInt()
        behavior.isFitToContents = false
        behavior.maxHeight = (sheetHeight / 1.2).roundToInt()
        // With skipCollapsed, a downward drag takes the sheet from expanded straight to hidden.
        behavior.skipCollapsed = true
    }

    override fun getTheme(): Int {
        // The same style resource is returned here and passed in onCreateDialog, so the fragment
        // and its dialog use one theme.
        return 2132017165
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), 2132017165)
    }

    /** The view model under the name the sheet's observer and buttons read it by. */
    val viewModel: DeliveryScheduleViewModel
        @JvmName("viewModelOfSheet") get() = getViewModel()

    /** The host activity under the name the sheet's observer and buttons read it by. */
    val activityHost: BaseActivity
        get() = mActivity

    /** Set once the chosen date has times to choose from. */
    var hasTimeSlots = false

    /** A date tapped on the strip: its description and its times are shown. */
    fun onDateSelected(deliveryDate: String?) {
        // The description comes from selectedSlot, not from deliveryDate, so selectedSlot must
        // already point at the tapped date when this runs.
        showDescription(selectedSlot?.description)
        fetchTimes(deliveryDate)
    }

    fun dismissSheet() {
        dismiss()
    }

    fun getViewModel(): DeliveryScheduleViewModel {
        // The delegate resolves on first access. Its factory producer calls requireActivity, so
        // the first call must come while the sheet is attached.
        return viewModelDelegate.value as DeliveryScheduleViewModel
    }
}

/** The name the sheet's observer and buttons take it under. */
typealias DeliverySheet = DeliveryScheduleSheet
