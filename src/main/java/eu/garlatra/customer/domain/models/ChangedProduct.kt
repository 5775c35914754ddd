/*
 * Pairs a product id with a quantity; both are mutable, and instances are Serializable.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class ChangedProduct(var id: Int, var quantity:Int)  : Serializable{
}
