/*
 * Keeps a ready result and passes it to the callback on whatever thread invokes it.
 */
package app.coroutines

import app.result.ApiResult

internal class ReportResult(
    private val onResult: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) {
    operator fun invoke() {
        onResult(result)
    }
}
