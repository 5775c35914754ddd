/*
 * Handles clicks on a MessageDialog's buttons. Kind 0 only dismisses, kind 1 dismisses and then
 * calls the positive callback, and any other kind dismisses and then calls the negative callback.
 */
package app.checkout.ui

import android.view.View

internal class DialogButtonListener(
    private val owner: MessageDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> owner.dismiss()
            1 -> {
                // Dismissal runs before the callback. A null callback means the click just closes
                // the sheet.
                owner.dismiss()
                owner.callback?.onPositiveClick()
            }
            else -> {
                owner.dismiss()
                owner.callback?.onNegativeClick()
            }
        }
    }
}
