/*
 * Stores each result in ClubCardViewModel: kind 0 sets checkState and any other kind sets
 * signInState, which ConfirmClubCardFragment observes.
 */
package app.telmenia

import app.result.ApiResult

class ClubCardStateUpdater(
   private val viewModel: ClubCardViewModel,
   private val kind: Int
): (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        when (kind) {
            0 -> viewModel.checkState.value = result
            else -> viewModel.signInState.value = result
        }
    }
}
