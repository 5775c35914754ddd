/*
 * Holds a single nullable key string; the class does no checking of its own.
 */
package eu.garlatra.customer.data.entities

class StripeSettingsEntity(
    val key: String?
)
