/*
 * Groups a store's opening times into home, grocery and seasonal schedules, each of which may be
 * missing.
 */
package eu.garlatra.customer.data.entities

class QuanomexStoreOpenTimeEntity(
    val home: QuanomexStoreWeekWorkHoursEntity?,
    val grocery: QuanomexStoreWeekWorkHoursEntity?,
    val seasonal: SeasonalOpeningTimesEntity?
)
