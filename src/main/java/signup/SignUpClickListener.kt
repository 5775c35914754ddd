/*
 * Handles clicks on the sign-up screen, with type choosing the role: 0 serves the sign-up button,
 * the country-code field and the billing-address field, 1 forwards to back navigation, and any
 * other value opens SignInActivity and finishes the current screen. The sign-up path first trims
 * the phone input, then runs each field check in turn. isValid serves both as the overall verdict
 * and as the flag that lets only the first failing field get a true scroll flag. When every check
 * passes, it reads the form, keeps email and password on the activity, and starts a
 * SignUpOperation. The result of that operation reaches the view model through SwitchLambda and
 * ResultSetterLambda.
 */
package signup

import app.storage.UserStorage
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.identity2.SignUpOperation
import app.ui.lambdas.SwitchLambda
import com.google.gson.Gson
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import prefs.PreferencesHolder

class SignUpClickListener(
    val activity: SignUpActivity,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // main click listener
                when (view.id) {
                    R.id.btnSignUp -> {
                        val binding = activity.binding

                        // Strip leading zero from phone
                        if (binding != null) {
                            // Only one leading zero is removed, and the trimmed text is written
                            // back into the field; for example "0612" becomes "612", while "00612"
                            // becomes "0612".
                            var inputText = binding.inputActivitySignupPhoneNumber.inputText
                            if (inputText.isNotEmpty()) {
                                val prefix = inputText.substring(0, 1)
                                if (prefix == "0") {
                                    inputText = inputText.substring(1, inputText.length)
                                    binding.inputActivitySignupPhoneNumber.inputText = inputText
                                }
                            }
                        }

                        // Each failed check below scrolls first and then clears isValid, so
                        // isValid is still true when the first failing field is scrolled to and
                        // false for every later one.
                        var isValid = true

                        // Validate postal code
                        if (binding != null) {
                            // A postcode that is empty or only whitespace counts as missing; the
                            // label's state is reset before scrolling to it.
                            if (binding.labelActivitySignupPostcode.value.trim().isEmpty()) {
                                binding.labelActivitySignupPostcode.resetState()
                                activity.scrollToGroup(binding.labelActivitySignupPostcode, true)
                                isValid = false
                            }

                            // Validate email
                            if (!binding.inputActivitySignupEmail.validate()) {
                                activity.scrollToGroup(binding.inputActivitySignupEmail, isValid)
                                isValid = false
                            }

                            // Validate password
                            if (!binding.inputActivitySignupPassword.validate()) {
                                activity.scrollToGroup(binding.inputActivitySignupPassword, isValid)
                                isValid = false
                            }

                            // Validate first name
                            if (!binding.inputActivitySignupFirstName.validate()) {
                                activity.scrollToGroup(binding.inputActivitySignupFirstName, isValid)
                                isValid = false
                            }

                            // Validate last name
                            if (!binding.inputActivitySignupLastName.validate()) {
                                activity.scrollToGroup(binding.inputActivitySignupLastName, isValid)
                                isValid = false
                            }

                            // Validate birthday
                            if (!binding.inputActivitySignupBirthday.hasText()) {
                                // A birthday field without text is given an error message from a
                                // string resource before the scroll.
                                binding.inputActivitySignupBirthday.errorMessage = activity.getString(2131951788)
                                activity.scrollToGroup(binding.inputActivitySignupBirthday, isValid)
                                isValid = false
                            }

                            // Validate country code / phone
                            if (!binding.inputActivitySignupCountryCode.hasText()) {
                                // A missing country code is shown as an error on the phone number
                                // field, and the scroll goes to the whole phone layout group
                                // rather than the code field.
                                binding.inputActivitySignupPhoneNumber.showError()
                                activity.scrollToGroup(binding.layoutActivitySignupPhone, isValid)
                                isValid = false
                            }

                            // An invalid full number in the picker returns at once, so no request
                            // is sent even when every other field passed; unlike the checks above,
                            // it leaves isValid untouched.
                            if (!binding.countryCodePickerActivitySignup.isValidFullNumber) {
                                binding.inputActivitySignupPhoneNumber.showError()
                                activity.scrollToGroup(binding.layoutActivitySignupPhone, isValid)
                                return
                            }

                            // If all valid, proceed
                            if (isValid) {
                                // email stays null unless UserStorage holds a non-empty stored
                                // email, which is then read again and passed to the operation.
                                var email: String? = null
                                val userEmail = UserStorage.getUserEmail()
                                if (userEmail != null && userEmail.isNotEmpty()) {
                                    email = UserStorage.getUserEmail()
                                }

                                val emailText = binding.inputActivitySignupEmail.inputText
                                val passwordText = binding.inputActivitySignupPassword.inputText
                                val firstName = binding.inputActivitySignupFirstName.inputText
                                val lastName = binding.inputActivitySignupLastName.inputText
                                // The number sent is the picker's full number with a plus sign,
                                // not the raw input text trimmed above.
                                val phoneNumber = binding.countryCodePickerActivitySignup.fullNumberWithPlus
                                // The birthday is read from the field's tag, which must be a
                                // String here; a null or non-String tag makes this cast throw.
                                val birthday = binding.inputActivitySignupBirthday.tag as String

                                // Loading is shown before the request; SignUpObserver dismisses it
                                // when the result is an error.
                                activity.showLoading()

                                val referralCode = activity.binding?.inputActivitySignupReferralCode?.inputText

                                // Store email and password
                                activity.pendingMessage = emailText
                                // While the request runs, the email and password are kept on the
                                // activity in pendingMessage and pendingTag.
                                activity.pendingTag = passwordText

                                // Run the sign-up request; its result is posted to the view model
                                val viewModel = activity.getViewModel()
                                val isGuest = activity.pendingState
                                // The marketing opt-in is true only when the binding, checkbox
                                // view and checkbox all exist and the box is checked.
                                val marketingOptIn = activity.binding?.checkboxActivitySignupMarketing?.checkbox?.isChecked == true
                                // The activity's address must already be set; a null address
                                // throws here, after loading has been shown.
                                val address = activity.address!!
                                val authHeader = activity.getString(2131951706)

                                val useCaseCall = SignUpOperation(
                                    emailText,
                                    passwordText,
                                    firstName,
                                    lastName,
                                    phoneNumber,
                                    birthday,
                                    referralCode,
                                    isGuest,
                                    marketingOptIn,
                                    address,
                                    email,
                                    authHeader
                                )
                                // Type 2 makes ResultSetterLambda write the outcome into the view
                                // model's media result holder, not the identity one.
                                val resultSetter = ResultSetterLambda(viewModel, 2)
                                val identityUseCase = viewModel.getIdentityUseCase()
                                // The callback bundles the result setter with the same use case
                                // that performs the request.
                                val callback = SwitchLambda(19, resultSetter, identityUseCase)
                                useCaseCall.signUp(identityUseCase, callback)
                            }
                        }
                    }
                    R.id.tvCountryCode -> {
                        // The picker opens only when countryItems is non-empty. Each item's name,
                        // or an empty string when it is null, becomes one entry in the same order,
                        // so selectedIndex refers to the matching position.
                        if (activity.countryItems.isNotEmpty()) {
                            val names = ArrayList<String>()
                            val count = activity.countryItems.size
                            var index = 0
                            while (index < count) {
                                names.add(activity.countryItems[index].name ?: "")
                                index++
                            }
                            // signUpHelper must be set, since the non-null assertion throws
                            // otherwise. Its key properties name where the fragment finds the
                            // title, items and current selection in the argument Bundle.
                            val fragment = activity.signUpHelper!!
                            val title = activity.getString(2131952822)
                            val selectedIndex = activity.selectedIndex
                            val args = Bundle()
                            args.putString(fragment.titleKey, title)
                            args.putStringArrayList(fragment.itemsKey, names)
                            args.putInt(fragment.selectedIndexKey, selectedIndex)
                            fragment.arguments = args
                            // The arguments are attached before show is called, as a fragment's
                            // arguments cannot be replaced once its state is saved.
                            activity.signUpHelper?.show(activity.supportFragmentManager, "MediaStoreBottomSheet")
                        }
                    }
                    R.id.tvBillingAddress -> {
                        val gson = Gson()
                        // The stored user is parsed from JSON in preferences. With no prefs or no
                        // stored string, fromJson yields null, the user is not treated as a guest,
                        // and the address screen opens.
                        val userJson = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                        val user = gson.fromJson(userJson, User::class.java)
                        if (user?.isGuest == true) {
                            // no-op for guest
                        } else {
                            val intent = Intent(activity, AddressAddActivity::class.java)
                            intent.putExtra("tag_must_be_default", true)
                            // The address screen is told that the address must become the default
                            // and that it was opened from sign-up. The current address is added
                            // only when one exists.
                            intent.putExtra("tag_opened_from_signup_page", true)
                            val address = activity.address
                            if (address != null) {
                                intent.putExtra("tag_address", address)
                            }
                            activity.activityLauncher?.launch(intent, null)
                        }
                    }
                }
            }
            1 -> {
                // back button
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // navigate to SignInActivity
                activity.startActivity(Intent(activity, SignInActivity::class.java))
                // The sign-up screen is finished right after SignInActivity starts, so back
                // navigation does not return to it.
                activity.finish()
            }
        }
    }
}
