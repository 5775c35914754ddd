/*
 * Shows the basket of an existing order as a list, with a toolbar and a button that the
 * disable_add_items extra can disable. onCreate builds the view binding by hand and reads the
 * order, store and city values from the launching intent. It then attaches four CartObserver
 * instances to the CartViewModel results, wires the RecyclerView and adapter, and ends by calling
 * reloadOrderCart. The three lists are shared state: items is handed to the adapter, and the
 * observers reach all three through the getter aliases. reloadOrderCart only empties the lists and
 * fires the request, so new rows arrive through the observers.
 */
package eu.garlatra.customer.views.activities.existingOrderCart

import app.ui.adapters.ProductListAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z_2
import androidx.viewbinding.ViewBindings
import app.backpress.BackPressHandler
import ui.cart.CartClickListener
import ui.cart.CartObserver
import ui.cart.CartViewModel
import cart.HomeClickListener2
import config.AppFlavor
import base.BaseViewActivity
import app.databinding.ToolbarSwitchBinding
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.views.customviews.ActionToolbar
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as e_2

class ExistingOrderCartActivity : BaseViewActivity(23) {

    var binding: ToolbarSwitchBinding? = null
    val items = ArrayList<Any>()
    val unavailableItems = ArrayList<Any>()
    val loadedItems = ArrayList<Any>()
    /**
     * Stays -1 when the intent has no order_id, and reloadOrderCart then requests the basket for
     * -1.
     */
    var orderId = -1
    var branchId = -1
    /**
     * Replaced in onCreate by Bundle.getInt, which yields 0 for a missing key, so the value is 0
     * either way when tag_store_id is absent.
     */
    var storeId = DEFAULT_VALUE
    var storeName: String? = ""
    var cityName: String? = ""
    var cityId = DEFAULT_VALUE
    /**
     * Copied into the adapter and used to disable the button, so both must be set after the intent
     * is read.
     */
    var disableAddItems = false
    val productsNotify = ProductsNotify()
    var adapter: ProductListAdapter? = null
    /**
     * Starts as null and is exposed to the observers as removedPosition.
     */
    var selectedId: Int? = null
    // CartObserver reads the lists and the removed row under these names
    val cartItems get() = items
    val extraItemList get() = unavailableItems
    val productList get() = loadedItems
    val removedPosition get() = selectedId
    /**
     * Each instance is attached to a different view model LiveData in onCreate.
     */
    val cartObserver = CartObserver(this, 0)
    val summaryObserver = CartObserver(this, 1)
    val loadingObserver = CartObserver(this, 2)
    val errorObserver = CartObserver(this, 3)
    /**
     * The JVM getter is renamed so it does not clash in signature with the public getViewModel()
     * declared at the end of the class.
     */
    @get:JvmName("viewModelProperty")
    private val viewModel: CartViewModel by viewModels()
    var resultLauncher: ActivityResultLauncher<Intent>? = null

    companion object {

        const val DEFAULT_VALUE = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Inflated with no parent; setContentView attaches the root later.
        val view = layoutInflater.inflate(2131558451, null, false)
        // Each lookup throws a NullPointerException naming the missing id, so a layout without any
        // of these views fails during creation.
        val button = ViewBindings.findChildViewById<Button>(view, 2131362005)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362005))
        val titleView = ViewBindings.findChildViewById<TextView>(view, 2131363239)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363239))
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131364078)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364078))
        val toolbar = ViewBindings.findChildViewById<ActionToolbar>(view, 2131364394)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364394))

        // Arguments are positional, and later code casts firstView to Button, secondView to
        // ActionToolbar and fourthView to RecyclerView, so this order must match those casts.
        binding = ToolbarSwitchBinding(view as LinearLayout, button, titleView as Any, recyclerView, toolbar, 2)

        setContentView(binding!!.linearRoot)

        // Registered in onCreate because a launcher has to be registered before the activity
        // starts; the returned data Intent is passed to the adapter together with its items.
        resultLauncher = registerForActivityResult(e_2(), ActivityResultCallback {

            adapter?.findItemFromResult(it.data, adapter?.items, "")

        })

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 20))

        if (intent != null){

            orderId = intent.getIntExtra("order_id", -1)

            disableAddItems = intent.getBooleanExtra("disable_add_items", false)

        }

        // getInt yields 0 and getString yields null when a key is absent.
        storeId = intent.extras!!.getInt("tag_store_id")
        storeName = intent.extras!!.getString("tag_store_name")
        cityName = intent.extras!!.getString("tag_city_name")
        cityId = intent.extras!!.getInt("tag_city_id")

        // Attached before reloadOrderCart runs at the end of onCreate, and tied to this activity's
        // lifecycle, so updates stop when it is destroyed.
        viewModel.removeItemResult.observe(this, cartObserver)
        viewModel.updateCountResult.observe(this, summaryObserver)
        viewModel.basketResult.observe(this, loadingObserver)
        viewModel.addItemResult.observe(this, errorObserver)

        (binding?.secondView as ActionToolbar?)?.hideBasket()
        (binding?.fourthView as RecyclerView?)?.layoutManager = LinearLayoutManager(this)
        // Built only after the intent has been read, so it receives the real store and city values
        // rather than the field defaults.
        adapter = ProductListAdapter(this, items, storeId, cityId, storeName.toString(), cityName.toString())

        adapter?.disableAddItems = disableAddItems
        (binding?.fourthView as RecyclerView?)?.adapter = adapter

        (binding?.firstView as Button?)?.isEnabled = !disableAddItems

        (binding?.fourthView as RecyclerView?)?.setOnScrollListener(z_2(this, 1))

        (binding?.secondView as ActionToolbar?)?.setMenuClickListener(CartClickListener(this, 0))
        (binding?.firstView as Button?)?.setOnClickListener(CartClickListener(this, 1))

        adapter?.onItemAction = HomeClickListener2(this)

        // The Woodies flavor hides the button
        if (AppFlavor.getFlavor() == "Woodies") {

            (binding?.firstView as Button?)?.visibility = View.GONE

        }

        reloadOrderCart()


    }

    /*
    * Clears the current lists and requests the order's basket again.
    * */

    fun reloadOrderCart() {

        // All three lists are emptied, so rows from an earlier load are not mixed with the new
        // basket.
        items.clear()
        loadedItems.clear()
        unavailableItems.clear()

        showLoading()

        viewModel.getBasket(orderId)


    }

    /**
     * Gives outside callers access to the view model, whose property is private.
     */
    fun getViewModel() = viewModel





}
