/*
 * Wraps a single nullable order data entity in one data field.
 */
package eu.garlatra.customer.data.entities

class OrderDataBody(
    val data: OrderDataEntity?
)
