/*
 * Pairs a product ID with a quantity; as a plain class, instances compare by identity.
 */
package eu.garlatra.customer.data.entities

class ProductsQuantityEntity (
        val ProductID: Int,
        val Quantity: Int
)
