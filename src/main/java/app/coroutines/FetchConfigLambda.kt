package app.coroutines

import app.remote.MembershipRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchConfigLambda(
    val service: BottomSheetBuilder,
    val callback: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /** The form its starters call, with the null passed where the compiled code passed a continuation. */
    constructor(service: BottomSheetBuilder, callback: (ApiResult<*>) -> Unit, continuation: Any?) : this(service, callback)

    override suspend fun invoke(scope: CoroutineScope) {
        // A failed cast on membershipRepository throws before the fetch and callback never runs.
        val api = service.membershipRepository as MembershipRepository
        val result = api.getMembershipData()
        // ResultDeliveryTwoLambda serves as the withContext block, delivering result on Main.
        withContext(Dispatchers.Main, ResultDeliveryTwoLambda(callback, result))
    }
}
