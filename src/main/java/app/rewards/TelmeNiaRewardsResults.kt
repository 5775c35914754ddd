package app.rewards

import app.result.ApiResult
import eu.garlatra.customer.domain.models.QuanomexPointsStatement
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards.TelmeNiaRewardsActivity

/**
 * The last points statement's answer on the rewards screen (app.observers.ResultObserver kind 8):
 * the member's rewards panel shows when the statement has points or vouchers, else the
 * available-rewards (join) view.
 */
object TelmeNiaRewardsResults {

    @JvmStatic
    fun onStatement(activity: TelmeNiaRewardsActivity, result: ApiResult<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                activity.dismissLoading()
                val statement = result.data as QuanomexPointsStatement?
                activity.hasRewards = statement != null &&
                    ((statement.pointsCarried ?: 0) > 0 || (statement.pointsEarned ?: 0) > 0 || (statement.voucherCount ?: 0) > 0)
                activity.showContent(activity.hasRewards)
            }
            Status.ERROR -> {
                activity.dismissLoading()
                activity.handleError(result.code, result.message, result.details)
            }
            else -> {}
        }
    }
}
