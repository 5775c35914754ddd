/*
 * Receives the birth date chosen in the picker that the alcohol-add action opens. If the picker
 * text is empty, it shows a prompt toast, or a no-internet message when offline, and stops.
 * Otherwise it formats the picked date, stores it on the activity and sends it to the view model.
 */
package app.productdetails.listeners

import app.ui.TextHelpers
import android.widget.TextView
import android.widget.Toast
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import helpers.DatePickerListener
import java.util.Calendar
import app.ui.DateFormatUtils as DateUtils

class ProductDetailsDatePickerListener(
    private val activity: ProductDetailsActivity
) : DatePickerListener {

    override fun onDatePicked(openPicker: TextView) {
        if (openPicker.text.isEmpty()) {
            val message = activity.getString(R.string.please_select_your_birthday)
            if (message != null) {
                Toast.makeText(
                    activity,
                    if (!TextHelpers.isNetworkAvailable(activity)) activity.getString(R.string.no_internet_connection) else message,
                    Toast.LENGTH_LONG
                ).show()
            }
            return
        }
        activity.showLoadingView()
        // The picker must store a Calendar in its tag; the cast throws for any other value.
        val tag = openPicker.tag as Calendar
        val timestamp = DateUtils.formatDate(tag)
        activity.selectedDateOfBirth = timestamp
        activity.getViewModel().updateDateOfBirth(timestamp)
    }
}
