/*
 * Acts as a click function for a text view. For either kind it reads the Calendar stored in the
 * view's tag, formats it with DateFormatUtils.formatDateOfBirth and hands the resulting string to
 * the adapter's date controller.
 */
package app.ui.adapters

import android.widget.TextView
import app.ui.DateFormatUtils
import java.util.Calendar

// Passes the date picked in the tapped text view, kept in its tag, to the cart's date controller
class DateLambda(
    val adapter: CartAdapter,
    val kind: Int
) : (TextView) -> Unit {

    /**
     * Does nothing when the adapter has no date controller. The tag must hold a Calendar, because
     * the cast throws otherwise.
     */
    fun submitDate(view: TextView) {
        when (kind) {
            0 -> {
                val dateController = adapter.dateController
                if (dateController != null) {
                    val tag = view.tag
                    dateController.submitDateOfBirth(DateFormatUtils.formatDateOfBirth(tag as Calendar))
                }
            }
            else -> {
                val dateController2 = adapter.dateController
                if (dateController2 != null) {
                    val tag2 = view.tag
                    dateController2.submitDateOfBirth(DateFormatUtils.formatDateOfBirth(tag2 as Calendar))
                }
            }
        }
    }

    /**
     * Lets this object be passed wherever a (TextView) -> Unit is expected; every kind ends in
     * submitDate.
     */
    override fun invoke(view: TextView) {
        when (kind) {
            0 -> submitDate(view)
            else -> submitDate(view)
        }
    }
}
