/*
 * Holds display values for one delivered product; all nine fields are nullable and read-only.
 */
package eu.garlatra.customer.data.entities

/**
 * This is a plain class, so two instances are equal only when they are the same object.
 */
class DeliveredProductEntity(
		val Name: String?,
		val SubstitutedName: String?,
		val ImageUrl: String?,
		val IsChanged: Boolean?,
		val TotalPrice: String?,
		val PriceAndQuntity: String?,
		val Instructions: String?,
		val OriginalPriceAndQuntity: String?,
		val DepositFee: String?)
