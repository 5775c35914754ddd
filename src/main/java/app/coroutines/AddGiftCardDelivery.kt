package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

/**
 * Runs on whatever dispatcher the caller picked, so the Main switch in AddGiftCardAction is what
 * puts the callback on the main thread.
 */
class AddGiftCardDelivery(
    private val callback: (ApiResult<RemovedGiftCard>) -> Unit,
    private val result: ApiResult<RemovedGiftCard>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        callback.invoke(result)
    }

}
