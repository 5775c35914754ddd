/*
 * Observes API results for a HomeFragment and reacts by the operation code given at construction.
 * The three live-order codes pass errors to the main activity and then tick the fragment's refresh
 * on every emission. FETCH_USER and REFRESH_TOKEN act only on success or error, and hide progress
 * before handling an error. Any other code reports only 401 errors and then ticks the refresh.
 */
package app.quanomex

import androidx.lifecycle.Observer
import app.result.ApiResult
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity

/**
 * An observer for [ApiResult]s of a [HomeFragment]; [whichOperation] selects how a result is handled.
 */
class ResultObserver
constructor(
        //the host fragment that handles the results
        private val fragment: HomeFragment,
        //the type of work to be done by this observer
        private val whichOperation: Int
) : Observer<ApiResult<*>> {

    companion object {
        const val LOAD_ALL_LIVE_ORDERS = 0
        const val LOAD_RUNNING_LIVE_ORDERS = 1
        const val LOAD_ONGOING_LIVE_ORDERS = 2
        const val FETCH_USER = 3
        const val REFRESH_TOKEN = 4
    }

    override fun onChanged(result: ApiResult<*>) {
        when (whichOperation) {
            Companion.LOAD_ALL_LIVE_ORDERS, Companion.LOAD_RUNNING_LIVE_ORDERS, Companion.LOAD_ONGOING_LIVE_ORDERS -> {
                when (result.status) {
                    Status.ERROR -> {
                        (fragment.hostActivity as QuanomexMainActivity).handleError(result)
                    }
                    else -> {}
                }
                // Runs for every status, not only errors, so each emission advances the refresh.
                fragment.onRefreshTick()
            }
            Companion.FETCH_USER ->
                when (result.status) {
                    // A successful user fetch continues to the fragment's settings check.
                    Status.SUCCESS -> fragment.checkStripeSettings()
                    Status.ERROR -> {
                        fragment.hostActivity.hideProgress()
                        (fragment.hostActivity as QuanomexMainActivity).handleError(result)
                    }
                    else -> {}
                }
            Companion.REFRESH_TOKEN -> when (result.status) {
                Status.SUCCESS -> {
                    // Defers work until the fragment is attached; ContextCallback.ONE makes the
                    // callback call loadMainData on the host activity.
                    fragment.doWhenAttached(ContextCallback(fragment, ContextCallback.ONE))
                }
                Status.ERROR -> {
                    fragment.hostActivity.hideProgress()
                    (fragment.hostActivity as QuanomexMainActivity).handleError(result)
                }
                else -> {}
            }
            else -> {
                // Errors with any code other than 401 are not reported on this path.
                if (result.status == Status.ERROR) {
                    if (result.code == 401) {
                        fragment.hostActivity.showApiError(401, result.title, result.message)
                    }
                }
                fragment.onRefreshTick()
            }
        }
    }

}
