/*
 * Fetches a chat id from the TwilioChatRepository in service.source. The result then goes to
 * onResult on the main thread through ErrorCallbackLambda, whatever that result is.
 */
package app.coroutines

import app.remote.TwilioChatRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TwilioFetchLambda(
    private val service: ViewMaskFilter,
    private val onResult: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = (service.source as TwilioChatRepository).fetchChatId()
        withContext(Dispatchers.Main, ErrorCallbackLambda(onResult, result))
    }
}
