/*
 * Details of one live order, where only the date and time strings, process type, conversation flag
 * and picker name may be null.
 */
package eu.garlatra.customer.data.entities

class LiveOrderDetailsEntity (
        val OrderID:Int,
        val Date:String?,
        val EstimatedTime:String?,
        val CompletedDateTime:String?,
        val Status:Int,
        val BranchId:Int,
        val ProcessType:Int?,
        val BundleOrderID:Long,
        val ShowConversation:Boolean?,
        val PickerName:String?
)
