/*
 * All seven fields are nullable and default to null, so any subset of them can be passed by name.
 */
package eu.garlatra.customer.domain.models

data class AddOrder (val id: Int? = null,
                     val membershipFreeDeliveryPrice: String? = null,
                     val clientSecret: String? = null,
                     val paymentIntentUrl: String? = null,
                     val slotIsNotAvailable: String? = null,
                     val requiresAction: Boolean? = null,
                     val nextOrderPromo: NextOrderPromo? = null)
