/*
 * Describes one country; every field is non-null except DialCode, which may be null.
 */
package eu.garlatra.customer.data.entities

class AvailableCountryEntity(val ID: Int,
                             val Name: String,
                             val ISOCode: String,
                             val PostcodeLabel: String,
                             val DialCode: String?)
