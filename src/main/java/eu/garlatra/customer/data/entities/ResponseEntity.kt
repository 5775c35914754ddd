/*
 * Data class with an optional message and nullable success and forceUpdate flags.
 */
package eu.garlatra.customer.data.entities

data class ResponseEntity(
    val message: String?, val success: Boolean?, val forceUpdate: Boolean?
)
