/*
 * Shows the tracking steps of one order and reacts to the user through click handlers. onCreate
 * reads the order, store and city ids and names from the intent and subscribes four
 * TrackOrderStateObserver kinds to the view model's LiveData. It then wires the step list, which
 * is a MixedListAdapter over statusItems, and the click listeners, and last calls loadOrder to
 * fetch the order. Progress is shown by making nameInput visible and hidden by hideProgress.
 * markStepsCompleted rewrites the steps' enabled and selected flags, and resetProducts empties the
 * product list.
 */
package eu.garlatra.customer.views.activities.trackOrder

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewActivity
import app.databinding.CheckoutBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.LiveOrderDetails
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.customviews.ToolbarBack
import app.ui.adapters.MixedListAdapter
import app.ui.adapters.OrderProductAdapter
import app.message.NamedToggles
import app.result.ActivityResultHandler
import app.trackorder.TrackOrderClickListener
import app.trackorder.TrackOrderStateObserver
import app.trackorder.TrackOrderViewModel

class TrackOrderActivity : BaseViewActivity(3) {
    var binding: CheckoutBinding? = null
    val statusItems: ArrayList<NamedToggles>
    var orderId: Int? = null
    var storeId = 0
    var cityId = 0
    var storeName: String? = ""
    var cityName: String? = ""
    var useLiveUpdates = false
    val history = ArrayList<Product>()
    var trackingAdapter: MixedListAdapter? = null
    var order: LiveOrderDetails? = null
    var statusAdapter: OrderProductAdapter? = null
    val viewModel: TrackOrderViewModel by viewModels()

    var resultLauncher: ActivityResultLauncher<Intent>? = null

    var isFirstLoad = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.checkout_layout, null)
        binding = CheckoutBinding.bind(view)
        setContentView(binding!!.root)

        // A missing extra gives -1, not null, so orderId is always set after this line and
        // loadOrder then fetches id -1.
        orderId = intent.getIntExtra("tag_order_id", -1)
        storeId = intent.getIntExtra("tag_store_id", 0)
        cityId = intent.getIntExtra("tag_city_id", 0)
        storeName = intent.getStringExtra("tag_store_name")
        cityName = intent.getStringExtra("tag_city_name")

        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 24)
        )

        // The observers are property initializers, so they exist from construction even though
        // they are declared below onCreate. Passing this ties each subscription to the activity's
        // lifecycle.
        viewModel.selectionState.observe(this, orderObserver)
        viewModel.liveOrderState.observe(this, statusObserver)
        viewModel.productListState.observe(this, errorObserver)
        viewModel.productUpdateState.observe(this, loadingObserver)

        binding?.apply {
            val layoutManager = LinearLayoutManager(this@TrackOrderActivity, LinearLayoutManager.VERTICAL, false)
            (checkboxView as RecyclerView).layoutManager = layoutManager
            // The adapter gets statusItems itself, so changes made by markStepsCompleted act on
            // the very list it displays.
            trackingAdapter = MixedListAdapter(this@TrackOrderActivity, statusItems)
            (checkboxView as RecyclerView).adapter = trackingAdapter
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            (summaryLayout as ToolbarBack).setSource("Order Tracking")
        }
        binding?.apply {
            (summaryLayout as ToolbarBack).setOnBackPressListener(TrackOrderClickListener(this@TrackOrderActivity, 0))
            countryPicker.setOnClickListener(TrackOrderClickListener(this@TrackOrderActivity, 1))
            binding?.contentView?.setOnClickListener(TrackOrderClickListener(this@TrackOrderActivity, 2))
            actionView.setOnClickListener(TrackOrderClickListener(this@TrackOrderActivity, 3))
        }

        // Runs last, after trackingAdapter is assigned, because loadOrder does nothing while the
        // adapter is null.
        loadOrder()
    }

    private val orderObserver = TrackOrderStateObserver(this, 0)

    private val errorObserver = TrackOrderStateObserver(this, 1)

    private val loadingObserver = TrackOrderStateObserver(this, 2)

    private val statusObserver = TrackOrderStateObserver(this, 3)

    fun loadOrder() {
        if (trackingAdapter != null) {
            showProgress()
            orderId?.apply {
                viewModel.fetchOrderById(this)
            }
        }
    }

    fun refreshTracking() {
        showProgress()
        // With live updates the progress indicator stays visible while the view model fetches
        // tracking, and orderId must be non-null for the !!. Otherwise the indicator is hidden at
        // once and buttonLayout is removed from the layout.
        if (useLiveUpdates) {
            viewModel.getOrderTracking(orderId!!)
        } else {
            hideProgress()
            binding?.buttonLayout?.visibility = View.GONE
        }
    }

    fun showProgress() {
        binding?.nameInput?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding?.nameInput?.visibility = View.GONE
    }

    init {
        // Runs in the constructor, in declaration order, so statusItems exists before onCreate
        // uses it.
        statusItems = ArrayList()
    }

    // Enables every step up to [status], selects [status] itself and disables the steps after it
    fun markStepsCompleted(status: Int) {
        // With five steps and status 2, steps 0 to 2 are enabled, step 2 is selected, and steps 3
        // and 4 are disabled. A status of -1 skips this loop and disables every step, lower values
        // index below zero and throw, and a status at or past statusItems.size throws
        // IndexOutOfBoundsException. This method never clears isSelected, so a step selected by an
        // earlier call keeps that flag.
        if (status >= 0) {
            for (i in 0..status) {
                statusItems[i].isEnabled = true
                if (i == status) statusItems[i].isSelected = true
            }
        }
        for (i in status + 1 until statusItems.size) {
            statusItems[i].isEnabled = false
        }
    }

    // The order's products and their list under the names ActivityResultHandler 24 reads.
    val mProducts get() = history
    val mAdapter get() = statusAdapter

    /** After products were added to the order elsewhere: the list is refilled by the reload. */
    fun resetProducts() {
        // Clears history in place, which is the same list mProducts returns, and tells the adapter
        // to redraw if it is set.
        history.clear()
        statusAdapter?.notifyDataSetChanged()
    }

    /** The order's support chat (the screen's chat button, TrackOrderClickListener's last kind). */
    fun openChat() = TrackOrderClickListener(this, 3).onClick(null)

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
