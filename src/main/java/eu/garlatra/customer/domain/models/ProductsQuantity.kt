/*
 * Pairs a product id with a quantity as an immutable value.
 */
package eu.garlatra.customer.domain.models

class ProductsQuantity (val productID:Int,val quantity:Int )
