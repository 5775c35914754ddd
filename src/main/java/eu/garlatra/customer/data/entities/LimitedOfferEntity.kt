/*
 * A limited offer with a required title and text, and an optional image URL and link.
 */
package eu.garlatra.customer.data.entities

import androidx.annotation.Keep

@Keep
data class LimitedOfferEntity(val Title:String, val Text:String, val ImageUrl:String?, val Link:LimitedOfferListEntity?)
