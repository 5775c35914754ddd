package utils

import android.widget.EditText

/** Puts the cursor after the text already there. */
fun EditText.setCursorAtEnd() {
    setSelection(text?.length ?: 0)
}

/** Each time the field gains focus the cursor goes after the text already there. */
fun EditText.onFocusToEnd() {
    setOnFocusChangeListener { _, hasFocus -> if (hasFocus) setCursorAtEnd() }
}
