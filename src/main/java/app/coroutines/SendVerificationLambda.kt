/*
 * Submits a phone verification request through the builder's phoneVerifier and delivers the result
 * to the callback on the main dispatcher via DeliverResultLambdaB.
 */
package app.coroutines

import app.remote.PhoneVerifier
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.PhoneVerificationRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendVerificationLambda(
    val requestHolder: BottomSheetBuilder,
    val body: PhoneVerificationRequestBody,
    val callback: (ApiResult<*>) -> Unit
) {
    suspend fun invoke(scope: CoroutineScope) {
        // phoneVerifier must be a PhoneVerifier or the cast throws; any exception here propagates
        // before the callback is scheduled.
        val result: ApiResult<*> = (requestHolder.phoneVerifier as PhoneVerifier).verifyPhoneNumber(body)
        // The callback always runs on the main dispatcher
        withContext(Dispatchers.Main, DeliverResultLambdaB(callback, result))
    }
}
