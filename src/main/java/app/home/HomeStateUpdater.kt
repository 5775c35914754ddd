package app.home

import app.result.ApiResult

/**
 * Puts an answer of the main screen's requests into its state on the view model; the kind picks
 * which: 0 default address, 1 stores, 2 error, 3 user, 4 deep-linked store, 5 deep-linked
 * category, 6 chat token, 7 status, 8 session.
 */
class HomeStateUpdater(private val viewModel: HomeViewModel, private val kind: Int) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        val state = when (kind) {
            0 -> viewModel.defaultAddressResult
            1 -> viewModel.storesResult
            2 -> viewModel.errorResult
            3 -> viewModel.userResult
            4 -> viewModel.deepLinkStoreResult
            5 -> viewModel.deepLinkCategoryResult
            6 -> viewModel.chatResult
            7 -> viewModel.statusResult
            else -> viewModel.sessionResult
        }
        state.value = result
    }
}
