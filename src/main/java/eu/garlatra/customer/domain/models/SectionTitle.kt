package eu.garlatra.customer.domain.models

import qc.DeliveredItem

/**
 * Heading row separating sections of a delivered-items list.
 */
class SectionTitle(
    val title: String
) : DeliveredItem {
    // view type of a section title in the list
    override fun getItemType(): Int = 5
}
