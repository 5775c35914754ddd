/*
 * Holds one membership record; unlike the other entities, every property is non-null and dates
 * stay as strings.
 */
package eu.garlatra.customer.data.entities

/**
 * As a plain class, equality is by reference.
 */
class UserMembershipEntity(val ID: Int,
                           val MembeshipName: String,
                           val MembershipDetails: String,
                           val StartDate: String,
                           val EndDate: String,
                           val Months: Int,
                           val CancellationMessage: String,
                           val Status: Int)
