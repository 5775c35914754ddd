/*
 * Forwards every password-change callback to ChangePasswordActivity.onPasswordChangeResult,
 * ignoring the received string.
 */
package app.changepassword

import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity

internal class ChangePasswordCallback(private val activity: ChangePasswordActivity, private val action: Int) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        ChangePasswordActivity.onPasswordChangeResult(activity)
    }
}
