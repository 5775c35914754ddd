/*
 * Handles clicks on the account details screen, with the action code fixed at construction
 * choosing the behaviour. Saving reads the form through activity.binding and checks the fields in
 * a fixed order, stopping at the first failure with a toast. It then shows loading and sends the
 * data to a flavor-dependent use case, and an AccountDetailsStateSetter writes the result into the
 * view model. Deleting opens a dialog whose buttons call back into AccountDeleteCallback. The
 * remaining codes either leave with a result or, while loading, ask first.
 */
package account.observers

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.chat.callbacks.DialogButtonListener
import app.chat.callbacks.DialogDismissListener
import app.chat.callbacks.DialogHelper
import app.ui.TextHelpers
import com.hbb20.CountryCodePicker
import config.AppFlavor
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity
import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import mappers.toRequestBody

// Actions: 0 back, 1 save details, 2 change password, 3 delete account, other values leave the screen
class AccountDetailsClickListener(
    private val activity: AccountDetailsActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Goes through the back-press dispatcher, so an enabled registered back callback
                // runs in place of the default finish.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // A null binding ends the click with no toast and no request.
                val binding = activity.binding ?: return

                // Strips leading and trailing characters up to and including the space character
                val trim = { text: String -> text.trim { it <= ' ' } }

                // The !! throws if the field's text is null, so only empty or blank text reaches
                // the check below, where it trims to empty.
                val firstName = trim((binding.firstNameInput).inputText!!)
                // With isFromPhoneCheckout set, the first name, last name and date checks are
                // skipped and empty values go through; the email and phone checks have no such
                // exception.
                if (firstName.isEmpty() && !activity.isFromPhoneCheckout) {
                    val msg = activity.getString(R.string.invalid_first_name)
                    msg?.let {
                        // Each failure toast swaps its field message for the connectivity message
                        // when TextHelpers reports no network, so an offline user sees the network
                        // hint whichever field failed.
                        Toast.makeText(
                            activity,
                            if (!TextHelpers.isNetworkConnected(activity)) activity.getString(R.string.pls_check_ur_network_connectivity) else it,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    return
                }

                val lastName = trim((binding.lastNameInput).inputText!!)
                if (lastName.isEmpty() && !activity.isFromPhoneCheckout) {
                    val msg = activity.getString(R.string.invalid_last_name)
                    msg?.let {
                        Toast.makeText(
                            activity,
                            if (!TextHelpers.isNetworkConnected(activity)) activity.getString(R.string.pls_check_ur_network_connectivity) else it,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    return
                }

                // The date of birth comes from the input's tag, not its visible text, so it is
                // whatever value was stored there; a null tag gives a null date.
                val dobTag = (binding.dateOfBirthInput).tag
                val date = if (dobTag != null) {
                    trim(dobTag.toString())
                } else null

                // isNullOrEmpty catches both a missing tag and one that trims to an empty string.
                if (date.isNullOrEmpty() && !activity.isFromPhoneCheckout) {
                    val msg = activity.getString(R.string.error_dob_null)
                    msg?.let {
                        Toast.makeText(
                            activity,
                            if (!TextHelpers.isNetworkConnected(activity)) activity.getString(R.string.pls_check_ur_network_connectivity) else it,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    return
                }

                val email = trim((binding.emailInput).inputText!!)
                // This is 1 when the switch is on and 0 otherwise; it is read before the email
                // checks but sent only by the non-Quanomex branch.
                val marketingOpt = if (binding.marketingSwitch.isChecked) 1 else 0

                if (email.isEmpty()) {
                    val msg = activity.getString(R.string.invalid_email)
                    msg?.let {
                        Toast.makeText(
                            activity,
                            if (!TextHelpers.isNetworkConnected(activity)) activity.getString(R.string.pls_check_ur_network_connectivity) else it,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    return
                }

                // Runs after the empty check, so an empty email gets invalid_email and only a
                // non-empty malformed one gets error_invalid_email.
                if (!TextHelpers.isValidEmail(email)) {
                    val msg = activity.getString(R.string.error_invalid_email)
                    msg?.let {
                        Toast.makeText(
                            activity,
                            if (!TextHelpers.isNetworkConnected(activity)) activity.getString(R.string.pls_check_ur_network_connectivity) else it,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    return
                }

                val phoneInput = binding.phoneInput as CustomTextInputEditText
                val phoneText = trim(phoneInput.inputText!!)
                if (phoneText.isEmpty()) {
                    val msg = activity.getString(R.string.error_phone_null)
                    msg?.let {
                        Toast.makeText(
                            activity,
                            if (!TextHelpers.isNetworkConnected(activity)) activity.getString(R.string.pls_check_ur_network_connectivity) else it,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    return
                }

                val ccPicker = binding.countryCodePicker as CountryCodePicker
                // When ccPicker.isValidFullNumber is false, the phone field gets an inline error as well as
                // the toast, and nothing is sent.
                if (!ccPicker.isValidFullNumber) {
                    val err = activity.getString(R.string.phone_number_invalid)
                    phoneInput.setValidationTextError(err)
                    val msg = activity.getString(R.string.error_phone_invalid)
                    msg?.let {
                        Toast.makeText(
                            activity,
                            if (!TextHelpers.isNetworkConnected(activity)) activity.getString(R.string.pls_check_ur_network_connectivity) else it,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    return
                }

                // Combines the picker's country code with the entered number behind a leading
                // plus; for example, country code 44 and 7700900123 give +447700900123.
                val phone = ccPicker.fullNumberWithPlus

                // Loading is shown only once every check has passed, so an early return never
                // leaves it on.
                activity.showLoading()

                // The "Quanomex" flavor saves through the club register. Its setter code 6 has no
                // branch of its own, so the result lands in fallbackState. Other flavors land in
                // accountUpdateState, and only they send marketingOpt.
                if (AppFlavor.getFlavor() == "Quanomex") {
                    // Copies the checked values into the activity's clubRegister in place.
                    // clubRegister must be non-null here: otherwise nothing is copied and the !!
                    // two lines down throws after loading is shown.
                    activity.clubRegister?.let {
                        it.firstName = firstName
                        it.lastName = lastName
                        it.emailAddress = email
                        it.mobilePhone = phone
                        it.dateOfBirth = date
                    }
                    val vm = activity.viewModel
                    val body = activity.clubRegister!!.toRequestBody()
                    val setter = AccountDetailsStateSetter(vm, 6)
                    vm.accountDetailsUseCase.registerTelmeNia(body, setter)
                } else {
                    val vm = activity.viewModel
                    val setter = AccountDetailsStateSetter(vm, 2)
                    // Arguments go in the order first name, last name, email, phone, marketing
                    // flag, date; the date may be null or empty only in the phone-checkout case.
                    vm.userUseCase.updateUser(firstName, lastName, email, phone, marketingOpt, date, setter)
                }
            }
            2 -> {
                // Passes a label to showMessage, then opens ChangePasswordActivity on top with no
                // extras.
                AccountDetailsActivity.showMessage("change pass")
                activity.startActivity(Intent(activity, ChangePasswordActivity::class.java))
            }
            3 -> {
                // The "Quanomex" flavor uses the confirm dialog, with callback code 0, which logs
                // cancel and save. Other flavors use the plain dialog, with callback code 1.
                if (AppFlavor.getFlavor() == "Quanomex") {
                    AccountDetailsActivity.showMessage("delete account")
                    DialogHelper.showConfirmDialog(
                        activity,
                        activity.getString(R.string.title_ur_account),
                        activity.getString(R.string.message_account),
                        activity.getString(R.string.message_account_yes),
                        activity.getString(R.string.message_account_no),
                        true,
                        false,
                        false,
                        activity.primaryHint, activity.secondaryHint, null, null,
                        AccountDeleteCallback(activity, 0)
                    )
                } else {
                    // Here the cancel label is message_account_cancel rather than
                    // message_account_no, and no hints are passed.
                    DialogHelper.showDialog(
                        activity.getString(R.string.title_ur_account),
                        activity.getString(R.string.message_account),
                        activity.getString(R.string.message_account_yes),
                        activity.getString(R.string.message_account_cancel),
                        activity,
                        AccountDeleteCallback(activity, 1)
                    )
                }
            }
            else -> {
                // While not loading, leaving returns result code 357 on the activity's own intent
                // with "request action join now" set to true. While loading, a quit dialog is
                // shown instead, so the user must confirm.
                if (!activity.isLoading) {
                    val intent = activity.intent
                    intent.putExtra("request action join now", true)
                    activity.setResult(357, intent)
                    activity.finish()
                } else {
                    val title = activity.getString(R.string.view_profile)
                    // The dialog body is the activity's countryCode, which is parsed as HTML
                    // further down.
                    val message = activity.countryCode
                    val cancelBtn = activity.getString(R.string.go_back)
                    val okBtn = activity.getString(R.string.quit)
                    // Created even when the dialog is not shown; it runs only through the quit
                    // button's DialogButtonListener with code 4.
                    val onDismiss = ActionDispatcher(activity, 0)
                    // Showing a dialog over a finishing or destroyed activity fails for lack of a
                    // valid window, so in that state the click does nothing.
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        val builder = AlertDialog.Builder(activity, R.style.FullscreenDialogTheme)
                        val view = activity.layoutInflater.inflate(R.layout.single_layout_dialog, null)
                        builder.setView(view)
                        val messageView = view.findViewById<TextView>(R.id.message_text)
                        val titleView = view.findViewById<TextView>(R.id.alert_title)
                        val backBtn = view.findViewById<TextView>(R.id.btn_quit)
                        val quitBtn = view.findViewById<TextView>(R.id.quit)
                        // Checks the title view's text from the inflated layout before any title
                        // is set; the underline is hidden only here, so it stays hidden when the
                        // title is then shown.
                        if (TextUtils.isEmpty(titleView.text)) {
                            titleView.visibility = View.GONE
                            view.findViewById<View>(R.id.title_underline).visibility = View.GONE
                        }
                        if (!TextUtils.isEmpty(title)) {
                            titleView.visibility = View.VISIBLE
                            titleView.text = title
                        } else {
                            titleView.visibility = View.GONE
                        }
                        messageView.text = Html.fromHtml(message)
                        // With an empty okBtn the quit button keeps the layout's visibility and
                        // gets no listener.
                        if (!TextUtils.isEmpty(okBtn)) {
                            quitBtn.visibility = View.VISIBLE
                            quitBtn.text = okBtn
                        }
                        backBtn.text = cancelBtn
                        val dialog = builder.create()
                        // Color int 0 is fully transparent, so only the inflated layout's own
                        // background shows.
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                        dialog.setCancelable(true)
                        dialog.show()
                        if (!TextUtils.isEmpty(okBtn)) {
                            quitBtn.setOnClickListener(DialogButtonListener(dialog, onDismiss, 4))
                        }
                        // The back button only dismisses the dialog, through DialogDismissListener
                        // with code 3, and the activity stays open.
                        backBtn.setOnClickListener(DialogDismissListener(dialog, 3))
                    }
                }
            }
        }
    }
}
