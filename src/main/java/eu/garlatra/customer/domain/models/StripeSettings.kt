/*
 * Holds one nullable key, so readers must handle its absence.
 */
package eu.garlatra.customer.domain.models

class StripeSettings(
    val key: String?
)
