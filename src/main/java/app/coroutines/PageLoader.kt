/*
 * Fetches store details for pageIndex from the source's repository and passes the result to the
 * callback on the main dispatcher.
 */
package app.coroutines

import app.remote.DetailsRepository
import app.result.ApiResult
import io.sentry.Z0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageLoader(
    private val source: Z0_2,
    private val pageIndex: Int,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun load(scope: CoroutineScope) {
        val result = (source.repository as DetailsRepository).fetchStoreDetails(pageIndex)
        withContext(Dispatchers.Main) {
            // load returns only after the callback has run, since withContext suspends until its
            // block finishes.
            callback(result)
        }
    }
}
