package dialogs

import app.auth2.SignInOptionsCallback
import app.signin.SignInSheetFragment

/**
 * Builds the guest's sign-in sheet (CartActivity's signUpDialog, opened from the sign-up options):
 * the button listener is told when a sign-in completes.
 */
class SignUpDialogBuilder {
    var buttonClickListener: SignInOptionsCallback? = null

    fun setButtonClickListener(listener: SignInOptionsCallback?): SignUpDialogBuilder {
        buttonClickListener = listener
        return this
    }

    fun build(): SignInSheetFragment = SignInSheetFragment().apply { secondaryTarget = buttonClickListener }
}
