/*
 * One membership plan with its price, length in months, trial settings and display texts.
 */
package eu.garlatra.customer.data.entities

class MembershipEntity(val ID: Int,
                       val Amount: Double,
                       val TrialDays: Int?,
                       val Name: String,
                       val AllowTrial: Boolean,
                       val Description: String,
                       val CountryID: Int,
                       val Months: Int,
                       val DiscountTitle: String?,
                       val OldPriceText: String?,
                       val NewPriceText:String?,
                       val BilledDescription: String,
                       val PaymentScreenDescription:String?)
