/*
 * Holds a sticker balance as a plain Int, so it can never be null.
 */
package eu.garlatra.customer.data.entities

class CafeSolStickersCountEntity(
    val balance: Int
)
