/*
 * Shows the items of one order in a list, with a back control and an action button above it.
 * onCreate inflates the layout and binds the four views it needs, or stops with an error. It then
 * reads the order id from the intent and subscribes two observers to the view model's orderResult
 * and actionResult. Next it attaches a MultiViewAdapter over the shared items list, shows loading
 * and starts the order fetch on the IO dispatcher. The view model comes from a ViewModelLazy built
 * at construction, so it is only resolved the first time onCreate reads its value.
 */
package eu.garlatra.customer.views.activities.reAddOrder

import kotlinx.coroutines.CoroutineScope
import app.ui.adapters.MultiViewAdapter
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.injection.ActivityInjectionBase
import app.dispatch.DispatcherProvider as CoroutineDispatchers
import app.databinding.ToolbarSwitchBinding
import launcher.CoroutineLauncher
import app.reorder.ui.ActivityExtrasSupplier
import app.reorder.ui.OrderStateUpdater
import app.reorder.ui.ReAddOrderClickListener
import app.reorder.ui.ReAddOrderObserver
import app.reorder.ui.ReAddOrderViewModel
import app.coroutines.FetchItemAndDispatch
import app.productdetails.listeners.ActivityViewModelLambda
import androidx.viewbinding.ViewBindings
import java.util.ArrayList

class ReAddOrderActivity : ActivityInjectionBase(3) {

    /**
     * Null until onCreate has bound every required view; later steps read it into a local and
     * null-check it.
     */
    @JvmField
    var binding: ToolbarSwitchBinding? = null

    /**
     * Read from the "tag_order_id" extra, so it stays 0 when the intent has no such extra.
     */
    @JvmField
    var orderId: Int = 0

    @JvmField
    var itemsAdapter: MultiViewAdapter? = null

    @JvmField
    val viewModelLazy: ViewModelLazy<ReAddOrderViewModel>

    /**
     * Only the lazy holder is built here; the view model is created or retrieved on the first read
     * of viewModelLazy.value, which happens inside onCreate after setContentView.
     */
    init {
        val factoryProducer = ActivityViewModelLambda<ViewModelProvider.Factory>(this, 4) as () -> ViewModelProvider.Factory
        viewModelLazy = ViewModelLazy(
            ReAddOrderViewModel::class,
            ActivityViewModelLambda<ViewModelStore>(this, 5) as () -> ViewModelStore,
            factoryProducer,
            ActivityExtrasSupplier(this, 0)
        )
    }

    val viewModel: ReAddOrderViewModel
        get() = viewModelLazy.value

    /**
     * The same list instance is handed to MultiViewAdapter in onCreate, so the adapter shows
     * whatever this list holds.
     */
    @JvmField
    val items = ArrayList<Any?>()

    /**
     * Observer 0 is attached to orderResult and observer 1 to actionResult in onCreate.
     */
    @JvmField
    val itemsObserver = ReAddOrderObserver(this, 0)

    @JvmField
    val totalObserver = ReAddOrderObserver(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The root is inflated without a parent and cast to LinearLayout when the binding is
        // built, so the layout's root must be a LinearLayout.
        val view = layoutInflater.inflate(2131558467, null, false)
        // id always holds the view being looked up, so a failed lookup leaves it on the missing
        // view. For example, if the back button is found but the action button is not, the error
        // names the action button.
        var id = 2131362090
        val backButtonView = ViewBindings.findChildViewById(view, 2131362090) as ImageView?
        if (backButtonView != null) {
            id = 2131362391
            val actionButtonView = ViewBindings.findChildViewById(view, 2131362391) as Button?
            if (actionButtonView != null) {
                id = 2131364131
                val recyclerViewView = ViewBindings.findChildViewById(view, 2131364131) as RecyclerView?
                if (recyclerViewView != null) {
                    id = 2131364456
                    val titleView = ViewBindings.findChildViewById(view, 2131364456) as TextView?
                    if (titleView != null) {
                        val newBinding = ToolbarSwitchBinding(
                            view as LinearLayout,
                            backButtonView,
                            actionButtonView,
                            recyclerViewView,
                            titleView,
                            4
                        )
                        binding = newBinding
                        setContentView(newBinding.root)

                        orderId = intent.getIntExtra("tag_order_id", 0)

                        // Both observers use this activity as lifecycle owner, so they get updates
                        // only while it is started and are removed when it is destroyed.
                        viewModelLazy.value.orderResult.observe(this, itemsObserver)
                        viewModelLazy.value.actionResult.observe(this, totalObserver)

                        // binding was assigned just above, so this branch runs whenever the views
                        // were found.
                        val listBinding = binding
                        if (listBinding != null) {
                            val list = listBinding.recyclerView as RecyclerView
                            list.layoutManager = LinearLayoutManager(this)
                            val adapter = MultiViewAdapter(this, items)
                            itemsAdapter = adapter
                            list.adapter = adapter
                        }

                        // Loading is shown before the fetch starts, so it is visible before any
                        // result can come back.
                        showLoading()

                        // Loads the order in the background; the result is handed to the view model
                        val orderViewModel = viewModelLazy.value
                        val currentOrderId = orderId
                        val onResult = OrderStateUpdater(orderViewModel, 0)
                        val apiClient = orderViewModel.apiClient
                        // The scope is created here with only the IO dispatcher, not the
                        // activity's lifecycle scope; the returned job is kept on apiClient.job.
                        apiClient.job = CoroutineLauncher.launch(
                            CoroutineScope(CoroutineDispatchers.ioDispatcher),
                            null,
                            null,
                            FetchItemAndDispatch(apiClient, currentOrderId, onResult, null),
                            3
                        )

                        val clickBinding = binding
                        if (clickBinding != null) {
                            (clickBinding.backButton as ImageView).setOnClickListener(ReAddOrderClickListener(this, 0))
                            (clickBinding.actionButton as Button).setOnClickListener(ReAddOrderClickListener(this, 1))
                        }
                        // Returning here is the only way to skip the error below, so every
                        // required view must have been found.
                        return
                    }
                }
            }
        }
        // getResourceName turns the failed id into its resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }
}
