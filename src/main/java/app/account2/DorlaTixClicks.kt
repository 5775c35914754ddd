package app.account2

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.coroutines.TelmeNiaRegisterAction
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The club registration details form's clicks (app.home.ClickDispatcher kind 23 on the fragment):
 * the address row opens the address screen (its result comes back through the fragment's
 * launcher, ActivityResultHandler 0); the submit button checks the form and sends the card holder's details: a new member's
 * register a new card (the club client's Register, TelmeNiaRegisterAction; the "new user details" result, setter index 4),
 * those of a card linked or created on the earlier pages update it (the "existing user details" result, setter index 5).
 */
object DorlaTixClicks {

    @JvmStatic
    fun onClick(fragment: DorlaTixFragment, view: View) {
        val binding = fragment._binding ?: return
        when (view) {
            binding.addressComponent -> openAddress(fragment)
            binding.submitButton -> submit(fragment)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun openAddress(fragment: DorlaTixFragment) {
        val intent = Intent(fragment.requireContext(), AddressAddActivity::class.java)
        intent.putExtra("tag_must_be_default", true)
        intent.putExtra("tag_opened_from_signup_page", true)
        fragment.address?.let { intent.putExtra("tag_address", it) }
        (fragment.activityResultLauncher as ActivityResultLauncher<Intent>?)?.launch(intent)
    }

    fun submit(fragment: DorlaTixFragment) {
        val binding = fragment.binding
        // Every field is checked, so each shows its own error at once.
        var valid = binding.firstNameInput.validate()
        valid = binding.lastNameInput.validate() && valid
        valid = binding.emailInput.validate() && valid
        valid = binding.phoneNumberInput.validate() && valid
        val dateOfBirth = binding.dateOfBirthInput.tag as? String
        if (dateOfBirth.isNullOrEmpty()) {
            binding.dateOfBirthInput.setErrorMessage(fragment.getString(R.string.required))
            valid = false
        }
        val address = fragment.address
        if (address == null) {
            binding.addressComponent.setErrorMessage(fragment.getString(R.string.required))
            valid = false
        }
        if (!valid || address == null) {
            fragment.scrollToView(binding.scrollView, true)
            return
        }
        if (!fragment.isAgeVerified || !fragment.isTermsAccepted) {
            fragment.scrollToView(binding.ageCheckbox, true)
            binding.ageCheckbox.checkbox.error = if (fragment.isAgeVerified) null else fragment.getString(R.string.required)
            return
        }
        val marketing = fragment.marketingRequest
        marketing.TandC = fragment.isTermsAccepted
        val addressBody = AddressRequestBody(
            ID = address.id,
            AddressLine1 = address.addressLine1,
            AddressLine2 = address.addressLine2,
            AddressLine3 = address.addressLine3,
            EirCode = address.eirCode,
            ZipName = address.zipName,
            Latitude = address.latitude,
            Longitude = address.longitude,
            IsPrimary = address.isPrimary,
            CountryID = address.countryID,
            Dependentlocality = address.dependentlocality,
            County = address.county
        )
        val body = TelmeNiaRegisterRequestBody(
            addressBody,
            dateOfBirth,
            null,
            binding.emailInput.getInputText(),
            binding.firstNameInput.getInputText(),
            binding.lastNameInput.getInputText(),
            marketing,
            binding.countryCodePicker.fullNumberWithPlus,
            null,
            null,
            null
        )
        fragment.mActivity.showLoading()
        val viewModel = fragment.viewModel
        if (fragment.arguments?.containsKey("tag_value_club_type") == true) {
            viewModel.accountDetailsUseCase.registerTelmeNia(body, DorlaTixStateSetter(viewModel, 5))
        } else {
            val client = viewModel.telmeNiaUseCase
            client.job = CoroutineScope(Dispatchers.IO).launch(block = TelmeNiaRegisterAction(client, body, DorlaTixStateSetter(viewModel, 4)))
        }
    }
}
