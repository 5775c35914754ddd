/*
 * Marketing preferences held as nullable, mutable flags, so each one can be unset or changed
 * later.
 */
package eu.garlatra.customer.data.entities

import androidx.annotation.Keep

@Keep
data class MarketingEntity(
        var Coeliac: Boolean?,
        var Email: Boolean?,
        var Post: Boolean?,
        var Sms: Boolean?,
        var TandC: Boolean?
)
