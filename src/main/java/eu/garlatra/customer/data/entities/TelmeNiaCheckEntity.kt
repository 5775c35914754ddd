/*
 * Holds a user's nullable existence flags plus a field count, a required-validation string and a
 * user ID, as an immutable data class with value equality.
 */
package eu.garlatra.customer.data.entities

/**
 * Every property is nullable, so callers must tell a null flag apart from false.
 */
data class TelmeNiaCheckEntity(
                            val EmailExist: Boolean?,
                           val LandlineExist: Boolean?,
                           val MobileExist: Boolean?,
                           val AddressExist: Boolean?,
                           val LastnameExist: Boolean?,
                           val FieldsToValidate: Int?,
                           val DobExist: Boolean?,
                           val RequiredToValidate: String?,
                           val UserId: String?)
