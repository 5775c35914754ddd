/*
 * Order-history list row that parses its date string and groups its status string into an
 * OrderStatusType.
 */
package eu.garlatra.customer.domain.models

import android.annotation.SuppressLint
import app.types.OrderStatusType
import listitems.MyOrderItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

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
     * Constant item type 1 for every MyOrder row.
     */
    override fun getItemtype(): Int {
        return 1
    }

    val dateFormat: Date?
        @SuppressLint("SimpleDateFormat")
        get() {
            // HH is the 24-hour field, so "05/03/24 17:30" and "05/03/24 12:30" parse
            // to the hour as written.
            val format = SimpleDateFormat("dd/MM/yy HH:mm")
            try {
                return format.parse(date)
            } catch (e: ParseException) {
                e.printStackTrace()
                // A date that fails to parse yields the current time rather than null, after the
                // stack trace is printed.
                return Date()
            }

        }

    val type: OrderStatusType
        get() {
            // The match is exact and case-sensitive, so any other status, including an empty one,
            // counts as IN_PROGRESS.
            return when (status) {
                "Completed", "PaymentPending", "Issue" -> OrderStatusType.COMPLETED
                "PaymentDeclined", "Cancelled", "Return" -> OrderStatusType.CANCELLED
                else -> OrderStatusType.IN_PROGRESS
            }
        }
}
