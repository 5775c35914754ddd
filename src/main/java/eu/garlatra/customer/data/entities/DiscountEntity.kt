/*
 * Pairs a discount's price and text, both kept as nullable strings.
 */
package eu.garlatra.customer.data.entities

class DiscountEntity(
		val Price: String?,
		val Text: String?)
