package callbacks

import app.result.ApiResult

internal object UnitCallback : (ApiResult<Unit>) -> Unit {
    /**
     * Satisfies callers that require a callback but have nothing to do with the result.
     */
    override operator fun invoke(result: ApiResult<Unit>) {
        // The result is ignored.
    }
}
