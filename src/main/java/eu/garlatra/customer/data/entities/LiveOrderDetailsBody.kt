/*
 * Wraps a nullable live order details entity under the orderdetails property.
 */
package eu.garlatra.customer.data.entities

class LiveOrderDetailsBody (
       val orderdetails: LiveOrderDetailsEntity?
)
