package app.coroutines

import app.remote.StoreRemoteRepository
import app.result.ApiResult

/**
 * Fetches search suggestions and hands them to the callback on the main thread.
 */
internal suspend fun FilteredLookupClient.lookupFiltered(
    includeNamed: Boolean,
    radiusMeters: Int,
    source: String,
    openedMinutes: Int?,
    callback: (ApiResult<*>) -> Unit
) {
    // The cast throws unless dependency is a StoreRemoteRepository; openedMinutes may be null.
    val result = (dependency as StoreRemoteRepository).fetchSearchSuggestions(
        includeNamed, radiusMeters, source, openedMinutes,
    )
    deliverSearchSuggestions(callback, result)
}
