/*
 * Groups a required seasonTitle with a non-null list of SeasonOpeningTimeEntity entries.
 */
package eu.garlatra.customer.data.entities

class SeasonalOpeningTimesEntity constructor(
    val seasonTitle: String,
    val seasonalHoursTimes: List<SeasonOpeningTimeEntity>
)
