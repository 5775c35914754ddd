/*
 * Handles the toolbar search clear action: a tap on a field that holds text empties it, and a tap
 * on an already empty field hides the keyboard. Both mode values run the same steps.
 */
package app.checkout.ui

import android.view.View
import app.ui.TextHelpers
import eu.garlatra.customer.views.customviews.ActionToolbar

class ClearTextListener(val toolbar: ActionToolbar, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val remainingTextField = toolbar.searchEditText
                // A null field makes this false, because null is not 0. The else branch then runs,
                // and its safe call does nothing.
                val isFieldEmpty = (remainingTextField?.text?.length == 0)
                if (isFieldEmpty) {
                    TextHelpers.hideKeyboard(toolbar.context, toolbar.searchEditText!!)
                } else {
                    toolbar.searchEditText?.setText("")
                }
            }
            else -> {
                val remainingTextField = toolbar.searchEditText
                val isFieldEmpty = (remainingTextField?.text?.length == 0)
                if (isFieldEmpty) {
                    TextHelpers.hideKeyboard(toolbar.context, toolbar.searchEditText!!)
                } else {
                    toolbar.searchEditText?.setText("")
                }
            }

        }
    }
}
