/*
 * Lists the user's saved addresses and lets them be edited, deleted, made primary or added, then
 * hands the outcome back to the screen that opened it. onCreate must run first. It builds the view
 * binding, registers the result launcher, reads the incoming extras, attaches three
 * AddressesObserver instances to the view model's LiveData and gives numbered
 * AddressActionCallback and AddressClickListener handlers to the adapter and buttons. It then
 * calls reloadAddresses. Fetches run on an IO coroutine in the view model's repository and report
 * through an AddressResultHandler, whose int selects the kind of result.
 */
package eu.garlatra.customer.views.activities.accountAddress

import app.ui.adapters.AddressListAdapter
import addresslist.AddressActionCallback
import accountaddress.callbacks.AddressClickListener
import qc.DeliveredItem
import addresslist.AddressResultHandler
import accountaddress.callbacks.AddressViewModel
import accountaddress.callbacks.AddressesObserver
import app.analytics2.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.backpress.BackPressHandler
import base.BaseViewActivity
import app.databinding.ToolbarSwitchBinding
import config.AppFlavor
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.customviews.ActionToolbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.result.ActivityResultHandler
import app.observers.ViewUtils

class AccountAddressesActivity : BaseViewActivity(1) {
    var binding: ToolbarSwitchBinding? = null
    internal var adapter: AddressListAdapter? = null
    var address: Address? = null
    var isEditMode: Boolean = false
    var isDirty: Boolean = false
    var isRefreshing: Boolean = false
    var pageNumber: Int = 0
    /**
     * Stays false unless the intent carries address_change_deep_link, in which case it takes that
     * extra's value, defaulting to false.
     */
    var isAddressChangeDeepLink: Boolean? = false
    var isDeliverHere: Boolean = false
    var hasPendingResult: Boolean = false
    /** Set when an address was returned to checkout. */
    var addressReturned: Boolean = false
    var mIsPrimaryAddressChanged: Boolean = false
    var mIsDeliveryAddressChanged: Boolean = false
    var mDeliveryAddress: Address? = null
    /**
     * Null until onCreate registers it, so editAddress launches nothing before then; results from
     * the add/edit screen go to ActivityResultHandler kind 8.
     */
    var addressLauncher: ActivityResultLauncher<Intent>? = null

    val viewModel: AddressViewModel by ViewModelLazy(AddressViewModel::class, {
        viewModelStore
    }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })
    /**
     * The same list instance is handed to the adapter in onCreate, so when reloadAddresses clears
     * it, the adapter's data is emptied too; swapping in a new list would leave the adapter on the
     * old one.
     */
    val addresses: ArrayList<DeliveredItem> = ArrayList()
    /**
     * The three observers differ only by their int kind; onCreate attaches kind 0 to actionState,
     * 1 to addressesState and 2 to promotionsState.
     */
    val pageObserver = AddressesObserver(this, 0)
    val errorObserver = AddressesObserver(this, 1)
    val finishObserver = AddressesObserver(this, 2)

    companion object {
        @JvmStatic
        fun logEvent(message: String?) {
            // Tracks the message only for the "Quanomex" flavor; any other flavor drops it.
            if (AppFlavor.getFlavor() == "Quanomex") {
                AnalyticsTracker.track(message)
            }
        }

        @JvmStatic
        fun loadAddress(activity: AccountAddressesActivity, addressId: Int?) {
            if (addressId != null) {
                activity.showLoading()
                val viewModel = activity.viewModel
                val intValue: Int = addressId
                val onResult = AddressResultHandler(viewModel, 0)
                val repository = viewModel.repository
                repository.job = CoroutineScope(Dispatchers.IO).launch {
                    repository.fetchAddress(intValue, onResult)
                }
            }
        }
    }

    /**
     * The deliver-here flag is put only when true, and onCreate tests for the key rather than its
     * value, so leaving the key out is what means false. Nothing is launched if addressLauncher is
     * still null.
     */
    fun editAddress(address2: Address?) {
        val intent = Intent(this, AddressAddActivity::class.java)
        val extras = Bundle()
        if (this.isDeliverHere) {
            extras.putBoolean("tag_is_deliver_here", true)
        }
        extras.putSerializable("tag_address", address2)
        extras.putString("tag_address_opened_from_page", "AddressList")
        intent.putExtras(extras)
        val it = this.addressLauncher
        if (it != null) {
            it.launch(intent, null)
        }
    }

    /** The address list's view model, as the address screen's result handler reads it. */
    val mQuanomexHomeViewModel: Lazy<AddressViewModel>
        get() = lazyOf(viewModel)

    /** Returns what changed on the address screen to the caller and closes the list. */
    fun setResultAndFinish() {
        // The activity's own incoming intent is reused as the result, so extras it arrived with go
        // back too; when mDeliveryAddress is null, any tag_address the caller sent is returned as
        // it came.
        val data = intent
        data.putExtra("tag_is_primary_changed", mIsPrimaryAddressChanged)
        data.putExtra("tag_is_delivery_changed", mIsDeliveryAddressChanged)
        mDeliveryAddress?.let { data.putExtra("tag_address", it) }
        setResult(2, data)
        finish()
    }

    /**
     * Clears the shared list and resets pageNumber to 0 before starting the fetch, so nothing from
     * an earlier load remains; the result goes to AddressResultHandler kind 3.
     */
    fun reloadAddresses() {
        this.addresses.clear()
        this.pageNumber = 0
        showLoading()
        val viewModel2 = this.viewModel
        val onResult = AddressResultHandler(viewModel2, 3)
        val repository = viewModel2.repository
        repository.job = CoroutineScope(Dispatchers.IO).launch {
            repository.fetchAddresses(onResult)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = layoutInflater.inflate(R.layout.toolbar_switch, null, false)
        // i2 always holds the id being looked up, so if feed_list is missing the checks stop with
        // i2 = R.id.feed_list and the exception names that view.
        var i2 = R.id.add_item
        val button = ViewBindings.findChildViewById<Button>(contentView, R.id.add_item)
        if (button != null) {
            i2 = R.id.container
            val containerLayout = ViewBindings.findChildViewById<LinearLayout>(contentView, R.id.container)
            if (containerLayout != null) {
                i2 = R.id.feed_list
                val feedList = ViewBindings.findChildViewById<RecyclerView>(contentView, R.id.feed_list)
                if (feedList != null) {
                    i2 = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<ActionToolbar>(contentView, R.id.toolbar)
                    if (toolbar != null) {
                        // Later code casts firstView to Button, secondView to ActionToolbar and
                        // fourthView to RecyclerView, so those fields must hold the views passed
                        // here.
                        val newBinding = ToolbarSwitchBinding(contentView as LinearLayout, button, containerLayout as Any, feedList, toolbar, 0)
                        this.binding = newBinding
                        setContentView(newBinding.root)
                        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 4))
                        // Registration is done in onCreate because the Activity Result API
                        // requires registering before the activity is started.
                        this.addressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 8))
                        val extras = intent.extras
                        if (extras != null && extras.containsKey("tag_address")) {
                            val extras2 = intent.extras
                            this.address = if (extras2 != null) ViewUtils.getSerializableCompat(extras2, "tag_address", Address::class.java) as Address? else null
                        }
                        val extras3 = intent.extras
                        // Only the key's presence counts here, so an extra set to false still
                        // turns deliver-here on.
                        this.isDeliverHere = extras3 != null && extras3.containsKey("tag_is_deliver_here")
                        val extras4 = intent.extras
                        if (extras4 != null && extras4.containsKey("address_change_deep_link")) {
                            val extras5 = intent.extras
                            this.isAddressChangeDeepLink = if (extras5 != null) extras5.getBoolean("address_change_deep_link", false) else null
                        }
                        val list = this.addresses
                        this.adapter = AddressListAdapter(this.pageNumber, this, list)
                        val currentBinding = binding
                        if (currentBinding != null) {
                            val f1 = currentBinding.fourthView as RecyclerView
                            f1.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                            f1.adapter = adapter
                            (currentBinding.secondView as ActionToolbar).hideBasket()
                        }
                        val viewModel2 = viewModel
                        // With the activity as owner, changes are delivered only while it is at
                        // least started, and the observers are dropped on destroy.
                        viewModel2.actionState.observe(this, pageObserver)
                        viewModel2.addressesState.observe(this, errorObserver)
                        viewModel2.promotionsState.observe(this, finishObserver)
                        val listenerBinding = binding
                        if (listenerBinding != null) {
                            (listenerBinding.secondView as ActionToolbar).setOnBackPressListener(AddressClickListener(this, 0))
                            (listenerBinding.firstView as Button).setOnClickListener(AddressClickListener(this, 1))
                        }
                        // Each adapter callback gets its own handler instance
                        adapter?.editListener = AddressActionCallback(this, 0)
                        adapter?.deleteListener = AddressActionCallback(this, 1)
                        adapter?.primaryListener = AddressActionCallback(this, 2)
                        reloadAddresses()
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(i2))
    }
}
