package eu.garlatra.customer.domain.models

import android.annotation.SuppressLint
import app.types.OrderStatusType
import listitems.MyOrderItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * List entry for an order, shown through the MyOrderItem view type.
 */
class MyOrder(
    val orderID: Int,
    val date: String,
    val status: String,
    val storeBranchID: Int,
    val isActive: Boolean,
    val statusInt: Int?,
    val storeName: String?,
    val showReceipt: Boolean?
) : MyOrderItem {

    /**
     * Constant view type 1 identifies this row kind among MyOrderItem implementations.
     */
    override fun getItemtype(): Int {
        return 1
    }

    /**
     * Parsed again on every read; an unparsable date yields the current time, so it is never null.
     */
    val dateFormat: Date?
        @SuppressLint("SimpleDateFormat")
        get() {
            // hh is the 12-hour field with no AM/PM marker, so "05/03/24 17:30" parses leniently
            // by rolling over.
            val format = SimpleDateFormat("dd/MM/yy hh:mm")
            try {
                return format.parse(date)
            } catch (e: ParseException) {
                e.printStackTrace()
                return Date()
            }

        }

    /**
     * Matching is exact and case-sensitive; any unlisted status, including a misspelling, counts
     * as in progress.
     */
    val type: OrderStatusType
        get() {
            return when (status) {
                "Completed", "PaymentPending", "Issue" -> OrderStatusType.COMPLETED
                "PaymentDeclined", "Cancelled", "Return" -> OrderStatusType.CANCELLED
                else -> OrderStatusType.IN_PROGRESS
            }
        }
}
