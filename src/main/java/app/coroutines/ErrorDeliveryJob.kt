package app.coroutines

import app.result.ApiResult

class ErrorDeliveryJob(
    private val onResult: (ApiResult<HubRateResponse>?) -> Unit,
    private val response: ApiResult<HubRateResponse>?
) {
    /**
     * Delivers on the current thread.
     */
    fun execute() {
        onResult(response)
    }
}
