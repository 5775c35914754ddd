/*
 * Card record with nullable id, card number text and loyality points count.
 */
package eu.garlatra.customer.domain.models

class QuanomexTelmeNiaCard(
    var id: Long?,
    var cardNumber: String?,
    var loyalityPoints: Long?
)
