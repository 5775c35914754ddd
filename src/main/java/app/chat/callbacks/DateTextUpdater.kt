/*
 * When a date is confirmed, reads the millis held in the shared Ref.LongRef, writes them formatted
 * into the TextView and keeps the Calendar as the view's tag for later reading.
 */
package app.chat.callbacks

import android.widget.TextView
import app.checkout.ui.DateUpdateListener
import app.ui.DateFormatUtils
import java.util.Calendar
import kotlin.jvm.internal.Ref

class DateTextUpdater(val selectedDate: Ref.LongRef, val textView: TextView): DateUpdateListener
{
    override fun onDateSet() {
        val date: Calendar = Calendar.getInstance()
        date.timeInMillis = selectedDate.element
        val formattedDate: String = DateFormatUtils.formatDate(date)
        this.textView.text = formattedDate
        this.textView.tag = date
    }
}
