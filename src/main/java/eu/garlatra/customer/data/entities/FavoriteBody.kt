/*
 * Holds a favorites reply with optional messages and store name, plus separate java.util.ArrayList
 * lists of active and inactive favorites.
 */
package eu.garlatra.customer.data.entities

import java.util.ArrayList

class FavoriteBody (
    val message: String?,
    val storeName: String?,
    val unavailableMessage: String?,
    val favorites: ArrayList<FavoriteEntity>?,
    val inActiveFavorites: ArrayList<FavoriteEntity>?
)
