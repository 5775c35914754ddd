/*
 * Holds one coupon's discount terms as a data class, so its equality, hashing and copy() compare
 * all eight fields.
 */
package eu.garlatra.customer.data.entities

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor on the JVM.
 */
data class CouponEntity(
	var ID: Int = 0,
	var Percents: Int = 0,
	var FixedAmount: Double = 0.0,
	var MinPayment: Double = 0.0,
	var DeliveryFree: Boolean = false,
	var ShowCoupon: Boolean = false,
	var Code: String? = null,
	var Label: String? = null
)
