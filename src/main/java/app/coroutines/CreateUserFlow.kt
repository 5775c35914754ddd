/*
 * A suspending block that sends the user body to updateUser on the holder's source and passes the
 * returned result to the callback.
 */
package app.coroutines

import kotlinx.coroutines.withContext
import app.remote.UserRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.UserRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CreateUserFlow(
    private val holder: UserUseCase,
    private val body: UserRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The coroutineScope argument is unused. The cast throws if source is not a
        // UserRepository.
        val result = (holder.source as UserRepository).updateUser(body)
        // Hand the result to the callback on the main thread.
        withContext(
            Dispatchers.Main, CancelCallbackLambda(callback, result)
        )
    }
}
