package app.coroutines

import kotlinx.coroutines.withContext
import app.dispatch.DispatcherProvider
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.UserDeviceRequestBody

/** Updates the user device and delivers the resulting [ApiResult] to [callback] on the main dispatcher. */
class UserDeviceRequestLambda(
        private val owner: UserUseCase,
        private val body: UserDeviceRequestBody,
        private val callback: (ApiResult<*>) -> Unit
) : suspend (Any?) -> Unit {
    /**
     * The device update runs on the launching dispatcher, and the callback is moved to the main
     * dispatcher afterwards.
     */
    override suspend operator fun invoke(scope: Any?) {
        val result = owner.userRepository.updateUserDevice(body)
        // If updateUserDevice throws, this line never runs and the callback is not called.
        withContext(DispatcherProvider.main, CallbackInvokeLambda(callback, result))
    }
}
