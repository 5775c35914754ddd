/*
 * Groups a season title with its per-date opening times, serializable.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class SeasonalOpeningTimes (
    val seasonTitle:String,
    val seasonalHoursTimes: List<SeasonOpeningTime>
) : Serializable
