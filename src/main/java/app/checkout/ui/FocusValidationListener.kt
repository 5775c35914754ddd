package app.checkout.ui

import android.view.View
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

/**
 * Validates a CustomTextInputEditText when its field loses the focus (kind 9, the one the view
 * installs on itself), so its error shows as the user leaves the field.
 */
class FocusValidationListener(private val input: CustomTextInputEditText, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            input.validate()
        }
    }
}
