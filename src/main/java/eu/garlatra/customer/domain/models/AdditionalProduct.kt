/*
 * Bundles an optional message, a list of deleted product ids and a nullable redirect flag.
 */
package eu.garlatra.customer.domain.models

import java.util.ArrayList

data class AdditionalProduct (val message: String?,
                              val deletedProductIDs: ArrayList<Int>?,
                              val redirectToCart: Boolean?)
