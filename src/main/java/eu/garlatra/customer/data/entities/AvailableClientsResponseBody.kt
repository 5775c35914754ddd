/*
 * Lists available client ids along with an address and gift-card and stamp flags.
 */
package eu.garlatra.customer.data.entities

class AvailableClientsResponseBody(
    val availableClients: List<Int>?,
    val address: AddressSearchEntity?,
    val allowGiftCard: Boolean?,
    val allowStamp: Boolean?

)
