/*
 * Keeps a text field's helper text showing how many characters remain before maxLength. Mode 0
 * updates it after each change, and every other mode updates it during the change. Both format the
 * count with Locale.US into the same string resource.
 */
package app.checkout.ui

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import java.util.Locale

class RemainingCharsWatcher(val maxLength: Int, val editText: CustomTextInputEditText, val mode: Int) :
    TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                val count = s?.length ?: 0
                // There is no lower bound: with maxLength 200, 37 characters show 163, and 205
                // characters show -5.
                val remaining = maxLength - count

                val parentNew = editText.binding?.inputLayout as TextInputLayout?
                parentNew?.helperText = (String.format(
                    Locale.US,
                    editText.context.getString(R.string.camera_photos_dialog_remaining_chars_text),
                    remaining.toString()
                ))
            }

        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
            }
            else -> {
                val remaining = maxLength - (s?.length ?: 0)

                // Without an input layout there is nothing to update, so the method returns.
                val parentNew = editText.binding?.inputLayout as TextInputLayout?
                    ?: return
                parentNew.helperText = (String.format(
                    Locale.US,
                    editText.context.getString(R.string.camera_photos_dialog_remaining_chars_text),
                    remaining.toString()
                ))
            }

        }

    }

}
