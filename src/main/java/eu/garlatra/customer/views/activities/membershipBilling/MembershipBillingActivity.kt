/*
 * Shows the list produced by BillingViewModel in a vertical RecyclerView. onCreate builds the
 * binding from two required child views, makes the toolbar's back action finish the activity and
 * attaches a MixedListAdapter over the activity's items list. It then shows loading and asks the
 * view model to refresh. Each emission of mutableState reaches observer, which replaces the
 * contents of that list and tells the adapter to redraw.
 */
package eu.garlatra.customer.views.activities.membershipBilling

import app.ui.adapters.MixedListAdapter
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewActivity
import billing.BillingViewModel
import androidx.viewbinding.ViewBindings
import app.databinding.ConditionalLayoutBinding
import eu.garlatra.customer.views.customviews.ActionToolbar

class MembershipBillingActivity : BaseViewActivity(27) {

    private var binding: ConditionalLayoutBinding? = null
    private val viewModel: BillingViewModel by viewModels()
    private var adapter: MixedListAdapter? = null
    /**
     * Assigned once in onCreate and handed to the adapter; observer only clears and refills it and
     * never reassigns it, so the adapter keeps the same reference.
     */
    private lateinit var items: ArrayList<Any?>

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558460, null, false)
        // Resolve the layout's child views; the first missing one aborts with its resource name.
        var missingId = 2131364071
        val recycler = ViewBindings.findChildViewById(view, missingId) as RecyclerView?
        if (recycler != null) {
            missingId = 2131364371
            val actionToolbar = ViewBindings.findChildViewById(view, missingId) as ActionToolbar?
            if (actionToolbar != null) {
                val newBinding = ConditionalLayoutBinding(view as RelativeLayout, recycler, actionToolbar, 4)
                binding = newBinding
                setContentView(newBinding.root)

                binding?.apply {
                    // Registering before items is assigned works because LiveData delivers to a
                    // lifecycle-bound observer only once the activity is at least started, so
                    // observer can't reach the lateinit items while onCreate is still running.
                    viewModel.mutableState.observe(this@MembershipBillingActivity, observer)
                    val toolbarView = toolbar as ActionToolbar
                    toolbarView.hideBasket()
                    toolbarView.setOnBackPressListener { finish() }
                    items = arrayListOf()
                    adapter = MixedListAdapter(items, this@MembershipBillingActivity)
                    (recyclerView as RecyclerView).apply {
                        layoutManager = LinearLayoutManager(
                            this@MembershipBillingActivity,
                            RecyclerView.VERTICAL,
                            false
                        )
                        adapter = this@MembershipBillingActivity.adapter
                    }
                }
                showLoading()
                viewModel.refreshBillingList()
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * This is declared below onCreate but initialized during construction, so it already exists
     * when onCreate registers it. A null emission leaves the list empty. notifyDataSetChanged
     * redraws every row because no per-item diff is computed.
     */
    private val observer = Observer<List<Any>?> { billingList ->
        items.clear()

        billingList?.let {
            items.addAll(it)
        }

        adapter?.notifyDataSetChanged()
    }
}
