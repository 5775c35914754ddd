/*
 * Holds the nullable result of a membership request: message, ids, payment intent URL and action
 * flag.
 */
package eu.garlatra.customer.data.entities

class BecomeMemberResponseEntity(
    val message: String?,
    val UserMembershipID: String?,
    val ID: Long?,
    val PaymentIntentUrl: String?,
    val RequiresAction: Boolean?
)
