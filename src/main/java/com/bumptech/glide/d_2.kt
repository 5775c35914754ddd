package com.bumptech.glide

import app.model.DateRange
import eu.garlatra.customer.data.entities.QuanomexOffersPromoResponseBody
import eu.garlatra.customer.data.entities.QuanomexPointsStatementBody
import eu.garlatra.customer.data.entities.QuanomexSummaryResponseBody
import eu.garlatra.customer.data.entities.VoucherEntity
import eu.garlatra.customer.domain.models.QuanomexCompetition
import eu.garlatra.customer.domain.models.QuanomexGiftCardActiveTotalValue
import eu.garlatra.customer.domain.models.QuanomexOfferLinks
import eu.garlatra.customer.domain.models.QuanomexOfferPromo
import eu.garlatra.customer.domain.models.QuanomexOfferPromoProduct
import eu.garlatra.customer.domain.models.QuanomexOffersPromoResponse
import eu.garlatra.customer.domain.models.QuanomexPointsStatement
import eu.garlatra.customer.domain.models.QuanomexSummaryResponse
import eu.garlatra.customer.domain.models.Voucher
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * The app's loyalty mappers (entity to model) and voucher date helpers, under the name their
 * callers use; it is not part of Glide. Dates come as ISO local date-times.
 */
object d_2 {

    /** The offers page of the promotion host. */
    @JvmStatic
    fun C(body: QuanomexOffersPromoResponseBody): QuanomexOffersPromoResponse {
        val promo = { it: eu.garlatra.customer.data.entities.QuanomexOfferPromoEntity? ->
            it?.let { entity ->
                QuanomexOfferPromo(
                    date(entity.dateStart), date(entity.dateEnd),
                    entity.products.map { QuanomexOfferPromoProduct(it.imageUrl, it.productName, it.priceWas, it.priceNow) }
                )
            }
        }
        return QuanomexOffersPromoResponse(
            promo(body.groceryBrands), promo(body.freshFood), promo(body.seasonal),
            body.competition?.let { QuanomexCompetition(it.imageUrl, it.redirectUrl, it.name, it.desc) },
            body.links?.let { QuanomexOfferLinks(it.top, it.bottom) }
        )
    }

    /** The last points statement; with no statement only the empty-summary text is kept. */
    @JvmStatic
    fun D(body: QuanomexPointsStatementBody): QuanomexPointsStatement {
        val s = body.statement
        return QuanomexPointsStatement(
            s?.TelmeNiaCardNumber, s?.RecordType, s?.VoucherDropPeriod, s?.PointsOpeningBalance,
            s?.PointsEarned, s?.PointsRedeemed, s?.PointsCarried, s?.VoucherAmount, s?.VoucherCount,
            date(s?.RewardPeriodStart), date(s?.RewardPeriodEnd), s?.SummaryFooter, body.quanomexEmptySummaryText
        )
    }

    /** The card summary: voucher and gift-card totals. */
    @JvmStatic
    fun E(body: QuanomexSummaryResponseBody): QuanomexSummaryResponse = QuanomexSummaryResponse(
        body.VoucherTotalActiveValue,
        body.WelcomeVoucherReceived,
        body.GiftCardTotalActiveValues?.map { QuanomexGiftCardActiveTotalValue(it.Value, it.Currency) },
        body.FirstName
    )

    /** One voucher; a missing value or spend is 0. */
    @JvmStatic
    fun F(entity: VoucherEntity): Voucher = Voucher(
        entity.VoucherNumber, entity.VoucherType, entity.PromoBanner, entity.PromoText, entity.EligibleDate,
        entity.ExpiryDate, entity.RedeemedDate, entity.VoucherValue ?: 0.0, entity.VoucherSpend ?: 0.0,
        entity.RecordType
    )

    /** Whole days from today to the date; negative once it has passed. */
    @JvmStatic
    fun l(date: LocalDate): Int = ChronoUnit.DAYS.between(LocalDate.now(), date).toInt()

    /** The range the date falls in, counted in days from today. */
    @JvmStatic
    fun m(date: LocalDate): DateRange {
        val days = l(date)
        return when {
            days < 0 -> DateRange.EXPIRED
            days == 0 -> DateRange.TODAY
            days == 1 -> DateRange.TOMORROW
            days in 2..6 -> DateRange.WITHIN_WEEK
            days in 7..30 -> DateRange.WITHIN_MONTH
            else -> DateRange.GREATER_THAN_MONTH
        }
    }

    private fun date(text: String?): LocalDate? = text?.let { LocalDateTime.parse(it).toLocalDate() }
}
