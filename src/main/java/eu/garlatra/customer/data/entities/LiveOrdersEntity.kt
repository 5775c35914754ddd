/*
 * A live orders result with a required message and an optional list of order ids and two flags.
 */
package eu.garlatra.customer.data.entities

class LiveOrdersEntity(
        val message: String,
        val orderIds: List<Int>?,
        val onlyWoodies: Boolean?,
        val showConversation: Boolean?
)
