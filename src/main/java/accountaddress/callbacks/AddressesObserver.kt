/*
 * Turns each ApiResult posted to the address screen into screen updates: the status picks success
 * or error handling, and on success the kind picks what happens; any other status has no effect.
 */
package accountaddress.callbacks

import androidx.lifecycle.Observer
import app.result.ApiResult
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity

/**
 * The address list's results: 0 a deletion (the list is loaded again), 1 the list itself, 2 the
 * delivery address choice (the screen returns it).
 */
class AddressesObserver(val activity: AccountAddressesActivity, val kind: Int) : Observer<ApiResult<*>> {
    override fun onChanged(value: ApiResult<*>) {
        when (value.status) {
            Status.SUCCESS -> when (kind) {
                0 -> {
                    activity.isDirty = true
                    activity.reloadAddresses()
                }
                1 -> {
                    activity.dismissLoading()
                    // The list is cleared even when data is null, so a null result shows an empty
                    // list, and entries that are not Address are dropped.
                    activity.addresses.clear()
                    (value.data as List<*>?)?.filterIsInstance<Address>()?.let { activity.addresses.addAll(it) }
                    activity.adapter?.notifyDataSetChanged()
                }
                else -> {
                    activity.dismissLoading()
                    activity.isDirty = true
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
            // Errors are handled the same way for every kind.
            Status.ERROR -> {
                activity.dismissLoading()
                activity.handleError(value.code, value.message, value.details)
            }
            else -> {}
        }
    }
}
