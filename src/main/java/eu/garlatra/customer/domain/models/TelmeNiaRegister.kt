/*
 * Carries a user's registration details; userId is the only non-null field, and the var fields can
 * be changed after construction.
 */
package eu.garlatra.customer.domain.models

data class TelmeNiaRegister(
    val address: Address?,
    var dateOfBirth: String?,
    val digitalId: String?,
    var emailAddress: String?,
    var firstName: String?,
    var lastName: String?,
    val marketing: Marketing?,
    var mobilePhone: String?,
    val title: String?,
    val telmeNiaNumber: String?,
    var digitalVouchers: Boolean?,
    val userId: String,
)
