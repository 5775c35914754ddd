/*
 * Serializable weekly schedule with one nullable opening-time string per day, Monday through
 * Sunday, kept as text rather than parsed times.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class QuanomexStoreWeekWorkHours(
    val monOpenTimes: String?,
    val tueOpenTimes: String?,
    val wedOpenTimes: String?,
    val thuOpenTimes: String?,
    val friOpenTimes: String?,
    val satOpenTimes: String?,
    val sunOpenTimes: String?
):Serializable
