/*
 * Groups five nullable Boolean preference flags, each one mutable through var.
 */
package eu.garlatra.customer.domain.models

data class Marketing(
    var glutenFree: Boolean?,
    var email: Boolean?,
    var paperless: Boolean?,
    var sms: Boolean?,
    var tandC: Boolean?
)
