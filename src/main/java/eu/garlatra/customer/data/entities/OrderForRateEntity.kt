/*
 * Holds an order's rating and tip details; every field is nullable, including OrderId and the
 * completion flag.
 */
package eu.garlatra.customer.data.entities

class OrderForRateEntity(
    val DeliveryDate: String?,
    val Note: String?,
    val OrderId: Int?,
    val PickerName: String?,
    val Rate: Int?,
    val AllowToChangeTip: Boolean?,
    val Currency: String?,
    val TipOptionID: Int?,
    val TipPercent: Int?,
    val CustomTip: Int?,
    val IsOrderCompleted: Boolean?
)
