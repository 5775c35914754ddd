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
)
