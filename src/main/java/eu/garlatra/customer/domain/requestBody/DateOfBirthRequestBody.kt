/*
 * Wraps a date of birth held as an unvalidated string.
 */
package eu.garlatra.customer.domain.requestBody

data class DateOfBirthRequestBody (
    val DateofBirth : String,
)
