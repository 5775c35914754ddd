package eu.garlatra.customer.domain.models

/**
 * Ordinals are used as field ids by TelmeNiaCheck.getAvailableFields, so reordering entries
 * changes those ids.
 */
enum class ValidationFields {
    SURNAME,
    LANDLINE,
    ADDRESS,
    DOB
}
