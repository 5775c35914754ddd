/*
 * Serializable set of live order ids with a message and two optional display flags.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class LiveOrders(
    val message:String,
    val orderIds: ArrayList<Int>?,
    val onlyWoodies:Boolean?,
    val showConversation:Boolean?
) : Serializable {
}
