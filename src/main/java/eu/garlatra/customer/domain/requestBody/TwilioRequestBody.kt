/*
 * Immutable request value carrying one non-null Long, BundleOrderId, which must always be given.
 */
package eu.garlatra.customer.domain.requestBody

data class TwilioRequestBody(
        val BundleOrderId: Long
)
