package app.coroutines

import app.result.ApiResult

class EmptyDeliveryJob(
    private val onResult: (ApiResult<PostNotReviewResponse>?) -> Unit,
    private val response: ApiResult<PostNotReviewResponse>?
) {
    /**
     * Delivers on the current thread.
     */
    fun execute() {
        onResult(response)
    }
}
