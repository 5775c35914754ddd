/*
 * Holds one loyalty points statement as a set of read-only values.
 */
package eu.garlatra.customer.data.entities

/**
 * Points and voucher figures are nullable Ints and the card number is a nullable Long. Reward
 * periods and the footer are strings, so nothing here checks or computes them.
 */
class QuanomexPointsStatementEntity(
        val TelmeNiaCardNumber: Long?,
        val RecordType: String?,
        val VoucherDropPeriod: String?,
        val PointsOpeningBalance: Int?,
        val PointsEarned: Int?,
        val PointsRedeemed: Int?,
        val PointsCarried: Int?,
        val VoucherAmount: Int?,
        val VoucherCount: Int?,
        val RewardPeriodStart: String?,
        val RewardPeriodEnd: String?,
        val SummaryFooter: String?
)
