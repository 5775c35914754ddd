/*
 * Describes a selectable time slot with its delivery fee, type and price IDs, and implements
 * Serializable.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class TimeData(
    var time: String?,
    var dateTime: String?,
    var startTime: String?,
    var longTimeInterval: String?,
    var allowEarlyDeliveryText: String?,
    var deliveryFee: Double? = 0.0,
    var deliveryTypeId: Int = -1,
    var deliveryPriceID: Int = -1,
    var showPrice: Boolean? = null
) : Serializable {
    /**
     * True when longTimeInterval holds any text; both null and an empty string give false.
     */
    val isLongSlot: Boolean
        get() = !(longTimeInterval.isNullOrEmpty())
}
