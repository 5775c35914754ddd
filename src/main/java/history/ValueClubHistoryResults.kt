package history

import app.result.ApiResult
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity

/**
 * The voucher history's answer on its screen (app.observers.ResultObserver kind 9): the vouchers,
 * latest first (by the day they were used, else the day they expired), or the empty state.
 */
object ValueClubHistoryResults {

    @JvmStatic
    fun onHistory(activity: TelmeNiaHistoryActivity, result: ApiResult<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                activity.dismissLoading()
                val vouchers = (result.data as List<*>?).orEmpty().filterIsInstance<Voucher>()
                activity.items.clear()
                activity.items.addAll(vouchers.sortedByDescending { it.historyDate })
                activity.adapter?.notifyDataSetChanged()
                activity.showContent(activity.items.isEmpty())
            }
            Status.ERROR -> {
                activity.dismissLoading()
                activity.handleError(result.code, result.message, result.details)
            }
            else -> {}
        }
    }
}
