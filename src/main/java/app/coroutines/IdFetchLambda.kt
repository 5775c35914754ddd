/*
 * Fetches Amplitude details for id via holder.primary and hands the result to the callback on the
 * main dispatcher.
 */
package app.coroutines

import app.remote.DetailsRepository
import app.result.ApiResult
import io.sentry.Z0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class IdFetchLambda(
    private val holder: Z0_2,
    private val id: Int,
    private val callback: (ApiResult<*>) -> Unit,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        // Requires holder.primary to be a DetailsRepository; a different type makes the cast throw.
        val result = (holder.primary as DetailsRepository)
            .fetchAmplitudeDetails(id)
        // Only the callback moves to Main, while the fetch itself runs on whatever dispatcher
        // invoked this.
        withContext(Dispatchers.Main) {
            callback(
                result,
            )
        }
    }
}
