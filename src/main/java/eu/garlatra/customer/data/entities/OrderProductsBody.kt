/*
 * Wraps exactly one required OrderBody in a property named order.
 */
package eu.garlatra.customer.data.entities

class OrderProductsBody(
    val order: OrderBody
    )
