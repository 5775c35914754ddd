/*
 * Holds one user's profile, token, contact and balance values as an immutable data class with
 * generated equals, copy and component functions.
 */
package eu.garlatra.customer.data.entities

/**
 * Only ID is non-nullable; every other property may be null. Balance, expiry and date of birth are
 * kept as strings, so any arithmetic or date comparison needs parsing first.
 */
data class UserEntity(val ID: Int,
                      val access_token: String?,
                      val token_type: String?,
                      val FirstName: String?,
                      val LastName: String?,
                      val Email: String?,
                      val MobileNumber: String?,
                      val ReceiveSms: Boolean?,
                      val IsGuest: Boolean?,
                      val ZipName: String?,
                      val DateOfBirth: String?,
                      val CurrentBalance: String?,
                      val expires: String?,
                      val refresh_token: String?,
                      val ZipID: String?,
                      val UserMembershipID: String?,
                      val TelmeNiaCardNumber:String?,
                      val UserName: String?,
                      val EmailConfirmed: Boolean?,
                      val DigitalID:String?,
                      val message: String?)
