/*
 * Wraps a membership and a message, and either of them may be null.
 */
package eu.garlatra.customer.domain.models

class UserMembershipBody(val membership: UserMembership?, val message: String?)
