/*
 * Wraps a single optional voucher payload under the data field.
 */
package eu.garlatra.customer.data.entities

class QuanomexVoucherBody(
    val data: QuanomexVoucherEntity?
)
