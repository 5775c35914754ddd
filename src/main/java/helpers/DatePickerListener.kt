package helpers

import android.widget.TextView

/** What the date-of-birth picker calls when it is confirmed: the picked date is the view's tag (a Calendar). */
fun interface DatePickerListener {
    fun onDatePicked(openPicker: TextView)
}
