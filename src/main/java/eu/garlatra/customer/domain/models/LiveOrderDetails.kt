/*
 * Read-only snapshot of one live order: ids, timing strings, numeric status, branch, optional
 * process type, picker name and conversation flag.
 */
package eu.garlatra.customer.domain.models

class LiveOrderDetails(
    val orderID: Int,
    val date: String?,
    val estimatedTime: String?,
    val completedDateTime: String?,
    val status: Int,
    val branchId: Int,
    val processType:Int?,
    val bundleOrderID: Long,
    val showConversation: Boolean?,
    val pickerName: String?
) {
}
