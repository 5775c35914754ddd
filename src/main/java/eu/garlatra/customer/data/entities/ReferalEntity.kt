/*
 * Plain immutable value holder in which ID, UserID, Count, ReferalCode, Url, IsOrdered and
 * ReferalMessage are required and every other field may be null.
 */
package eu.garlatra.customer.data.entities

/**
 * It is not a data class, so two instances compare equal only by reference.
 */
class ReferalEntity constructor(
    val ID: Int,
    val UserID: Int,
    val Count: Int,
    val ReferalCode: String,
    val Url: String,
    val Email: String?,
    val IsOrdered: Boolean,
    val Currency: String?,
    val ConsumerBonus: Double?,
    val ReferConsumerBonus: Double?,
    val Earned: Double?,
    val UserName: String?,
    val CountryId: Int?,
    val ReferalMessage: String,
    val MaxReferals: Boolean?
)
