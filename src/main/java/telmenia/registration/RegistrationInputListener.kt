/*
 * Enables the action button on each text change only while the input for the active type is valid.
 * Action 0 acts only when inputType is EMAIL; it switches the text field to validation-only mode
 * and then validates it. Any other action acts only for MOBILE_PHONE and uses the country picker's
 * full-number check.
 */
package telmenia.registration

import android.widget.Button
import com.hbb20.CountryCodePicker
import app.databinding.ToolbarLayoutBinding
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

// kind 0 = e-mail input, anything else = phone input
class RegistrationInputListener(
    private val fragment: RegistrationFragment,
    private val binding: ToolbarLayoutBinding,
    private val action: Int
) : (String) -> Unit {

    override fun invoke(text: String) {
        when (action) {
            0 -> {
                if (fragment.inputType == "EMAIL") {
                    (binding.toolbarView as CustomTextInputEditText).setOnlyValidation(true)
                    (binding.actionButton as Button).isEnabled =
                        (binding.toolbarView as CustomTextInputEditText).validate()
                }
            }
            else -> {
                if (fragment.inputType == "MOBILE_PHONE") {
                    (binding.actionButton as Button).isEnabled = (binding.countryPicker as CountryCodePicker).isValidFullNumber
                }
            }
        }
    }
}
