/*
 * Validates a CustomTextInputEditText when it loses focus while its required flag is false, using
 * one message for both the validation and empty-text errors; every other focus change clears the
 * error.
 */
package app.checkout.ui

import android.view.View
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class FocusErrorListener(val editText: CustomTextInputEditText, val errorMessage: String, val errorCode : Int) : View.OnFocusChangeListener  {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {

        if (!hasFocus && !editText.required) {
            editText.setValidationTextError(errorMessage)
            editText.setEmptyTextError(errorMessage)
            editText.maxLength = errorCode
            editText.setOnlyValidation(false)
            editText.validate()
        } else {
            editText.clearError()
        }

    }

}
