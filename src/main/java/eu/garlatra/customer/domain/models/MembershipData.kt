/*
 * Bundles the Membership plans with shared currency and minimum-basket text; the plan list is
 * non-null.
 */
package eu.garlatra.customer.domain.models

class MembershipData(
    val memberships: List<Membership>,
    val minBasket: String,
    val currency: String,
    val currencyCode: String?,
    val labelStart: String,
    val garlatraPlusBenefits: String?,
    val garlatraPlusFooter: String?,
    val message: String?
)
