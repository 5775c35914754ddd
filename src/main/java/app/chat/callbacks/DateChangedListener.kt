/*
 * Copies the date chosen on a DatePicker into a field of whichever object was passed as target,
 * with the kind number deciding the object's type and the field written. Each branch builds a
 * GregorianCalendar from the picker's year, zero-based month and day, and stores its epoch
 * milliseconds, which is midnight of that day in the default time zone. The target must match the
 * kind, or the cast throws ClassCastException.
 */
package app.chat.callbacks

import android.widget.DatePicker
import app.account2.DorlaTixFragment
import app.fragment2.TelmeNiaRegistrationFragment
import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import kotlin.jvm.internal.Ref
import java.util.GregorianCalendar

/**
 * DateChangedListener can be set on a date picker view to update values
 * such as date of birth
 */
class DateChangedListener(val target: Any, val kind: Int )
    : DatePicker.OnDateChangedListener {

    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        when(this.kind) {
            0 -> {
                // Kind 0 writes into a shared Ref.LongRef, so any code holding the same reference
                // reads the new value afterwards.
                val selectedTime = this.target as Ref.LongRef
                val selectedYear = year
                val selectedMonth = monthOfYear
                val selectedDay = dayOfMonth
                // DatePicker months run 0 to 11 like Calendar months, so monthOfYear passes
                // through unchanged; picking 5 March gives month 2.
                val selectedDate = GregorianCalendar(selectedYear, selectedMonth, selectedDay)
                selectedTime.element = selectedDate.timeInMillis
            }
            1 -> {
                val dobActivity = this.target as AccountDetailsActivity
                val selectedYear = year
                val selectedMonth = monthOfYear
                val selectedDay = dayOfMonth
                val dob = GregorianCalendar(selectedYear, selectedMonth, selectedDay).timeInMillis
                dobActivity.lastSyncTime = dob
            }
            2 -> {
                val signupActivity = this.target as SignUpActivity
                val selectedYear = year
                val selectedMonth = monthOfYear
                val selectedDay = dayOfMonth
                val dobTime = GregorianCalendar(selectedYear, selectedMonth, selectedDay).timeInMillis
                signupActivity.savedTime = dobTime
            }
            3 -> {
                val birthdayFragment = this.target as DorlaTixFragment
                val selectedYear = year
                val selectedMonth = monthOfYear
                val selectedDay = dayOfMonth
                val nextOrderTime = GregorianCalendar(selectedYear, selectedMonth, selectedDay).timeInMillis
                birthdayFragment.cacheTime = nextOrderTime
            }
            else -> {
                // Any kind other than 0 to 3, including negatives, lands here.
                val birthdayFragment = this.target as TelmeNiaRegistrationFragment
                val selectedYear = year
                val selectedMonth = monthOfYear
                val selectedDay = dayOfMonth
                val orderTime = GregorianCalendar(selectedYear, selectedMonth, selectedDay).timeInMillis
                birthdayFragment.timestamp = orderTime
            }
        }
    }

}
