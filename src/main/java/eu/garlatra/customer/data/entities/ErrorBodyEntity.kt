/*
 * Holds an error reply as three nullable strings, any of which may be absent.
 */
package eu.garlatra.customer.data.entities

data class ErrorBodyEntity (
    val error:String?,
    val error_description:String?,
    val message:String?
)
