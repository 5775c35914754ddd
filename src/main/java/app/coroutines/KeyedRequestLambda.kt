package app.coroutines

import kotlinx.coroutines.withContext
import app.dispatch.DispatcherProvider
import app.result.ApiResult

/** Runs a check for [key] and delivers the resulting [ApiResult] to [callback] on the main dispatcher. */
class KeyedRequestLambda(
        private val owner: BottomSheetBuilder,
        private val key: String,
        private val callback: (ApiResult<*>) -> Unit
) : suspend (Any?) -> Unit {
    /**
     * The key is passed through as given, with no check here for an empty or malformed value.
     */
    override suspend operator fun invoke(scope: Any?) {
        val value = owner.phoneCheck.fetchByCode(key)
        // The callback is only reached after checkByCode returns; if it throws, the callback is
        // never called.
        withContext(DispatcherProvider.main, KeyedResultLambda(callback, value))
    }
}
