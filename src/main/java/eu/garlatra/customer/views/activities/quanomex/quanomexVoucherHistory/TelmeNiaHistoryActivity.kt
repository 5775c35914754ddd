/*
 * Shows a history list. onCreate inflates the layout, binds the required views into a
 * ToolbarLayoutBinding and registers the loading-state observer. It then attaches a
 * MultiTypeAdapter backed by the items list to a vertical RecyclerView and calls fetchHistory.
 * ValueClubHistoryClickListener instances are then attached to the toolbar back action and three
 * controls. showContent switches between an empty-state layout and the list with its header.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory

import app.ui.adapters.MultiTypeAdapter
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewActivity
import app.observers.ResultObserver
import app.observers.ViewUtils
import app.databinding.ToolbarLayoutBinding
import eu.garlatra.customer.views.customviews.ToolbarBack
import history.ValueClubHistoryClickListener
import history.ValueClubHistoryViewModel
import androidx.viewbinding.ViewBindings

class TelmeNiaHistoryActivity : BaseViewActivity(22) {

    /**
     * Created in onCreate over items, so it is null before then.
     */
    var adapter: MultiTypeAdapter? = null
    var binding: ToolbarLayoutBinding? = null
    /**
     * Passed to MultiTypeAdapter as its item list when the adapter is built in onCreate.
     */
    val items = arrayListOf<Any>()
    val extraItems = arrayListOf<Any>()
    val viewModel by viewModels<ValueClubHistoryViewModel>()
    val stateObserver = ResultObserver(this, 9)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558478, null, false)
        // Tracks the id being looked up at each step, so the exception after the block names the
        // first view that could not be found.
        var id = 2131362028
        // Binds each child view by id; the first missing one ends in the exception below
        run missingId@{
            val firstButton = ViewBindings.findChildViewById(view, 2131362028) as Button? ?: return@missingId
            id = 2131362029
            val firstText = ViewBindings.findChildViewById(view, 2131362029) as TextView? ?: return@missingId
            id = 2131362030
            val secondButton = ViewBindings.findChildViewById(view, 2131362030) as Button? ?: return@missingId
            id = 2131363260
            val secondText = ViewBindings.findChildViewById(view, 2131363260) as TextView? ?: return@missingId
            id = 2131363625
            val firstLayout = ViewBindings.findChildViewById(view, 2131363625) as LinearLayout? ?: return@missingId
            id = 2131363753
            val secondLayout = ViewBindings.findChildViewById(view, 2131363753) as LinearLayout? ?: return@missingId
            id = 2131363754
            val thirdLayout = ViewBindings.findChildViewById(view, 2131363754) as LinearLayout? ?: return@missingId
            id = 2131364085
            val recyclerView = ViewBindings.findChildViewById(view, 2131364085) as RecyclerView? ?: return@missingId
            id = 2131364393
            val toolbarBack = ViewBindings.findChildViewById(view, 2131364393) as ToolbarBack? ?: return@missingId

            // The inflated root is cast to LinearLayout, so the layout's root view must be one for
            // onCreate to get past this point.
            binding = ToolbarLayoutBinding(
                view as LinearLayout, firstButton, firstText, secondButton,
                secondText, firstLayout, secondLayout, thirdLayout, recyclerView, toolbarBack
            )
            setContentView(binding?.root)
            // Registered before fetchHistory is called, so loading states from that request reach
            // stateObserver while this activity's lifecycle allows.
            viewModel.loadingState.observe(this, stateObserver)
            // Built before the RecyclerView setup below, which reads this field; if it were still
            // null there the list would have no adapter.
            adapter = MultiTypeAdapter(8, this, items)
            binding?.run {
                val products = rvProducts as RecyclerView
                // Vertical and not reversed, so adapter position 0 is drawn at the top.
                products.layoutManager = LinearLayoutManager(this@TelmeNiaHistoryActivity, RecyclerView.VERTICAL, false)
                products.adapter = adapter
            }
            showLoading()
            viewModel.fetchHistory()
            // Listener integers 0 to 3 go to the toolbar back action, tvEarnMoreReward,
            // btnHomePage and btnViewOffers in that order, and the three tappable controls also
            // get ViewUtils.addClickEffect.
            binding?.run {
                (toolBackLayout as ToolbarBack).setOnBackPressListener(ValueClubHistoryClickListener(this@TelmeNiaHistoryActivity, 0))
                tvEarnMoreReward.setOnClickListener(ValueClubHistoryClickListener(this@TelmeNiaHistoryActivity, 1))
                val homePage = btnHomePage as Button
                homePage.setOnClickListener(ValueClubHistoryClickListener(this@TelmeNiaHistoryActivity, 2))
                val viewOffers = btnViewOffers as Button
                viewOffers.setOnClickListener(ValueClubHistoryClickListener(this@TelmeNiaHistoryActivity, 3))
                ViewUtils.addClickEffect(tvEarnMoreReward, homePage, viewOffers)
            }
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * isEmpty true shows the mainScrollViewId layout and hides the list and tvHistoryHeader; false
     * shows the list and header and hides that layout. llButtons is set GONE in both branches, so
     * this method never shows it.
     */
    fun showContent(isEmpty: Boolean) {
        binding?.run {
            if (isEmpty) {

                (mainScrollViewId as LinearLayout).visibility = LinearLayout.VISIBLE
                (rvProducts as RecyclerView).visibility = RecyclerView.GONE
                tvHistoryHeader.visibility = TextView.GONE
                (llButtons as LinearLayout).visibility = LinearLayout.GONE

            } else {
                (mainScrollViewId as LinearLayout).visibility = LinearLayout.GONE
                (rvProducts as RecyclerView).visibility = RecyclerView.VISIBLE
                tvHistoryHeader.visibility = TextView.VISIBLE
                (llButtons as LinearLayout).visibility = LinearLayout.GONE
            }
        }
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
