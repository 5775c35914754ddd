/*
 * Groups active and inactive favorite lists, both nullable, with a store name and message.
 */
package eu.garlatra.customer.domain.models

import java.util.ArrayList

class FavoriteResponse(
    val storeName: String?,
    val unavailableMessage: String?,
    val favorites: ArrayList<Favorite>?,
    val inActiveFavorites: ArrayList<Favorite>?
)
