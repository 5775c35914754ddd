/*
 * Holds a user's referral record: a code and url to share, counts, bonus and earned amounts with
 * an optional currency, a message, and a maxReferals flag that is the only reassignable property.
 */
package eu.garlatra.customer.domain.models

class Referal (  val id : Int,
                 val userID: Int,
                 val count: Int,
                 val referalCode: String,
                 val url: String,
                 val email: String?,
                 val isOrdered: Boolean,
                 val currency: String?,
                 val consumerBonus: Double?,
                 val referConsumerBonus: Double?,
                 val earned: Double?,
                 val userName : String?,
                 val countryId: Int?,
                 val referalMessage: String,
                 var maxReferals: Boolean?
)
