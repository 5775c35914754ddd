/*
 * Dismisses its dialog on any click, whatever view or action id it was given.
 */
package app.chat.callbacks

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogDismissListener(private val dialog: AlertDialog, private val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
