/*
 * Confirm handler for a text input dialog. Empty text shows a long toast and leaves the dialog
 * open: the message comes from string resource 2131952903 when there is no network, and from
 * birth_date_invalid otherwise. Non-empty text goes to onConfirm, and then DialogHelper.dialog is
 * dismissed.
 */
package app.chat.callbacks

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import eu.garlatra.customer.R
import app.ui.TextHelpers

class TextInputConfirmListener(
    private val context: Context,
    private val onConfirm: (TextView) -> Unit
) : TextClickListener {
    override fun onConfirmClick(openPicker: TextView) {
        if (TextUtils.isEmpty(openPicker.text)) {
            context.getString(R.string.birth_date_invalid)?.let {
                Toast.makeText(
                    context,
                    if (!TextHelpers.isNetworkAvailable(context)) context.getString(2131952903) else it,
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            onConfirm(openPicker)
            // Dismissed after onConfirm, so the callback runs while the dialog is still showing.
            DialogHelper.dialog?.dismiss()
        }

    }
}
