/*
 * Handles a dialog button click by calling the confirm or cancel callback of an optional
 * ClickHandler and dismissing the dialog, with the action number deciding which callback runs and
 * in what order. Actions 0, 6 and 10 confirm then dismiss; 1, 7 and any unlisted number cancel
 * then dismiss; 8 and 9 dismiss first; 2 to 5 call the listener without a null check.
 */
package app.chat.callbacks

import android.view.View
import androidx.appcompat.app.AlertDialog as ActionDialog

class DialogButtonListener2 : View.OnClickListener {
    val action: Int
    val dialog: ActionDialog
    val listener: ClickHandler?

    constructor(listener: ClickHandler?, dialog: ActionDialog, action: Int) {
        this.listener = listener
        this.dialog = dialog
        this.action = action
    }

    /**
     * Sets the same fields as the other constructor, only with the dialog and listener parameters
     * in swapped order.
     */
    constructor(dialog: ActionDialog, listener: ClickHandler?, action: Int) {
        this.action = action
        this.dialog = dialog
        this.listener = listener
    }

    // The action decides which callback runs and whether the dialog is dismissed before or after it
    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                if (this.listener != null) {
                    this.listener!!.onConfirmClick()
                }
                this.dialog.dismiss()
            }
            1 -> {
                if (this.listener != null) {
                    this.listener!!.onCancelClick()
                }
                this.dialog.dismiss()
            }
            // Actions 2 to 5 need a non-null listener, since the !! throws NullPointerException;
            // with 4 or 5 that happens before dismiss, so the dialog stays open.
            2 -> {
                this.dialog.dismiss()
                this.listener!!.onCancelClick()
            }
            3 -> {
                this.dialog.dismiss()
                this.listener!!.onConfirmClick()
            }
            4 -> {
                this.listener!!.onCancelClick()
                this.dialog.dismiss()
            }
            5 -> {
                this.listener!!.onConfirmClick()
                this.dialog.dismiss()
            }
            6 -> {
                if (this.listener != null) {
                    this.listener!!.onConfirmClick()
                }
                this.dialog.dismiss()
            }
            7 -> {
                if (this.listener != null) {
                    this.listener!!.onCancelClick()
                }
                this.dialog.dismiss()
            }
            // Actions 8 and 9 dismiss before calling back, so the callback runs with the dialog
            // already closing.
            8 -> {
                this.dialog.dismiss()
                if (this.listener != null) {
                    this.listener!!.onCancelClick()
                }
            }
            9 -> {
                this.dialog.dismiss()
                if (this.listener != null) {
                    this.listener!!.onConfirmClick()
                }
            }
            10 -> {
                if (this.listener != null) {
                    this.listener!!.onConfirmClick()
                }
                this.dialog.dismiss()
            }
            else -> {
                if (this.listener != null) {
                    this.listener!!.onCancelClick()
                }
                this.dialog.dismiss()
            }
        }
    }
}
