/*
 * Closes a dialog on click after first calling onConfirm on the listener when one is given. Both
 * branches do the same, so the action value does not change the outcome, and a null listener just
 * dismisses.
 */
package app.chat.callbacks

import android.view.View
import androidx.appcompat.app.AlertDialog as ActionDialog

/**
 * SingleDialogButtonListener will close the dialog when clicked
 */
class SingleDialogButtonListener(val listener: DialogConfirmCallback?, val dialog: ActionDialog,
                                 val action: Int): View.OnClickListener {

    override fun onClick(view: View) {
        when(this.action) {
            0 -> {
                if(listener != null) {
                    listener!!.onConfirm()
                }
                this.dialog.dismiss()
            }
            else -> {
                if (this.listener != null) {
                    this.listener!!.onConfirm()
                }
                this.dialog.dismiss()
            }
        }
    }
}
