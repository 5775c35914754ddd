/*
 * Holds one schedule as a nullable string per weekday, Monday through Sunday. The class has no
 * logic, so the text format is passed through unchecked.
 */
package eu.garlatra.customer.data.entities

class QuanomexStoreWeekWorkHoursEntity(
    val monOpenTimes: String?,
    val tueOpenTimes: String?,
    val wedOpenTimes: String?,
    val thuOpenTimes: String?,
    val friOpenTimes: String?,
    val satOpenTimes: String?,
    val sunOpenTimes: String?
)
