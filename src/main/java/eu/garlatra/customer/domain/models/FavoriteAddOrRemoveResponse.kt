/*
 * Pairs a product id with an optional message for a favorite change.
 */
package eu.garlatra.customer.domain.models

class FavoriteAddOrRemoveResponse(var productId: Long, var message: String?)
