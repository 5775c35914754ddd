package app.coroutines

import app.remote.MembershipRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the user's membership (GetUserMembership) off the caller's context and hands the result
 * to the callback on the main thread.
 */
class UserMembershipCall(
    private val repository: BottomSheetBuilder,
    private val callback: (app.result.ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = (repository.membershipRepository as MembershipRepository).getUserMembership()
        withContext(Dispatchers.Main) {
            callback(result)
        }
    }
}
