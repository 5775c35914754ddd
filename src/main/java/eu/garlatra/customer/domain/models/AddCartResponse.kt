/*
 * Groups an add-to-cart reply made of two Int counts, two total strings and two message strings,
 * each of them nullable.
 */
package eu.garlatra.customer.domain.models

data class AddCartResponse(
                          val count: Int?,
                          val quantity: Int?,
                          val unitPriceTotal: String?,
                          val specialPriceTotal: String?,
                          val message: String?,
                          val woodiesMaxWeightMessage: String?)
