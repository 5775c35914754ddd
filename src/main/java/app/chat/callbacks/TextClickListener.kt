package app.chat.callbacks

import android.widget.TextView

/**
 * The confirm button of the date-of-birth dialog, handed the text view that shows the picked date.
 */
interface TextClickListener {
    fun onConfirmClick(openPicker: TextView)
}
