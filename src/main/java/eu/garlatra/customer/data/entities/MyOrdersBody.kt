/*
 * Holds a non-null, possibly empty list of order summary entities.
 */
package eu.garlatra.customer.data.entities

class MyOrdersBody(val orders: List<MyOrderEntity>)
