package app.adapters

import android.app.Dialog
import android.view.View
import app.auth2.LoginDialogFragment
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

/**
 * The OK button of the dialog a Google user without an account gets (AuthResultObserver, kind 3):
 * once both fields pass their checks the dialog closes and the social sign-in goes on with the
 * e-mail typed here in place of the Google one, without names, as for a registered Google user.
 */
class LoginClickListener(
    val emailInput: CustomTextInputEditText,
    val passwordInput: CustomTextInputEditText,
    val owner: LoginDialogFragment,
    val dialog: Dialog,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val emailValid = emailInput.validate()
        val passwordValid = passwordInput.validate()
        if (!emailValid || !passwordValid) return
        dialog.dismiss()
        val user = owner.firebaseUser ?: return
        owner.performSocialLogin(
            user.uid,
            emailInput.getInputText(),
            "",
            "",
            user.phoneNumber ?: ""
        )
    }
}
