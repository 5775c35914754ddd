/*
 * Submits body to the membership repository held by owner, then passes the result with callback to
 * ErrorDeliveryJob on the main dispatcher.
 */
package app.coroutines

import app.remote.MembershipRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchMembershipAndRun(
    private val owner: BottomSheetBuilder,
    private val body: MembershipRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun invoke() {
        // Throws ClassCastException if owner.repository is not a MembershipRepository.
        val repository = owner.repository as MembershipRepository
        val result = repository.becomeMember(body)
        withContext(Dispatchers.Main) { ErrorDeliveryJob(callback, result).invoke() }
    }
}
