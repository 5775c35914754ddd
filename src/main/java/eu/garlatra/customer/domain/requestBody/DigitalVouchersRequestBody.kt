/*
 * Wraps one nullable DigitalVouchers flag, so null may be sent.
 */
package eu.garlatra.customer.domain.requestBody

data class DigitalVouchersRequestBody(
    val DigitalVouchers : Boolean? ,
)
