/*
 * Serializable checkout discount entry; couponId is the only non-null field, so readers must
 * handle every other value being absent.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class CheckoutDiscount(
    val couponId: Int,
    val price: String?,
    val text: String?,
    val description: String?,
    val type: Int?,
    val isChecked: Boolean?,
    val expiringSoon: Boolean?,
    val maxApplicableCount: Int?,
    val enabled: Boolean?,

    val voucherValue: Double?,
    val voucherSpend: Int?,

    val voucherType: Int?,
) : Serializable
