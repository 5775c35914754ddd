/*
 * Pairs a mutable product id with an optional message string.
 */
package eu.garlatra.customer.data.entities

@Suppress("PropertyName")
class FavoriteResponseEntity(
        var productId : Long,
        var message : String?

)
