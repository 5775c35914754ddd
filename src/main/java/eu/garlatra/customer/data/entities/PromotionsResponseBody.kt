/*
 * Wraps a nullable list of promotions, so a missing list and an empty one stay distinct.
 */
package eu.garlatra.customer.data.entities

class PromotionsResponseBody(
        val Promotions: List<PromotionEntity>?
)
