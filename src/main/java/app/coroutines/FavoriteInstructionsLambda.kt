/*
 * Saves the request body as favorite instructions through the holder's source, then reports the
 * repository's result to the callback on the main dispatcher.
 */
package app.coroutines

import eu.garlatra.customer.domain.requestBody.FavoriteInstructionsRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.FavoriteInstructionsRepository
import app.result.ApiResult

internal class FavoriteInstructionsLambda(
    private val holder: ViewMaskFilter,
    private val body: FavoriteInstructionsRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        // Unless holder.source is a FavoriteInstructionsRepository the cast throws, and the
        // callback never runs.
        val result =
            (holder.source as FavoriteInstructionsRepository).saveFavoriteInstructions(body)
        withContext(Dispatchers.Main) {
            callback(
                result,
            )
        }
    }
}
