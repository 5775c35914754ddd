/*
 * Dismisses the dialog, then runs the action. For action ids 0 and 1 a null action is skipped; for
 * any other id the action must not be null.
 */
package app.chat.callbacks

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogButtonListener(private val dialog: AlertDialog,
                           private val onDialogButtonClick: ActionListener?,
                           private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0, 1 -> {
                dialog.dismiss()
                onDialogButtonClick?.execute()
            }
            else -> {
                dialog.dismiss()
                onDialogButtonClick!!.execute()
            }
        }
    }
}
