/*
 * A dialog holding a date picker and a time picker, both started at the given epoch milliseconds,
 * with the time picker hidden so the date shows first. onCreate builds the views, tints the
 * spinner dividers, sets the latest allowed date, and then pushes the starting date and time
 * through the two listeners. The done button gets a DatePickerButtonListener bound to this dialog.
 * showDateView switches back to the date view and shows the dialog.
 */
package app.checkout.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker
import app.chat.callbacks.DateChangedListener
import app.chat.callbacks.DatePickerButtonListener
import app.chat.callbacks.TimeChangedListener
import androidx.core.content.ContextCompat
import app.databinding.RecyclerBinding
import app.ui.TextHelpers
import androidx.viewbinding.ViewBindings as ViewLookup
import eu.garlatra.customer.R
import java.util.Calendar
import java.util.GregorianCalendar

@Suppress("DEPRECATION")
class DateTimePickerDialog(
    val mContext: Context,
    val time: Long,
    mOnDateChangedListener: DateChangedListener,
    mOnTimeChangedListener: TimeChangedListener,
    val isAboveEighteen: Boolean
) : Dialog(mContext) {
    /**
     * Null until onCreate runs, which happens on the first show(). Every later access goes through
     * a safe call or a nullable cast.
     */
    var binding: RecyclerBinding? = null
    /** Told when the done button confirms the picked date (the date and time listeners have stored it by then). */
    var pickerHelper: DateUpdateListener? = null
    val dateSetListener: DatePicker.OnDateChangedListener = mOnDateChangedListener
    val timeSetListener: TimePicker.OnTimeChangedListener = mOnTimeChangedListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = layoutInflater.inflate(2131558570, null, false)
        // Each required child is looked up by id. A missing one throws NullPointerException naming
        // the resource, so onCreate fails at once instead of later on a null.
        val completedButton = ViewLookup.findChildViewById(view, R.id.btnCompleted) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnCompleted))
        val datePicker = ViewLookup.findChildViewById(view, 2131363986) as DatePicker?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363986))
        val timePicker = ViewLookup.findChildViewById(view, 2131363987) as TimePicker?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363987))
        binding = RecyclerBinding(view as LinearLayout, completedButton, datePicker, timePicker, 8)
        val layout = binding?.root
        if (layout != null) {
            setContentView(layout)
        }

        // Tint the dividers of the day, month and year spinners inside the date picker
        try { 
            // Reaches into the picker's inner layout: its first row, then that row's children by
            // position. A different inner structure makes a cast throw, which the catch below
            // turns into a logged stack trace and leaves the dividers untinted.
            val daySpinner: NumberPicker = (((binding?.viewD as DatePicker?)?.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout).getChildAt(
                0
            ) as NumberPicker

            val monthSpinner: NumberPicker = (((binding?.viewD as DatePicker?)?.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout).getChildAt(
                1
            ) as NumberPicker

            val yearSpinner: NumberPicker = (((binding?.viewD as DatePicker?)?.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout).getChildAt(
                2
            ) as NumberPicker

            TextHelpers.setDividerColor(daySpinner, ContextCompat.getColor(mContext, R.color.colorPrimary))
            TextHelpers.setDividerColor(monthSpinner, ContextCompat.getColor(mContext, R.color.colorPrimary))
            TextHelpers.setDividerColor(yearSpinner, ContextCompat.getColor(mContext, R.color.colorPrimary))

        } catch (exception: Throwable) {
            exception.printStackTrace()
        }
        val calendar: Calendar = GregorianCalendar()
        calendar.timeInMillis = time
        (binding?.viewD as DatePicker?)?.init(
            calendar[Calendar.YEAR], calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH], dateSetListener
        )
        // Latest selectable date is today, or eighteen years ago when an adult age is required
        val maxDate = Calendar.getInstance()
        // The two-index assignment calls Calendar.set(year, month, day) and keeps the current time
        // of day. With isAboveEighteen the year drops by 18, so the newest selectable date is
        // today's day and month 18 years back; otherwise it is now.
        maxDate[if (isAboveEighteen) maxDate[Calendar.YEAR] - 18 else maxDate[Calendar.YEAR], maxDate[Calendar.MONTH]] =
            maxDate[Calendar.DAY_OF_MONTH]
        (binding?.viewD as DatePicker?)?.maxDate = maxDate.timeInMillis
        // Seeds both listeners with the starting date and time, as if the user had picked them, so
        // they hold a value even when nothing is changed before confirming.
        dateSetListener.onDateChanged(
            binding?.viewD as DatePicker?,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        timeSetListener.onTimeChanged(
            binding?.extra as TimePicker?, calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE]
        )
        // Looked up through the dialog rather than the binding, which works only because
        // setContentView above has already attached the layout.
        findViewById<View>(R.id.btnCompleted).setOnClickListener(
            DatePickerButtonListener(
                this,
                1
            )
        )
        try {
            val timeLayoutViewGroup = binding?.extra as TimePicker?
            val timeLayout = timeLayoutViewGroup?.getChildAt(0)
            val timeNumberPicker = (timeLayout as LinearLayout).getChildAt(0)
            val minSpinner = (timeNumberPicker as LinearLayout).getChildAt(0) as NumberPicker
            TextHelpers.setDividerColor(minSpinner, ContextCompat.getColor(mContext, R.color.colorPrimary))
            // Reads the same first row again, as timeNumberPicker did, and tints its third child.
            val amPm = (timeLayout as LinearLayout).getChildAt(0)
            val noAnim = (amPm as LinearLayout).getChildAt(2) as NumberPicker
            TextHelpers.setDividerColor(noAnim, ContextCompat.getColor(mContext, R.color.colorPrimary))
            val hourSpinner = timeLayout.getChildAt(1) as NumberPicker
            TextHelpers.setDividerColor(hourSpinner, ContextCompat.getColor(mContext, R.color.colorPrimary))
        } catch (exception: Throwable) {
            exception.printStackTrace()
        }

        // A second calendar at the same instant supplies the starting hour and minute. HOUR_OF_DAY
        // runs 0 to 23, the range currentHour takes even with the 12-hour display. The listener is
        // attached after these assignments, so they do not reach it.
        val unixTimePicker: Calendar = GregorianCalendar()
        unixTimePicker.timeInMillis = time
        (binding?.extra as TimePicker?)?.setIs24HourView(false)
        (binding?.extra as TimePicker?)?.currentHour = unixTimePicker[Calendar.HOUR_OF_DAY]
        (binding?.extra as TimePicker?)?.currentMinute = unixTimePicker[Calendar.MINUTE]
        (binding?.extra as TimePicker?)?.setOnTimeChangedListener(timeSetListener)
        (binding?.extra as TimePicker?)?.visibility = View.GONE

        (binding?.viewD as DatePicker?)?.visibility = View.VISIBLE
    }

    /**
     * Before the first show, binding is still null, so the check fails and onCreate, run by
     * show(), sets the same visibility. On later calls it switches back from the time picker to
     * the date picker.
     */
    fun showDateView() {
        if ((binding?.viewD as DatePicker?) != null) {
            (binding?.extra as TimePicker?)?.visibility = View.GONE
            (binding?.viewD as DatePicker?)?.visibility = View.VISIBLE
        }
        show()
    }
}
