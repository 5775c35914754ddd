/*
 * Handles both clicks of a registration step, and the argument order of the public constructor
 * picks the action. Action 0 sends either the formatted phone number or the text input to the
 * check call, depending on inputType, with a StateForwarder that writes the answer into
 * registrationState. Action 1 disables the action button and advances the fragment's steps: the
 * e-mail step goes to the fields step, the fields step opens the host's fields fragment, and
 * otherwise the default fragment is shown.
 */
package telmenia.registration

import android.view.View
import android.widget.Button
import com.hbb20.CountryCodePicker
import app.databinding.ToolbarLayoutBinding
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class RegistrationClickListener private constructor(
    private val action: Int,
    private val binding: ToolbarLayoutBinding,
    private val fragment: RegistrationFragment
) : View.OnClickListener {

    /**
     * Binding first selects action 1 and fragment first selects action 0; both go through the
     * private constructor.
     */
    constructor(binding: ToolbarLayoutBinding, fragment: RegistrationFragment) : this(1, binding, fragment)

    constructor(fragment: RegistrationFragment, binding: ToolbarLayoutBinding) : this(0, binding, fragment)

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                if (fragment.inputType == "MOBILE_PHONE") {
                    val viewModel = fragment.telmeNiaViewModel()
                    val clientId = fragment.clientId
                    // The phone path trims the picker's formatted full number, while the other
                    // path sends the input text unchanged.
                    val value = (binding.countryPicker as CountryCodePicker).formattedFullNumber.trim()
                    val listener = StateForwarder(viewModel, 0)
                    viewModel.telmeNiaUseCase.checkTelmeNia(clientId, value, listener)
                } else {
                    val viewModel = fragment.telmeNiaViewModel()
                    val clientId = fragment.clientId
                    val code = (binding.toolbarView as CustomTextInputEditText).inputText
                    val listener = StateForwarder(viewModel, 0)
                    viewModel.telmeNiaUseCase.checkTelmeNia(clientId, code, listener)
                }
            }
            else -> {
                (binding.actionButton as Button).isEnabled = false
                // The flags change before showFieldsStep is called, so the next click on this
                // listener takes the fields branch.
                if (fragment.isEmailStep) {
                    fragment.inputType = "EMAIL"
                    fragment.isEmailStep = false
                    fragment.isFieldsStep = true

                    fragment.showFieldsStep()
                } else if (fragment.isFieldsStep) {
                    (fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity)
                        .showFieldsFragment(fragment.fieldIds, fragment.sectionId, fragment.clientId, fragment.isFromVerification)
                } else {
                    (fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity).showDefaultFragment()
                }
            }
        }
    }
}
