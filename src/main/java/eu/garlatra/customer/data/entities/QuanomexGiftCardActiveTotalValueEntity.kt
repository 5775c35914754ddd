/*
 * Holds a gift card total: Value is a non-null Double and Currency is a non-null Int code.
 */
package eu.garlatra.customer.data.entities

class QuanomexGiftCardActiveTotalValueEntity(
        val Value: Double,
        val Currency: Int
)
