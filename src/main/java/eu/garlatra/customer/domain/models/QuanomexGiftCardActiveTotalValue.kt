/*
 * Pairs an active gift-card total with its currency, held as an Int.
 */
package eu.garlatra.customer.domain.models

class QuanomexGiftCardActiveTotalValue(
    val value: Double,
    val currency: Int
)
