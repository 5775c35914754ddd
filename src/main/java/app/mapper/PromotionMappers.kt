/*
 * Converts data-layer entities into domain models for stores and membership plans. The store list
 * body is mapped country by country, for Ireland, Spain and the United Kingdom. Each store entity
 * goes through toQuanomexStore, whose open times pass through toQuanomexStoreOpenTime and then
 * toWeekWorkHours. Membership data maps each plan entry field by field into a Membership and
 * copies the fields shared by all plans. The private helpers are reached only from the store-list
 * mapping.
 */
package app.mapper

import eu.garlatra.customer.data.entities.MemberShipDataEntity
import eu.garlatra.customer.data.entities.QuanomexStoreOpenTimeEntity
import eu.garlatra.customer.data.entities.QuanomexStoreWeekWorkHoursEntity
import eu.garlatra.customer.data.entities.QuanomexStoresListBody
import eu.garlatra.customer.domain.models.Membership
import eu.garlatra.customer.domain.models.MembershipData
import eu.garlatra.customer.domain.models.QuanomexStore
import eu.garlatra.customer.domain.models.QuanomexStoreOpenTime
import eu.garlatra.customer.domain.models.QuanomexStoreWeekWorkHours
import eu.garlatra.customer.domain.models.QuanomexStoresListResponse
import eu.garlatra.customer.domain.models.SeasonOpeningTime
import eu.garlatra.customer.domain.models.SeasonalOpeningTimes
import java.time.LocalDateTime

/** The store list of the promotion host (PromotionRepository.fetchStores), per country. */
fun QuanomexStoresListBody.toDunnesStoresListResponse() = QuanomexStoresListResponse(
    ireland.map { it.toQuanomexStore() },
    spain.map { it.toQuanomexStore() },
    unitedKingdom.map { it.toQuanomexStore() }
)

/**
 * Fields pass by position in the order of the QuanomexStore constructor, and storeOpenTimes is the
 * only nested entity converted here.
 */
private fun eu.garlatra.customer.data.entities.QuanomexStoreEntity.toQuanomexStore() = QuanomexStore(
    id, name, address1, address2, address3, city, county, postcode, phone, longitude, latitude,
    countryRegion, worldRegion, services, storeOpenTimes.toQuanomexStoreOpenTime()
)

/**
 * A missing home or grocery schedule stays null, and a missing seasonal block gives null seasonal
 * times. Each seasonal date is parsed as an ISO local date-time and keeps only its date part. A
 * string with no time part makes LocalDateTime.parse throw, which fails the whole store-list
 * mapping.
 */
private fun QuanomexStoreOpenTimeEntity.toQuanomexStoreOpenTime() = QuanomexStoreOpenTime(
    home?.toWeekWorkHours(),
    grocery?.toWeekWorkHours(),
    seasonal?.let { s ->
        SeasonalOpeningTimes(s.seasonTitle, s.seasonalHoursTimes.map { SeasonOpeningTime(LocalDateTime.parse(it.date).toLocalDate(), it.hours) })
    }
)

private fun QuanomexStoreWeekWorkHoursEntity.toWeekWorkHours() = QuanomexStoreWeekWorkHours(
    monOpenTimes, tueOpenTimes, wedOpenTimes, thuOpenTimes, friOpenTimes, satOpenTimes, sunOpenTimes
)

/** The membership plans (MembershipRepository.getMembershipData). */
fun MemberShipDataEntity.toMembershipData() = MembershipData(
    memberships.map {
        Membership(
            it.ID, it.Amount, it.TrialDays, it.Name, it.AllowTrial, it.Description, it.CountryID, it.Months,
            it.DiscountTitle, it.OldPriceText, it.NewPriceText, it.BilledDescription, it.PaymentScreenDescription
        )
    },
    minBasket, currency, currencyCode, labelStart, garlatraPlusBenefits, garlatraPlusFooter, message
)
