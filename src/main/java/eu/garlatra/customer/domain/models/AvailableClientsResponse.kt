/*
 * Reply listing available client ids and whether gift cards and stamps are allowed; every field is
 * nullable.
 */
package eu.garlatra.customer.domain.models

class AvailableClientsResponse(
    val availableClients: List<Int>?,
    val allowGiftCard: Boolean?,
    val allowStamp: Boolean?

)
