package app.signin

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogShowListener(val dialog: BottomSheetDialog): DialogInterface.OnShowListener {
    /**
     * This runs on every show, so reopening the dialog expands it again.
     */
    override fun onShow(di: DialogInterface?) {
            // open the sheet fully as soon as it is shown
            dialog.getBehavior().setState(3)
    }
}
