/*
 * A link entry for an offer, with required text and an optional link string.
 */
package eu.garlatra.customer.data.entities

import androidx.annotation.Keep

@Keep
data class LimitedOfferListEntity (val Text:String, val Link:String?)
