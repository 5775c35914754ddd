/*
 * A read-only balance summary with currency, referral amount and visibility flags, all nullable.
 */
package eu.garlatra.customer.domain.models

class UserBalance(
    val userData: String?,
    val currency: String?,
    val seeMembership: Boolean?,
    val seeReferral: Boolean?,
    val referral: Double?,
)
