/*
 * Runs a limited-offer fetch through the holder's repository, then delivers the result to the
 * callback on the main dispatcher.
 */
package app.coroutines

import app.remote.LimitedOfferRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClientFetchLambda(
    private val holder: UserUseCase,
    private val callback: (ApiResult<*>) -> Unit,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException if holder.repository is not a LimitedOfferRepository.
        val result = (holder.repository as LimitedOfferRepository)
            .fetchLimitedOffer()
        withContext(Dispatchers.Main) {
            callback(
                result,
            )
        }
    }
}
