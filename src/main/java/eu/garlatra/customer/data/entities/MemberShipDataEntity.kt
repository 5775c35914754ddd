/*
 * Membership offer data: a non-null list of plans, with a minimum basket, currency fields and
 * display labels.
 */
package eu.garlatra.customer.data.entities

import androidx.annotation.Keep

@Keep
class MemberShipDataEntity(val memberships: List<MembershipEntity>,
                           val minBasket: String,
                           val currency: String,
                           val currencyCode: String?,
                           val labelStart: String,
                           val garlatraPlusBenefits:String?,
                           val garlatraPlusFooter: String?,
                           val message:String?)
