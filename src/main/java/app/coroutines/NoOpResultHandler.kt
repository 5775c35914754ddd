package app.coroutines

import app.result.ApiResult

/**
 * Result handler that ignores the result.
 */
internal class NoOpResultHandler private constructor() : (ApiResult<*>) -> Unit {
    /**
     * Used where a callback is required but the outcome does not matter.
     */
    override fun invoke(result: ApiResult<*>) = Unit
    companion object {
        /**
         * A single shared instance; the private constructor prevents others.
         */
        val Instance = NoOpResultHandler()
    }
}
