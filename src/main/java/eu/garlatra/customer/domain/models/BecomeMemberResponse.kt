/*
 * Reply to a membership request carrying a message, membership id, numeric id, payment intent URL
 * and requiresAction flag, all nullable.
 */
package eu.garlatra.customer.domain.models

class BecomeMemberResponse(
        val message: String?,
        val userMembershipID: String?,
        val id: Long?,
        val paymentIntentUrl: String?,
        val requiresAction: Boolean?
)
