/*
 * Formats text as it is typed: mode 0 spaces digits into groups of four, and any other mode puts a
 * slash after two characters. Its own edits re-enter afterTextChanged, but they move the length
 * off the trigger value, so the formatting does not repeat.
 */
package app.checkout.ui

import android.text.Editable
import android.text.TextWatcher

class InputFormatWatcher(val mode : Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        when(mode) {
            0 -> {
                val separator = " "
                // Acts only at lengths 5, 10, 15 and so on: typing 5 after "1234" gives "1234 5",
                // while backspacing "1234 5" to "1234 " deletes the trailing space.
                if(editable.isNotEmpty() && editable.length % 5 == 0) {
                    val char = editable[editable.length - 1]
                    if (char.toString() == separator)
                        editable.delete(editable.length - 1, editable.length)
                    if(char.isDigit()) {
                        val regex = Regex(" ")
                        // at most three groups so far
                        if(regex.split(editable.toString()).size <= 3) {
                            editable.insert(editable.length - 1, separator)
                        }
                    }

                }
            }
            else -> {
                val separator = "/"

                // Typing 3 after "12" gives "123", which becomes "12/3"; backspacing "12/3" to
                // "12/" drops the slash.
                if (editable.length == 3) {

                    val char = editable[editable.length - 1]

                    if (char.toString() == separator)
                        editable.delete(editable.length - 1, editable.length)

                    if(char.isDigit())
                        editable.insert(editable.length - 1, separator)
                }
            }
        }
    }

}
