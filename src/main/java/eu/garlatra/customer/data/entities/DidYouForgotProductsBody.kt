/*
 * Wraps a nullable list of ProductEntity; the list reference can be reassigned after construction.
 */
package eu.garlatra.customer.data.entities

class DidYouForgotProductsBody(

	var popularProducts: List<ProductEntity>?
)
