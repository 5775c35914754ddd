package app.forgotpassword

import android.widget.EditText

/** The new-password field of the reset screen: no long-press copy or paste, no text selection. */
object InputUtils {
    @JvmStatic
    fun setupInput(editText: EditText?) {
        editText ?: return
        editText.isLongClickable = false
        editText.setTextIsSelectable(false)
    }
}
