/*
 * Pairs a nullable integer ID with a nullable tag string; instances compare by identity.
 */
package eu.garlatra.customer.data.entities

class TagModelEntity(
    val ID: Int?,
    val Tag: String?,
)
