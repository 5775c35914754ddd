package app.coroutines

import app.dispatch.DispatcherProvider
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.PhoneVerificationRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Checks the code texted to the phone number; the result goes to [callback] on the main dispatcher. */
class VerifyPhoneCodeTask(
    private val owner: BottomSheetBuilder,
    private val body: PhoneVerificationRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = owner.phoneCheck.verifyPhoneNumber(body)
        withContext(DispatcherProvider.main, KeyedResultLambda(callback, result))
    }
}
