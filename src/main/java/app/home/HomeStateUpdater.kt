package app.home

import app.result.ApiResult

/**
 * Puts an answer of the main screen's requests into the state whose observer handles it (MainActivity
 * observes each state with the MainActivityObserver kind of that answer's data); the kind is the
 * request: 0 delivery address change (observer 6), 1 stores (observer 3), 2 cart count (observer 2),
 * 3 live orders (observer 4), 4 deep-linked store (observer 5), 5 deep-linked category (observer 7),
 * 6 chat token (observer 0), 7 user balance (observer 1), 8 session (observer 8).
 */
class HomeStateUpdater(private val viewModel: HomeViewModel, private val kind: Int) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        val state = when (kind) {
            0 -> viewModel.chatResult
            1 -> viewModel.errorResult
            2 -> viewModel.userResult
            3 -> viewModel.deepLinkStoreResult
            4 -> viewModel.deepLinkCategoryResult
            5 -> viewModel.statusResult
            6 -> viewModel.defaultAddressResult
            7 -> viewModel.storesResult
            else -> viewModel.sessionResult
        }
        state.value = result
    }
}
