package eu.garlatra.customer.domain.models

/**
 * The server's answer to a club-card validation (TelmeNiaService.validateTelmeNia).
 */
data class ValidateTelmeNiaResponse(val response: String?)
