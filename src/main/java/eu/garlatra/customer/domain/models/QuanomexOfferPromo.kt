/*
 * Groups promotion products with optional start and end dates; being Serializable, its products
 * must serialize too.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable
import java.time.LocalDate

class QuanomexOfferPromo(
    var dateStart: LocalDate?,
    var dateEnd: LocalDate?,
    var products: List<QuanomexOfferPromoProduct>
) : Serializable
