/*
 * Fetches billing details from the builder's MembershipRepository. It then runs a
 * ResultCallbackTwo on the main dispatcher, which passes the result to the callback.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.MembershipRepository

class TelmeNiaFetchCall(
    private val repository: BottomSheetBuilder,
    private val callback: (app.result.ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = (repository.membershipRepository as MembershipRepository).getBillingDetails()
        withContext(Dispatchers.Main, ResultCallbackTwo(callback, result))
    }
}
