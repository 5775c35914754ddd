/*
 * Sends a membership request body through the repository's cancelMembership call, then switches to
 * Dispatchers.Main to hand the result to the callback via MembershipUpdateDelivery. The
 * four-argument constructor drops its last argument and builds the same action.
 */
package app.coroutines

import eu.garlatra.customer.domain.models.Response
import app.remote.MembershipRepository
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MembershipUpdateAction(
    private val api: BottomSheetBuilder,
    private val membershipBody: MembershipRequestBody,
    private val callback: (ApiResult<Response>) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /** The form the yearly-plan confirm dialog's listener calls, with the null passed where the compiled code passed a continuation. */
    constructor(api: BottomSheetBuilder, membershipBody: MembershipRequestBody, callback: (ApiResult<Response>) -> Unit, continuation: Any?) : this(api, membershipBody, callback)

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The dependency must be a MembershipRepository; any other value makes the cast throw
        // before a result exists.
        val result: ApiResult<Response> = (api.dependency as MembershipRepository).cancelMembership(membershipBody)
        withContext(
            context = Dispatchers.Main,
            block = MembershipUpdateDelivery(callback, result)
        )
    }

}
