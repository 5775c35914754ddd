package app.chat.callbacks

import android.widget.TextView

/** Told when the date-of-birth dialog's OK is pressed, with the field holding the picked date. */
interface TextClickListener {
    fun onConfirmClick(openPicker: TextView)
}
