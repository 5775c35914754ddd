package signup

import app.checkout.ui.DateTimePickerDialog
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import eu.garlatra.customer.views.customviews.CustomComponent
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

/*
 * The field calls SignUpActivity makes, on the app's custom views and date picker.
 */

/** Shows [error] under the field (its TextInputLayout). */
fun CustomTextInputEditText.setErrorText(error: String?) {
    (binding?.extra as? TextInputLayout)?.error = error
}

/** Moves the focus into the field's text box. */
fun CustomTextInputEditText.requestInputFocus() {
    getInput()?.requestFocus()
}

/** The component's end icon runs [listener]. */
fun CustomComponent.setOnEndIconClickListener(listener: () -> Unit) {
    binding?.iconView?.setOnClickListener { listener() }
}

/** Opens the date picker for [field] (the picker writes the chosen date into it when it closes). */
fun DateTimePickerDialog.setDatePicker(field: View?) {
    showDateView()
}
