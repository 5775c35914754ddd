/*
 * Header row model for a delivered items list, carrying store name, title lines, preferences and
 * quantity texts.
 */
package eu.garlatra.customer.domain.models

import qc.DeliveredItem

class Header(

    val storeName: String?,
    val titleLine1: String?,
    val titleLine2: String?,
    val titleLine3: String?,
    val deliveredProductsCount: Int?,
    val substitutionPreference: String?,
    val deliveryPreference: String?,
    val orderedProductsQuantity: String?,
    val extraProductsQuantity: String?

) : DeliveredItem {
    // View type of the header row
    override fun getItemType(): Int {
        // Every Header returns this same constant, so all header rows share one view type.
        return 4
    }
}
