/*
 * Wraps an optional message and an optional list of past voucher entries.
 */
package eu.garlatra.customer.data.entities

class QuanomexVocherHistoryResponseBody(
    var message: String?,
    var response: List<VoucherEntity>?
)
