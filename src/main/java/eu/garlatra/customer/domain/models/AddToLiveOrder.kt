/*
 * Holds two message texts, two totals and a quantity, and only quantity is mutable.
 */
package eu.garlatra.customer.domain.models

data class AddToLiveOrder (val confirmationMessage: String?,
                           val unitPriceTotal: String?,
                           val specialPriceTotal: String?,
                           val message: String?,
                           var quantity: Int?)
