package app.coroutines

import kotlinx.coroutines.CoroutineScope
import app.remote.StoreRemoteRepository
import app.result.ApiResult

/**
 * Fetches search suggestions and hands them to the callback on the main thread.
 */
internal suspend fun ApiDispatcher.lookupFiltered(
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

/** The launch block the search starts: the suggestions for the typed text. */
internal class FilteredLookupFlow(
    private val dispatcher: ApiDispatcher,
    private val includeNamed: Boolean,
    private val radiusMeters: Int,
    private val source: String,
    private val openedMinutes: Int?,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) =
        dispatcher.lookupFiltered(includeNamed, radiusMeters, source, openedMinutes, callback)
}
