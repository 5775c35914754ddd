package app.callbacks2

import app.result.ApiResult
import org.greenrobot.eventbus.EventBus
import eu.garlatra.customer.domain.models.Status

/**
 * Handles an [ApiResult]. Kind 0 posts a voucher update event when the result succeeded, the other kinds do nothing.
 */
class ResultHandler(
    private val kind: Int
) : Function1<ApiResult<*>, Unit> {

    companion object {
        /**
         * The four instances are shared singletons; only kind 0 reacts to a result, kinds 1 to 3
         * fall through the when and do nothing.
         */
        val VOUCHER_UPDATE = ResultHandler(0)
        val NO_OP_ONE = ResultHandler(1)
        val NO_OP_TWO = ResultHandler(2)
        val NO_OP_THREE = ResultHandler(3)
    }

    override fun invoke(result: ApiResult<*>) {
        val status = result.status
        when (kind) {
            0 -> {
                // Loading and error results are ignored, so the event fires once per successful
                // result.
                if (status == Status.SUCCESS) {
                    EventBus.getDefault().post("tag_voucher_update")
                }
            }
        }
    }
}
