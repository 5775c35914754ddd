/*
 * Routes a click to the fragment's reset handler when kind is 0, and to its back handler for any
 * other kind.
 */
package app.forgotpassword

import android.view.View

class ForgotPasswordClickListener(val owner: ForgotPasswordFragment, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> ForgotPasswordFragment.onResetPasswordClick(owner, view)
            else -> ForgotPasswordFragment.onBackClick(owner, view)
        }
    }
}
