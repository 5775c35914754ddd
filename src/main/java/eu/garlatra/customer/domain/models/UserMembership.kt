/*
 * Describes one membership with its string dates, length in months and status code; every property
 * is read-only and non-null.
 */
package eu.garlatra.customer.domain.models

class UserMembership(
    val id: Int,
    val membeshipName: String,
    val membershipDetails: String,
    val startDate: String,
    val endDate: String,
    val months: Int,
    val cancellationMessage: String,
    val status: Int,
)
