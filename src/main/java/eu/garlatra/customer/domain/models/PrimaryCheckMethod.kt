/*
 * Two choices, email or mobile phone, with no further data attached.
 */
package eu.garlatra.customer.domain.models

enum class PrimaryCheckMethod {
    EMAIL,
    MOBILE_PHONE
}
