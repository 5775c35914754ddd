/*
 * Carries a server reply's message, success flag and force-update flag, all nullable.
 */
package eu.garlatra.customer.domain.models

data class Response(
    val message: String?,
    val success: Boolean?,
    val forceUpdate: Boolean?
)
