/*
 * Holds registration details, nesting address and marketing bodies.
 */
package eu.garlatra.customer.domain.requestBody

/**
 * All eleven properties are nullable and have no defaults, so each must be passed.
 */
data class TelmeNiaRegisterRequestBody(val Address: AddressRequestBody?, val DateOfBirth: String?, val DigitalId: String?, val EmailAddress: String?, val FirstName: String?, val LastName: String?, val Marketing: MarketingRequestBody?, val MobilePhone: String?, val Title: String?, val TelmeNiaNumber: String?,val DigitalVouchers: Boolean?)
