/*
 * Shows a scrollable list of store leaflets. onCreate binds the layout, subscribes the observer to
 * the view model's result, wires the back and pull-to-refresh listeners, logs one analytics event,
 * shows the loading indicator and asks the view model for the store. The answer arrives in
 * onLeaflets, which refills the shared leaflets list and attaches a fresh adapter on success, or
 * passes the error code, message and details to handleError.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexStoreLeaflets

import app.dispatch3.LinkListener
import base.BaseViewActivity
import app.adapters.ClickHandler
import app.analytics2.AnalyticsTracker
import app.databinding.ActivityStoreLeafletsBinding as ToolbarSwitchBinding
import app.observers.ResultObserver
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject
import store.viewmodel.StoreViewModel
import store.viewmodel.ImageClickCallback
import app.result.ApiResult
import app.ui.adapters.MultiTypeAdapter
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StoreLeaflet

class StoreLeafletsActivity : BaseViewActivity(17) {

    /**
     * Null until onCreate inflates it; every later use goes through safe calls.
     */
    var binding: ToolbarSwitchBinding? = null
    val viewModel: StoreViewModel by viewModels()
    val leaflets = ArrayList<Any>()
    val observer = ResultObserver(this, 6)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarSwitchBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Subscribed before requestStore at the end of onCreate and tied to this activity's
        // lifecycle.
        viewModel.result.observe(this, observer)

        binding?.fourth?.setOnBackPressListener(ClickHandler(this, 23))
        binding?.second?.setOnRefreshListener(LinkListener(this, 29))
        // third is a RecyclerView; this layout manager stacks the leaflets in one vertical column.
        binding?.third?.layoutManager = LinearLayoutManager(this)
        AnalyticsTracker.sendEvent(JSONObject(), "Store Leaflet (views)")
        // Stays visible until onLeaflets receives SUCCESS or ERROR; any other status leaves it
        // showing.
        showLoading()
        viewModel.requestStore()
    }

    /** The leaflets' answer (ResultObserver 6): the list, or the error; the refresh ends either way. */
    fun onLeaflets(result: ApiResult<*>) {
        // Cleared before the status check, so the refresh spinner stops for every status,
        // including those that fall through to else.
        binding?.second?.isRefreshing = false
        when (result.status) {
            Status.SUCCESS -> {
                dismissLoading()
                // Clearing first makes a refresh replace the list instead of appending to it: 3
                // leaflets, then a refresh that returns 2, shows 2 rather than 5.
                leaflets.clear()
                (result.data as List<*>?)?.let { leaflets.addAll(it.filterNotNull()) }
                @Suppress("UNCHECKED_CAST")
                binding?.third?.adapter = MultiTypeAdapter(this, leaflets as ArrayList<StoreLeaflet>, ImageClickCallback(this))
            }
            Status.ERROR -> {
                dismissLoading()
                handleError(result.code, result.message, result.details)
            }
            else -> {}
        }
    }
}
