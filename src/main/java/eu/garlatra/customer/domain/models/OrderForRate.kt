/*
 * Serializable order-rating record with picker, note, rate and tip choices; every field is
 * nullable, so none is guaranteed present.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class OrderForRate(
    val deliveryDate: String?,
    val note: String?,
    val orderId: Int?,
    val pickerName: String?,
    val rate: Int?,
    val allowToChangeTip: Boolean?,
    val currency: String?,
    val tipOptionID: Int?,
    val tipPercent: Int?,
    val customTip: Int?,
    val isOrderCompleted: Boolean?
) : Serializable
