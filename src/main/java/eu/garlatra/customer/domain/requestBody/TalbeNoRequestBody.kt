/*
 * Requires OrderId; Rate, tipPercent, customtip, Note and RateTagIDs are optional and default to
 * null.
 */
package eu.garlatra.customer.domain.requestBody

data class TalbeNoRequestBody(
    val OrderId: Int,
    val Rate: Int? = null,
    var tipPercent: Int? = null,
    var customtip: Int? = null,
    val Note: String? = null,
    var RateTagIDs: List<Int>? = null,
)
