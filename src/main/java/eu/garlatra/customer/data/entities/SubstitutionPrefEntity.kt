/*
 * Every field has a default, so it can be built with no arguments: ID is a mutable var starting at
 * 0, and the rest start as null.
 */
package eu.garlatra.customer.data.entities

data class SubstitutionPrefEntity(
    var ID: Int? = 0,
    val Name: String? = null,
    val Description: String? = null,
    val ShoppperDescription: String? = null,
)
