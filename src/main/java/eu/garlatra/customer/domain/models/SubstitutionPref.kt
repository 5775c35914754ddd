/*
 * Holds one substitution preference option; every field has a default, so it can be built with no
 * arguments.
 */
package eu.garlatra.customer.domain.models

data class SubstitutionPref(
    var id: Int? = 0,
    val name: String? = null,
    val description: String? = null,
    val shopperDescription: String? = null

)
