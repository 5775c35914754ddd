package signup

import android.view.View
import databinding.ActivitySignUpBinding
import eu.garlatra.customer.views.activities.signUp.SignUpActivity

/** Checks the email as soon as the field loses focus, so a wrong address shows its error at once. */
class EmailFocusListener(val binding: ActivitySignUpBinding, val activity: SignUpActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus && binding.inputActivitySignupEmail.getInputText().isNotEmpty()) {
            binding.inputActivitySignupEmail.validate()
        }
    }
}
