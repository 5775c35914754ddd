/*
 * Holds a zip entry by id; its code and active flag may be null.
 */
package eu.garlatra.customer.domain.models

class Zip(
    val id: String,
    val zip: String?,
    val isActive: Boolean?
)
