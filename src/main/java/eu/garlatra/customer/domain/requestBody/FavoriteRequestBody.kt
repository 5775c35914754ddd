/*
 * Carries a nullable product ID; the store ID defaults to null when omitted.
 */
package eu.garlatra.customer.domain.requestBody

data class FavoriteRequestBody(
    val ProductID: Int?,
    val StoreID: Int? = null
)
