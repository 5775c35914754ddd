package app.signin

import android.content.DialogInterface
import app.dialog.ThemedDialog

class DialogShowListener(val dialog: ThemedDialog): DialogInterface.OnShowListener {
    /**
     * This runs on every show, so reopening the dialog expands it again.
     */
    override fun onShow(di: DialogInterface?) {
            // open the sheet fully as soon as it is shown
            dialog.getBehavior().setState(3)
    }
}
