/*
 * Delivers the results of several account-screen requests back into the account details screen.
 * One observer class serves them all: the branch given at construction picks which request's
 * result is handled. Each result arrives as an ApiResult whose status chooses between success
 * handling, error handling, or doing nothing for any other status. Every success path first calls
 * the screen's dismissLoading. Most then update the form or membership views, copy values into the
 * screen's user, and save that user as JSON under the "user_data_consumer" preference, which the
 * last branch reads back and merges into.
 */
package account.observers

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import app.analytics2.AnalyticsTracker
import app.chat.callbacks.DialogHelper
import app.chat.callbacks.SessionLogout
import app.ui.DateFormatUtils
import app.ui.TextHelpers
import androidx.core.content.edit
import androidx.lifecycle.Observer
import com.google.gson.Gson
import util.StringUtils
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.UserMembershipBody
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity
import eu.garlatra.customer.views.activities.splash.SplashActivity
import app.result.ApiResult
import prefs.PreferencesHolder

/**
 * The activity supplies the views, user, flags and helpers that every branch reads and writes.
 * Because branch is fixed at construction, observing different requests needs separate instances.
 */
class AccountDetailsObserver(
    val activity: AccountDetailsActivity,
    val branch: Int
) : Observer<Any?> {

    /**
     * Every branch needs value to be an ApiResult, because each one casts it without a check.
     * Statuses other than SUCCESS and ERROR reach empty blocks, so they change nothing.
     */
    override fun onChanged(value: Any?) {
        // The branch selects which account request this observer handles
        when (branch) {
            // Available countries
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val apiResult = value as ApiResult<*>
                when (apiResult.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        // The list cast is unchecked. If the data is null or the screen has no
                        // binding, the rest of the picker setup is skipped.
                        val countryList = apiResult.data as List<AvailableCountry>?
                        val binding = activity.binding
                        if (countryList != null && binding != null) {
                            // phone stays empty when there is no stored number. In that case the
                            // stored-number path below is not taken, so the dial-code match is
                            // never used.
                            var phone: String? = ""
                            if (activity.phoneNumber != null) {
                                binding.countryCodePicker.setFullNumber(activity.phoneNumber)
                                phone = activity.phoneNumber?.let {
                                    // The typed number (whitespace stripped) is removed from the
                                    // end of the stored one, leaving the dial code compared below.
                                    it.removeSuffix(binding.phoneInput.inputText.replace("\\s".toRegex(), ""))
                                }
                            }
                            // pendingItems is cleared before it is refilled, so a repeated result
                            // does not duplicate countries. Its first entry is the default country
                            // used below.
                            activity.pendingItems.clear()
                            activity.pendingItems.addAll(countryList)
                            var countryCodes = ""
                            var selectedCountry: AvailableCountry? = null
                            for (country in countryList) {
                                // concat receives the list built so far, then the country's
                                // isoCode, then a comma, in that order. It is called once per
                                // country.
                                countryCodes = StringUtils.concat(
                                    countryCodes,
                                    country.isoCode, ","
                                )
                                // Example: stored "+351912345678" and typed "912 345 678" leave
                                // "+351". Only a country whose dialCode is exactly "+351" is
                                // selected. If several match, the last one wins. If none match,
                                // selectedCountry stays null.
                                if (country.dialCode == phone) {
                                    selectedCountry = country
                                }
                            }
                            binding.countryCodePicker.setCustomMasterCountries(countryCodes)
                            // With a null or empty stored number, the first returned country is
                            // chosen, which needs at least one country in the list. Otherwise the
                            // dial-code match is passed, even when it is null.
                            if (activity.phoneNumber.isNullOrEmpty()) {
                                activity.setCountry(activity.pendingItems[0])
                            }
                            else
                                activity.setCountry(selectedCountry)
                        }
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(apiResult.code, apiResult.message, apiResult.details)
                    }
                    else -> {

                    }
                }
            }

            // Profile update from the form
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val apiResult = value as ApiResult<*>
                when (apiResult.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        activity.binding?.let {
                            // The predicate c <= ' ' trims spaces and control characters from both
                            // ends. Each assignment is skipped when the screen's user is null.
                            activity.user?.firstName = it.firstNameInput.inputText.trim { c -> c <= ' ' }
                            activity.user?.lastName = it.lastNameInput.inputText.trim { c -> c <= ' ' }
                            activity.user?.mobileNumber = it.countryCodePicker.fullNumberWithPlus
                            activity.user?.email = it.emailInput.inputText.trim { c -> c <= ' ' }
                            // The date is parsed from the view's tag, not its shown text. Without
                            // a tag, the previous dateOfBirth is kept.
                            if (it.dateOfBirthInput.tag != null)
                               activity. user?.dateOfBirth = DateFormatUtils.parseDate(it.dateOfBirthInput.tag.toString().trim { c -> c <= ' ' })
                            activity.user?.receiveSms = it.receiveSmsSwitch.isChecked

                            // INSERT INTO THE SHARED_PREF...
                            val user = activity.user
                            // The whole user, now holding the submitted form values, is saved. The
                            // last branch reads this entry back. A null prefs holder skips the
                            // write without any error.
                            val userJson = Gson().toJson(user)
                            PreferencesHolder.prefs?.edit {
                                putString("user_data_consumer", userJson)
                            }
                            // From phone checkout, the screen returns RESULT_CANCELED + 20, which
                            // is 20 because RESULT_CANCELED is 0, and then closes. The toast below
                            // is still shown.
                            if (activity.isFromPhoneCheckout) {
                                activity.setResult(Activity.RESULT_CANCELED + 20)
                                activity.finish()
                            } else {
                                AnalyticsTracker.trackAccountClick("Edit Account")
                            }
                            // Without a network connection, the no-internet text replaces the
                            // success message.
                            activity.getString(2131953947).let { message ->
                                Toast.makeText(
                                    activity,
                                    if (!TextHelpers.isNetworkConnected(activity)) activity.getString(
                                        R.string.no_internet_connection_info
                                    ) else message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity.dismissLoading()
                        // A null error message shows nothing. Otherwise the toast uses the long
                        // duration, with the same network check as on success.
                        apiResult.message?.let { message ->
                            Toast.makeText(
                                activity,
                                if (!TextHelpers.isNetworkConnected(activity)) activity.getString(
                                    R.string.no_internet_connection_info
                                ) else message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    else -> {

                    }
                }
            }

            // Password change
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val apiResult = value as ApiResult<*>
                when (apiResult.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        AnalyticsTracker.trackAccountClick("Change Password")
                        // The success toast follows the same rule: the no-internet text replaces
                        // the message when offline.
                        activity.getString(2131952944).let { message ->
                            Toast.makeText(
                                activity,
                                if (!TextHelpers.isNetworkConnected(activity)) activity.getString(
                                    R.string.no_internet_connection_info
                                ) else message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    Status.ERROR -> {
                        // The failure is tracked before dismissLoading. The dialog then shows the
                        // raw result message.
                        AnalyticsTracker.trackAccountAction("Fail Change Password")
                        activity.dismissLoading()
                        DialogHelper.showErrorMessage(
                            activity,
                            apiResult.message,
                            true,
                            null
                        )
                    }
                    else -> {

                    }
                }
            }

            // Membership details
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val apiResult = value as ApiResult<*>
                when (apiResult.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        // If the binding is null, nothing in this block runs, so isLoading keeps
                        // its previous value.
                        val userMembershipBody = apiResult.data as UserMembershipBody?
                        activity.binding?.let { binding ->
                            if (userMembershipBody?.membership != null) {
                                // isLoading is set true exactly when a membership object is
                                // present, and set false when it is absent.
                                activity.isLoading = true
                                // An empty or null name leaves both the name text and the button
                                // text as they were.
                                if (!TextUtils.isEmpty(userMembershipBody.membership?.membeshipName)) {
                                    binding.membershipNameText.text =
                                        userMembershipBody.membership?.membeshipName
                                    binding.membershipButton.text =
                                        activity.getString(R.string.cancel_membership_button_text)
                                }
                                // A null cancellationMessage leaves countryCode unchanged.
                                userMembershipBody.membership?.cancellationMessage?.let {
                                    activity.countryCode = it
                                }
                            } else {
                                activity.isLoading = false
                            }
                        }
                    }

                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(apiResult.code, apiResult.message, apiResult.details)
                    }

                    else -> {

                    }
                }
            }

            // Membership cancellation
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val apiResult = value as ApiResult<*>
                when (apiResult.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        // The views switch to the no-membership texts before the user is saved.
                        activity.binding?.run {
                            this.membershipNameText.text =
                                activity.getString(R.string.no_membership_name_text)
                            this.membershipButton.text =
                                activity.getString(R.string.no_membership_button_text)
                        }
                        // user!! throws when the screen has no user, and by then the views have
                        // already been reset. This branch saves the user exactly as it is held,
                        // without changing any of its fields.
                        val user = activity.user!!
                        val userJson = Gson().toJson(user)
                        PreferencesHolder.prefs?.edit {
                            putString("user_data_consumer", userJson)
                        }
                        // isLoading returns to false, which matches branch 3's value for an absent
                        // membership.
                        activity.isLoading = false
                        AnalyticsTracker.trackAccountClick("Cancel Garlatra Plus")
                    }

                    Status.ERROR -> {
                        AnalyticsTracker.trackAccountAction("Fail Cancel Garlatra Plus")
                        activity.dismissLoading()
                        activity.handleError(apiResult.code, apiResult.message, apiResult.details)
                    }

                    else -> {

                    }
                }
            }

            // Account deletion
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val apiResult = value as ApiResult<*>
                when (apiResult.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        AnalyticsTracker.trackAccountClick("delete account")
                        // Logout runs first. The biometric user name is then written as null,
                        // which SharedPreferences treats the same as removing the key.
                        SessionLogout.logout3(activity)
                        PreferencesHolder.prefs?.edit {
                            putString(
                                "biometric_user_name",
                                null
                            )
                        }

                        val i = Intent(activity, SplashActivity::class.java)
                        // The flags are distinct bits, so adding them equals combining them with
                        // or. NEW_TASK together with CLEAR_TASK starts the splash screen in a
                        // fresh task with the old activities cleared.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        activity.startActivity(i)
                        activity.finish()
                    }

                    Status.ERROR -> {
                        activity.dismissLoading()
                        val message = apiResult.message
                        message?.let {
                            // The dialog is shown only when the error carries a message. A null
                            // message leaves just the dismissed loading state.
                            DialogHelper.showAlertDialog(activity, it, null,
                                activity.getString(R.string.i_understand), null,
                                io.sentry.hints.i_2()
                            )
                        }
                    }

                    else -> {

                    }
                }
            }

            // Value club registration details
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val apiResult = value as ApiResult<*>
                when (apiResult.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        // The cast is unchecked, and clubRegister is stored on the screen before
                        // setupDatePicker runs.
                        val clubRegister = apiResult.data as TelmeNiaRegister?
                        activity.clubRegister = clubRegister
                        activity.setupDatePicker()
                        // Every field is overwritten through safe calls. A null clubRegister, or a
                        // missing field, therefore sets the matching user value to null.
                        activity.user?.userName = clubRegister?.userId
                        activity.user?.firstName = clubRegister?.firstName
                        activity.user?.lastName = clubRegister?.lastName
                        activity.user?.email = clubRegister?.emailAddress
                        activity.user?.receiveSms = clubRegister?.marketing?.sms
                        activity.user?.mobileNumber = clubRegister?.mobilePhone
                        activity.user?.dateOfBirth = clubRegister?.dateOfBirth
                        // The save happens only when the screen has a user. Otherwise the form is
                        // still filled from the same values.
                        activity.user?.let { user ->
                            val userJson = Gson().toJson(user)
                            PreferencesHolder.prefs?.edit {
                                putString("user_data_consumer", userJson)
                            }
                        }
                        activity.fillForm(
                            clubRegister?.firstName,
                            clubRegister?.lastName,
                            clubRegister?.emailAddress,
                            clubRegister?.marketing?.sms,
                            clubRegister?.mobilePhone,
                            clubRegister?.userId,
                            clubRegister?.dateOfBirth
                        )
                        // fetchProfile is called only after the form is filled and the user is
                        // stored. This chains another request after a successful registration
                        // lookup.
                        activity.fetchProfile()
                    }

                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(apiResult.code, apiResult.message, apiResult.details)
                    }

                    else -> {

                    }
                }
            }

          // Profile update, merged into the stored user
          else -> {
              @Suppress("UNCHECKED_CAST")
              val apiResult = value as ApiResult<*>
              when (apiResult.status) {
                  Status.SUCCESS -> {
                      activity.dismissLoading()
                      // The user is rebuilt from the saved preference rather than taken from the
                      // screen. A missing entry makes Gson return null, which skips the merge but
                      // still runs the checkout and toast steps.
                      val user = Gson().fromJson(
                          PreferencesHolder.prefs?.getString(
                              "user_data_consumer",
                              null
                          ), User::class.java
                      )
                      if (user != null) {
                          // The values come from the form through safe calls, so a missing binding
                          // writes nulls into the stored user. Unlike branch 1, receiveSms is left
                          // untouched.
                          user.mobileNumber = activity.binding?.countryCodePicker?.fullNumberWithPlus
                          user.email =
                              activity.binding?.emailInput?.inputText?.trim { c -> c <= ' ' }
                          // As in branch 1, the date of birth changes only when the input carries
                          // a tag.
                          if (activity.binding?.dateOfBirthInput?.tag != null)
                              user.dateOfBirth = DateFormatUtils.parseDate(
                                  activity.binding?.dateOfBirthInput?.tag.toString().trim { c -> c <= ' ' }
                              )
                          user.firstName = activity.binding?.firstNameInput?.inputText?.trim { c -> c <= ' ' }
                          user.lastName = activity.binding?.lastNameInput?.inputText?.trim { c -> c <= ' ' }

                          // INSERT INTO THE SHARED_PREF...
                          val userJson = Gson().toJson(user)
                          PreferencesHolder.prefs?.edit {
                              putString("user_data_consumer", userJson)
                          }
                      }
                      // Unlike branch 1, a checkout launch closes the screen without showing a
                      // toast. Only the non-checkout path shows the success or no-internet
                      // message.
                      if (activity.isFromPhoneCheckout) {
                          activity.setResult(Activity.RESULT_CANCELED + 20)
                          activity.finish()
                      } else {
                          activity.getString(2131953947).let { message ->
                              Toast.makeText(
                                  activity,
                                  if (!TextHelpers.isNetworkConnected(activity)) activity.getString(
                                      R.string.no_internet_connection_info
                                  ) else message,
                                  Toast.LENGTH_SHORT
                              ).show()
                          }
                      }
                  }

                  // Errors go to the screen's handleError with the result's code, message and
                  // details, as in branches 0, 3, 4 and 6.
                  Status.ERROR -> {
                      activity.dismissLoading()
                      activity.handleError(apiResult.code, apiResult.message, apiResult.details)
                  }

                  else -> {

                  }
              }
          }
        }
    }
}
