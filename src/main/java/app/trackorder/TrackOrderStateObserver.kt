/*
 * Applies the results posted by TrackOrderViewModel to TrackOrderActivity, with one observer per
 * result stream chosen by kind. Each branch switches on the ApiResult status. SUCCESS updates
 * views and activity fields. ERROR hides the matching spinner and, in every branch except the
 * product list, passes code, message and details to handleError. Any other status is ignored. The
 * order-details branch stores the order on the activity, and later branches and
 * TrackOrderClickListener read it from there. The product-list branch creates statusAdapter on its
 * first result; branches 1 and 2 skip their adapter work while that adapter is null.
 */
package app.trackorder

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.result.ApiResult
import app.message.NamedToggles
import app.ui.adapters.OrderProductAdapter
import app.spacing.EdgeSpacingDecoration
import config.AppFlavor
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.LiveOrderDetails
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity

// 'kind' selects which of the screen's result streams this observer handles:
// 0: live order details, 1: product quantity update, 2: selection reset, 3: order product list
class TrackOrderStateObserver(
    val activity: TrackOrderActivity,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Precondition: every posted value is a non-null ApiResult; anything else makes this cast
        // throw.
        val apiResult = value as ApiResult<*>

        when (kind) {
            0 -> {
                when (apiResult.status) {
                    Status.SUCCESS -> {
                        // Progress is hidden before the null checks, so the spinner clears even
                        // when the payload or binding is missing.
                        activity.hideProgress()
                        val order = apiResult.data as LiveOrderDetails?
                        val bin = activity.binding

                        // Without a binding or an order nothing else changes, and activity.order
                        // keeps its previous value.
                        if (bin != null && order != null) {
                            activity.order = order
                            // Status rows are replaced, so a reload (a status push while the
                            // screen is open) shows the five steps once.
                            activity.statusItems.apply {
                                clear()
                                add(NamedToggles(activity.getString(R.string.status_placed)))
                                add(NamedToggles(activity.getString(R.string.status_accepted)))
                                add(NamedToggles(activity.getString(R.string.status_shopping)))
                                add(NamedToggles(activity.getString(R.string.status_prepared)))
                                // Status code 11 labels the last row as completed; every other
                                // code labels it as delivered.
                                val finalStatusTitle = if (activity.order?.status == 11) activity.getString(R.string.status_completed) else activity.getString(R.string.status_delivered)
                                add(NamedToggles(finalStatusTitle))
                            }

                            // Order status codes decide how many tracking steps are completed
                            activity.order?.let { currentOrder ->
                                when (currentOrder.status) {
                                    // Only these codes leave the add-items button enabled and turn
                                    // on useLiveUpdates; no branch in this file turns it off.
                                    1, 2, 3, 4 -> {
                                        activity.markStepsCompleted(0)
                                        (bin.contentView as Button?)?.isEnabled = true
                                        activity.useLiveUpdates = true
                                    }
                                    // Status 5 passes 1 to markStepsCompleted, and 7 or 16 pass 3.
                                    // Codes not listed, such as 0, 6 or 11, reach the else branch
                                    // and pass 4.
                                    5 -> {
                                        activity.markStepsCompleted(1)
                                        (bin.contentView as Button?)?.isEnabled = false
                                    }
                                    7, 16 -> {
                                        activity.markStepsCompleted(3)
                                        (bin.contentView as Button?)?.isEnabled = false
                                    }
                                    else -> {
                                        activity.markStepsCompleted(4)
                                        (bin.contentView as Button?)?.isEnabled = false
                                    }
                                }
                            }

                            // Called after both the row list and the step marks change, so a
                            // single refresh covers both.
                            activity.trackingAdapter?.notifyDataSetChanged()

                            // Showing the conversation button hides the content button. When the
                            // flag is false, neither button's visibility is touched here, so each
                            // keeps its earlier state.
                            if (activity.order?.showConversation == true) {
                                (bin.actionView as Button?)?.visibility = View.VISIBLE
                                (bin.contentView as Button?)?.visibility = View.GONE
                            }

                            bin.apply {
                                // The subtitle is rewritten only when a completion time exists.
                                // Otherwise the subtitle keeps its earlier text and the title
                                // shows the estimated time.
                                titleText.text =
                                    if (activity.order?.completedDateTime?.isNotEmpty() == true) {
                                        subtitleText.text = activity.getString(R.string.time)
                                        activity.order?.completedDateTime
                                    } else {
                                        activity.order?.estimatedTime
                                    }
                                // An orderID of 42 shows "Order #42".
                                footerText.text = "Order #${activity.order?.orderID}"
                                (inputView as TextView).text = (activity.order?.date)
                            }

                            activity.refreshTracking()

                            // This runs after the status switch, so process type 3 hides and
                            // disables the content button whatever that switch set. It also gives
                            // countryPicker a fixed text colour resource and the header
                            // background.
                            if (order.processType == 3) {
                                (bin.contentView as Button).apply {
                                    visibility = View.GONE
                                    isEnabled = false
                                }
                                (bin.countryPicker as Button).apply {
                                    this.setTextColor(ContextCompat.getColor(activity, 2131100955))
                                    this.background = ContextCompat.getDrawable(activity, R.drawable.screen_header_background)
                                }
                            }
                        }
                    }

                    Status.ERROR -> {
                        activity.hideProgress()
                        activity.handleError(apiResult.code, apiResult.message, apiResult.details)
                    }

                    else -> {}
                }
            }

            1 -> {
                when (apiResult.status) {
                    Status.SUCCESS -> {
                        // Both the screen-wide loading view and the adapter's own loading
                        // indicator are dismissed before the new quantity is shown.
                        activity.dismissLoading()
                        val adapter = activity.statusAdapter

                        adapter?.let {
                            it.hideLoading()
                            // isAdded is nullable here, and a null value takes the not-added path.
                            if (it.isAdded == true) {
                                // With isAdded true and quantity 3, the row shows the tick icon
                                // and "3". With quantity 1, the icon is left as it was.
                                if (it.quantity != 1) {
                                    it.actionIcon?.setImageResource(R.drawable.ic_tick_selected)
                                }
                                // Stops the same product from being recorded twice. Precondition:
                                // currentProduct is non-null, or the !! throws.
                                if (!it.selectedProducts.contains(it.currentProduct)) {
                                    it.selectedProducts.add(it.currentProduct!!)
                                }
                                it.quantityText?.text = it.quantity.toString()
                            } else {
                                // A quantity of 0 or null leaves the text unchanged. A quantity of
                                // 1 shows "1" and switches to the exclamation icon.
                                if ((it.quantity ?: 0) > 0) {
                                    it.quantityText?.text = it.quantity.toString()
                                }
                                if (it.quantity == 1) {
                                    it.actionIcon?.setImageResource(R.drawable.ic_exclamation_circle)
                                }
                            }
                            // The displayed text is parsed back into the product, so it must hold
                            // an integer for toInt. When the text was left unchanged above, the
                            // product takes the number shown before.
                            it.currentProduct?.quantity = it.quantityText?.text.toString().toInt()
                        }
                    }

                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.statusAdapter?.hideLoading()
                        activity.handleError(apiResult.code, apiResult.message, apiResult.details)
                    }

                    else -> {}
                }
            }

            2 -> {
                when (apiResult.status) {
                    Status.SUCCESS -> {
                        // A selection reset only dismisses the loading views and clears the
                        // highlighted row; the product list itself is not reloaded.
                        activity.dismissLoading()
                        activity.statusAdapter?.apply {
                            hideLoading()
                            if (selectedPosition != -1) {
                                selectedPosition = -1
                                notifyDataSetChanged()
                            }
                        }
                    }

                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.statusAdapter?.hideLoading()
                        activity.handleError(apiResult.code, apiResult.message, apiResult.details)
                    }

                    else -> {}
                }
            }
            else -> { // case 3
                when (apiResult.status) {
                    Status.SUCCESS -> {
                        activity.hideProgress()
                        // Unchecked cast: the payload is taken to be a list of Product without
                        // checking its elements.
                        val products = apiResult.data as List<Product>?

                        if (products != null) {
                            val history = activity.history

                            // The first result builds the adapter, layout manager, spacing and
                            // scroll listener. Later results only refill history and refresh the
                            // adapter, so decorations and listeners are not added twice.
                            if (activity.isFirstLoad) {
                                activity.isFirstLoad = false
                                // The adapter is built on history, so the list is filled in place
                                // rather than replaced.
                                history.clear()
                                history.addAll(products)
                                activity.order?.branchId
                                activity.order?.orderID
                                activity.statusAdapter = OrderProductAdapter(activity, history)
                                // Orientation 0 is horizontal, not reversed.
                                val layoutManager = object : androidx.recyclerview.widget.LinearLayoutManager(
                                    activity,
                                    0,
                                    false
                                ) {
                                    // Every item is laid out, off screen too, so the list is as tall as its tallest at any text size
                                    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
                                        // A manager 360 pixels wide holding 5 items asks for 1800
                                        // extra pixels at both the start and the end.
                                        extraLayoutSpace.fill(width * state.itemCount)
                                    }
                                }

                                activity.binding?.let {
                                    (it.buttonLayout as RecyclerView).apply {
                                        this.layoutManager = layoutManager
                                        val padding =
                                            activity.resources.getDimension(R.dimen.margin_small2)
                                                .toInt()
                                        // getDimension returns pixels as a float, and toInt
                                        // truncates them, so 12.75 becomes 12.
                                        this.addItemDecoration(EdgeSpacingDecoration(padding, 0))
                                        this.adapter = activity.statusAdapter
                                        this.addOnScrollListener(
                                            ProductScrollListener(
                                                activity
                                            )
                                        )
                                    }
                                }
                                activity.statusAdapter?.clickListener = HomeClickListener2(activity)
                            } else {
                                history.clear()
                                history.addAll(products)
                                // The adapter already holds history, so after the refill a refresh
                                // is enough; the first load's decorations stay in place.
                                activity.statusAdapter?.notifyDataSetChanged()
                            }
                            activity.binding?.buttonLayout?.apply {
                                // An empty list hides the row. A non-empty list shows it, except
                                // in the "Woodies" flavor, where it stays hidden.
                                if (products.isNotEmpty()) {
                                    if (AppFlavor.getFlavor() == "Woodies") {
                                        visibility = View.GONE
                                    } else {
                                        visibility = View.VISIBLE
                                    }
                                } else {
                                    visibility = View.GONE
                                }
                            }
                        }
                    }

                    Status.ERROR -> {
                        // Errors here only hide progress; handleError is not called, so no error
                        // message is shown for this stream.
                        activity.hideProgress()
                    }
                    else -> {}
                }
            }
        }
    }
}
