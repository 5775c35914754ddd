/*
 * Wraps a nullable list of membership billing detail entries.
 */
package eu.garlatra.customer.data.entities

class MembershipBillingDetailsBody (
        val billingDetails: List<MembershipBillingDetailsEntity>?)
