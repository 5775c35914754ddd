/*
 * Pairs a card type id with its non-null image URL.
 */
package eu.garlatra.customer.data.entities

@Suppress("ArrayInDataClass")
class GiftCardTypesEntity(
        val id : Int,
        val imageUrl : String
)
