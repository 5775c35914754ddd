/*
 * Coroutine body that sends body and the list's items to talbeNoWithTags on the repository of
 * talbeNoService, then gives the result to callback on Dispatchers.Main.
 */
package app.coroutines

import app.remote.TalbeNoRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.TalbeNoRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.ArrayList

class TalbeNoListLambda(
    val talbeNoService: ViewMaskFilter,
    val body: TalbeNoRequestBody,
    val list: ArrayList<*>,
    val callback: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    // The compiled continuation the callers still pass (null).
    constructor(talbeNoService: ViewMaskFilter, body: TalbeNoRequestBody, list: ArrayList<*>, callback: (ApiResult<*>) -> Unit, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(talbeNoService, body, list, callback)

    override suspend fun invoke(scope: CoroutineScope) {
        val api = talbeNoService.repository as TalbeNoRepository
        // Each element is cast to Int before the request, so [3, 7] goes out as [3, 7] and an
        // empty list goes out empty; any non-Int element throws, so neither the request nor
        // callback runs.
        val result = api.talbeNoWithTags(body, list.map { it as Int })
        withContext(Dispatchers.Main) { callback(result) }
    }
}
