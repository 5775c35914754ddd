/*
 * Refreshes the sticker count through the app state's repository, then passes the result to the
 * callback on the main dispatcher.
 */
package app.coroutines

import app.remote.StickerSyncRepository
import app.result.ApiResult
import app.state.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultLoader(
    private val source: AppState,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun load(scope: CoroutineScope) {
        val result = (source.repository as StickerSyncRepository).refreshStickersCount()
        // Only the callback moves to Main, and the fetch stays on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            callback(result)
        }
    }
}
