package app.chat.callbacks

import android.view.View
import app.checkout.ui.DateTimePickerDialog

/**
 * DatePickerButtonListener is used by the date time picker to provide functionality to its buttons.
 */
class DatePickerButtonListener(val picker: DateTimePickerDialog, val action: Int): View.OnClickListener
{
    override fun onClick(view: View) {
        when(this.action) {
            0 -> {
                this.picker.showDateView()
            }
            else -> {
                // The helper is notified before the dialog is dismissed; if no helper is set, the
                // dialog still closes.
                picker.pickerHelper?.onDateSet()
                this.picker.dismiss()
            }
        }
    }
}
