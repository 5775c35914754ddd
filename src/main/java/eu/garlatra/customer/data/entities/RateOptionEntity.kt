/*
 * Describes one rating option; only Tags is non-null, as a list of tag entities.
 */
package eu.garlatra.customer.data.entities

class RateOptionEntity(
        val RateID: Int?,
        val Description: String?,
        val Title: String?,
        val Tags: List<TagModelEntity>
)
