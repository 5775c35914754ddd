package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import eu.garlatra.customer.R

/** A message with one button that closes it (club card registration: a detail that did not match). */
class ConfirmDialog(private val message: String, private val context: Context) {
    fun show() {
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.ok, null).show()
    }
}
