/*
 * Nullable free-delivery thresholds, made Serializable so Java serialization can write them.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class StoreFreeDelivery(
    val minBasket: Double?,
    val maxDeliveryPrice: Double?

) : Serializable
