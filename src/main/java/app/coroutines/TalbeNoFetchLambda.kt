package app.coroutines

import app.remote.TalbeNoRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.TalbeNoRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TalbeNoFetchLambda(
    val talbeNoService: ViewMaskFilter,
    val body: TalbeNoRequestBody,
    val callback: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    // The compiled continuation the callers still pass (null).
    constructor(talbeNoService: ViewMaskFilter, body: TalbeNoRequestBody, callback: (ApiResult<*>) -> Unit, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(talbeNoService, body, callback)

    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException if repository is not a TalbeNoRepository, skipping both
        // the request and callback.
        val api = talbeNoService.repository as TalbeNoRepository
        val result = api.talbeNo(body)
        // ResultDeliveryThreeLambda runs as the withContext block, so callback receives result on
        // Main.
        withContext(Dispatchers.Main, ResultDeliveryThreeLambda(callback, result))
    }
}
