/*
 * Holds an optional limited offer, and @Keep stops code shrinking from removing or renaming it.
 */
package eu.garlatra.customer.data.entities

import androidx.annotation.Keep

@Keep
data class LimitedOfferBody(val data: LimitedOfferEntity?)
