/*
 * Carries time strings plus delivery fee and type fields, most of them nullable.
 */
package eu.garlatra.customer.data.entities

data class TimeDataEntity(
    val Time: String?,
    val DateTime: String?,
    var StartTime: String?,
    var LongTimeInterval: String?,
    val AllowEarlyDeliveryText: String?,
    var DeliveryFee :Double? = 0.0,
    var DeliveryTypeId:Int? = -1,
    var DeliveryPriceID:Int? = -1,
    var showPrice:Boolean? = null
)
