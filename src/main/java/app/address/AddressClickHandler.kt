/*
 * Handles clicks on the address-add screen, and the action code given at construction picks what a
 * click does: codes 0 and 1 open the address lookup, 2 goes back, and any other code validates and
 * saves the address. The save path reads the activity's view binding, its address and its optional
 * search result, and fills the address from the search and the form. It then returns the address
 * as the activity result and either registers a guest, finishes, updates an existing address or
 * submits a new one. All state it reads and writes lives on the activity.
 */
package app.address

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.identity2.RegisterGuestOperation
import app.ui.lambdas.SwitchLambda
import prefs.PreferencesHolder
import app.ui.TextHelpers
import com.google.gson.Gson
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

/**
 * The action is fixed per instance, so each button needs its own handler with its own code.
 */
class AddressClickHandler(
    val activity: AddressAddActivity,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.openAddressLookup()
            }
            1 -> {
                activity.openAddressLookup()
            }
            2 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // A click does nothing while the activity has no view binding.
                val binding = activity.viewBinding ?: return
                binding.apply {
                    // An empty first field and one showing the unavailable-address text both count
                    // as no address found. The toast shows the find-address error, or a different
                    // string when no network is connected.
                    if (firstText.text.isEmpty() || firstText.text.toString() == activity.getString(R.string.unavailable_address)) {
                        activity.getString(R.string.address_error_findaddrees)?.let { msg ->
                            Toast.makeText(
                                activity,
                                if (!TextHelpers.isNetworkConnected(activity)) activity.getString(2131952903) else msg,
                                Toast.LENGTH_LONG,
                            ).show()
                        }
                        return
                    }
                    // Even when the field has text, an address without an eir code is rejected
                    // with the same message.
                    if (activity.address.eirCode.isNullOrEmpty()) {
                        activity.getString(R.string.address_error_findaddrees)?.let { msg ->
                            Toast.makeText(
                                activity,
                                if (!TextHelpers.isNetworkConnected(activity)) activity.getString(2131952903) else msg,
                                Toast.LENGTH_LONG,
                            ).show()
                        }
                        return
                    }
                    // An invalid address stops the save without any message from this handler.
                    if (!activity.isAddressValid) {
                        return
                    }
                    // When a search result exists, it supplies every location field, with postcode
                    // stored as eirCode and posttown as zipName. The primary flag, the delivery
                    // instructions and the country come from the form. For example, a search
                    // latitude of "53.3" is stored as 53.3.
                    val search = activity.addressSearch
                    if (search != null) {
                        activity.address.addressLine1 = search.addressline1
                        activity.address.addressLine2 = activity.addressSearch?.addressline2
                        activity.address.addressLine3 = activity.addressSearch?.addressline3
                        activity.address.latitude = activity.addressSearch?.latitude?.toDouble()
                        activity.address.longitude = activity.addressSearch?.longitude?.toDouble()
                        activity.address.eirCode = activity.addressSearch?.postcode
                        activity.address.isPrimary = (fourthItem as CustomCheckbox).checkbox.isChecked
                        activity.address.zipName = activity.addressSearch?.posttown
                        activity.address.deliveryInstructions = (secondView as CustomTextInputEditText).inputText
                        // The instructions are stored twice, once as typed and once
                        // Base64-encoded.
                        activity.address.encodedDeliveryInstructions = TextHelpers.encodeBase64((secondView as CustomTextInputEditText).inputText)
                        activity.address.countryID = activity.selectedCountry.id
                        activity.address.dependentlocality = activity.addressSearch?.dependentlocality
                        activity.address.county = activity.addressSearch?.county
                    } else {
                        if (!activity.address.addressLine1.isNullOrEmpty() && !activity.address.eirCode.isNullOrEmpty()) {
                            activity.address.deliveryInstructions = (secondView as CustomTextInputEditText).inputText
                            activity.address.encodedDeliveryInstructions = TextHelpers.encodeBase64((secondView as CustomTextInputEditText).inputText)
                            activity.address.isPrimary = (fourthItem as CustomCheckbox).checkbox.isChecked
                        }
                    }

                    // This only ever sets the delivery flag. It never clears one that is already
                    // true.
                    if (activity.isDeliverHere) {
                        activity.address.isDeliveryAddress = true
                    }
                    val data = Intent()
                    data.putExtra("tag_address", activity.address)
                    // The result is set before the branches below, so every path leaves it in
                    // place.
                    activity.setResult(1, data)
                    // A guest's address is saved as JSON under "address_data_consumer", and guest
                    // registration then starts. Its outcome goes to the view model in guest mode,
                    // and no update or submit happens.
                    if (activity.isGuest) {
                        val address = activity.address
                        val gson = Gson()
                        val stringAddress = gson.toJson(address)

                        // If no preferences object is available, the JSON is not saved, but
                        // registration still goes ahead.
                        PreferencesHolder.prefs?.edit()?.apply {
                            putString("address_data_consumer", stringAddress)
                            apply()
                        }
                        // Authenticate the guest with the app's client id
                        val viewModel = activity.viewModel.value
                        val clientId = activity.getString(R.string.key_guest_email)
                        val authStrategy = RegisterGuestOperation(clientId)
                        val onResult = ResultForwarder(viewModel, ResultForwarder.MODE_GUEST)
                        val identityUseCase = viewModel.identityUseCase
                        authStrategy.registerGuest(identityUseCase, SwitchLambda(19, onResult, identityUseCase))
                        return
                    }
                    // When the screen was opened from signup, it closes with the result only and
                    // makes no update or submit call.
                    if (activity.openedFromSignup) {
                        activity.finish()
                        return
                    }
                    if (activity.isExistingAddress) {
                        activity.updateExistingAddress(false)
                    } else {
                        activity.submitNewAddress(false)
                    }
                }
            }
        }
    }
}
