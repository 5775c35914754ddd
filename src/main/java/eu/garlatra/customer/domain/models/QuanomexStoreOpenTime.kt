/*
 * Serializable opening times split into home, grocery and seasonal schedules, each nullable; only
 * seasonal can be reassigned.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class QuanomexStoreOpenTime(
    val home: QuanomexStoreWeekWorkHours?,
    val grocery: QuanomexStoreWeekWorkHours?,
    var seasonal: SeasonalOpeningTimes?
):Serializable
