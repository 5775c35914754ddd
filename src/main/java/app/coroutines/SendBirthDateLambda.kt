/*
 * Sends a date-of-birth update through the use case's user repository and delivers the result on
 * the main dispatcher via DeliverResultLambdaC.
 */
package app.coroutines

import app.remote.UserRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.DateOfBirthRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendBirthDateLambda(
    val userUseCase: UserUseCase,
    val body: DateOfBirthRequestBody,
    val callback: (ApiResult<*>) -> Unit
) {
    suspend fun invoke(scope: CoroutineScope) {
        // The repository call completes before the dispatcher switch, so the callback only sees a
        // finished result; a failed cast or call skips it.
        val result: ApiResult<*> = (userUseCase.userRepository as UserRepository).updateDateOfBirth(body)
        // The callback always runs on the main dispatcher
        withContext(Dispatchers.Main, DeliverResultLambdaC(callback, result))
    }
}
