/*
 * Holds four billing strings, and every one of them may be null.
 */
package eu.garlatra.customer.domain.models

class MembershipBillingDetails(
    val type: String?,
    val price: String?,
    val date: String?,
    val status: String?
)
