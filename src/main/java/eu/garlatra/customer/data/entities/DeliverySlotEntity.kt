/*
 * Describes one delivery slot as a nullable-string data class, with its selectable times nested in
 * a nullable TimeDataEntity list.
 */
package eu.garlatra.customer.data.entities

data class DeliverySlotEntity(
	val WeekDay: String?,
	val Day: String?,
	val StartTime: String?,
	val EndTime: String?,
	val TargetDate: String?,
	val DeliveryDate: String?,
	val Description: String?,
	val Times: List<TimeDataEntity>?
)
