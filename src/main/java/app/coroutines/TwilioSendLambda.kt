/*
 * Creates a chat for phoneNumber: the number is wrapped in a TwilioRequestBody and sent through
 * the TwilioChatRepository held in service.source.
 */
package app.coroutines

import app.remote.TwilioChatRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.TwilioRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TwilioSendLambda(
    private val phoneNumber: Long,
    private val service: ViewMaskFilter,
    private val onResult: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The body is built inside invoke, so each run sends a new one.
        val body = TwilioRequestBody(phoneNumber)
        val result = (service.source as TwilioChatRepository).createChat(body)
        // Only after the network call returns does the coroutine switch to Main to deliver the
        // result.
        withContext(Dispatchers.Main) {
            onResult(result)
        }
    }
}
