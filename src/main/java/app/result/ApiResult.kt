package app.result

import eu.garlatra.customer.domain.models.Status

/**
 * The outcome of one API call: on SUCCESS the payload in data; on ERROR the code (HTTP status,
 * 12007 no connection, -1 timeout), the message to show and the details (the failed request's URL).
 */
data class ApiResult<out T>(
    val status: Status,
    val code: Int,
    val data: T? = null,
    val message: String? = null,
    val details: String? = null
) {
    // The other names the screens read these by.
    val errorCode: Int get() = code
    val title: String? get() = message
    val errorMessage: String? get() = message
    val detail: String? get() = details
    val extra: String? get() = details
    val errorBody: String? get() = details
    val errorDetails: String? get() = details
    val throwable: String? get() = details
    val error: String? get() = details
}
