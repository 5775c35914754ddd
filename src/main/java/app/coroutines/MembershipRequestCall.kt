/*
 * Updates a membership. invoke sends the body through updateMembership on the builder's
 * MembershipRepository and passes the result to the callback on the main dispatcher.
 */
package app.coroutines

import eu.garlatra.customer.domain.requestBody.MembershipRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.MembershipRepository

class MembershipRequestCall(
    private val repository: BottomSheetBuilder,
    private val body: MembershipRequestBody,
    private val callback: (app.result.ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If membershipRepository is not a MembershipRepository, the cast throws and the callback
        // never runs.
        val result = (repository.membershipRepository as MembershipRepository).updateMembership(body)
        withContext(Dispatchers.Main) {
            callback(result)
        }
    }
}
