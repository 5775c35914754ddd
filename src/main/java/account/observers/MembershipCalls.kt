package account.observers

import app.coroutines.BottomSheetBuilder
import app.remote.MembershipRepository
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The membership use case's (BottomSheetBuilder over MembershipRepository) call the account
 * details screen makes: the user's membership, delivered on the main thread.
 */
suspend fun BottomSheetBuilder.fetchUserMembership(onResult: (ApiResult<*>) -> Unit) {
    val result = (membershipRepository as MembershipRepository).getUserMembership()
    withContext(Dispatchers.Main) { onResult(result) }
}
