package eu.garlatra.customer.domain.requestBody

/**
 * UserId defaults to null, so callers may pass only TelmeNiaNumber.
 */
data class TelmeNiaCheckRequestBody(
        val TelmeNiaNumber: String?,
        val UserId: String? = null
)
