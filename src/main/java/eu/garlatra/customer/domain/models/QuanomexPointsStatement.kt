/*
 * One points statement record with card number, voucher drop period, point counts, voucher totals
 * and optional reward period dates; every field is nullable, so readers must handle absence.
 */
package eu.garlatra.customer.domain.models

import java.time.LocalDate

class QuanomexPointsStatement(
    val telmeNiaCardNumber: Long?,
    val recordType: String?,
    val voucherDropPeriod: String?,
    val pointsOpeningBalance: Int?,
    val pointsEarned: Int?,
    val pointsRedeemed: Int?,
    val pointsCarried: Int?,
    val voucherAmount: Int?,
    val voucherCount: Int?,
    val rewardPeriodStart: LocalDate?,
    val rewardPeriodEnd: LocalDate?,
    val summaryFooter: String?,
    val quanomexEmptySummaryText: String?
)
