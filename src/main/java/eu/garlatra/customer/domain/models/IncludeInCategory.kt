/*
 * Serializable category choice; because it is a data class, equality also compares the mutable
 * selection flag.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class IncludeInCategory(
    val categoryName: String,
    val categoryType: Int,
    var isSelected: Boolean = false
) : Serializable
