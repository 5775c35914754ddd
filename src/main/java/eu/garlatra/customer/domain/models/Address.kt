/*
 * Mutable, serializable model of one address: owner, address lines, locality, delivery
 * instructions, coordinates and flags. Every field is nullable and defaults to null, so Address()
 * builds an empty instance and callers can fill in any subset. Because it implements
 * DeliveredItem, it can share one list with AddressHeader, and each row reports its own view type.
 */
package eu.garlatra.customer.domain.models

import viewtypes.ItemViewType
import qc.DeliveredItem
import java.io.Serializable

class Address(
    var id: Int? = null,
    var userId: Int? = null,
    var label: String? = null,
    var addressLine1: String? = null,
    var addressLine2: String? = null,
    var addressLine3: String? = null,
    var streetAddress: String? = null,
    var apartment: String? = null,
    var city: String? = null,
    var zipName: String? = null,
    var encodedDeliveryInstructions: String? = null,
    var deliveryInstructions: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var isPrimary: Boolean? = null,
    var eirCode: String? = null,
    var countryID: Int? = null,
    var dependentlocality: String? = null,
    var county: String? = null,
    var town: String? = null,
    var isValid: Boolean? = null,
    var isDeliveryAddress: Boolean? = null
) :
        Serializable, DeliveredItem {
    // Address rows use view type 2
    override fun getItemType(): Int {
        // An address row reports ItemViewType.BASKET_ITEM, so any code that switches on
        // getItemType must treat that value as an address row.
        return ItemViewType.BASKET_ITEM.value
    }
}
