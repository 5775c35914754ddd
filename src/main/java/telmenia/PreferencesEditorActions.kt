package telmenia

import android.widget.CompoundButton
import app.checkout.ui.PasswordDialogFragment
import app.paperless.PasswordState
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexAccountDetails.PreferencesActivity
import prefs.PreferencesHolder

/**
 * The preferences screen's switches: 0 email, 1 SMS and 2 gluten free marketing (kept in the club
 * details until save), 3 biometric sign-in.
 */
class PreferencesEditorActions(val activity: PreferencesActivity, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0, 1, 2 -> {
                // The loaded details are only being shown (or none are loaded yet).
                if (activity.isFirstLaunch) return
                val marketing = activity.telmeNiaRegister.marketing ?: return
                when (kind) {
                    0 -> marketing.email = isChecked
                    1 -> marketing.sms = isChecked
                    else -> marketing.glutenFree = isChecked
                }
            }
            else -> {
                if (isChecked) {
                    if (activity.hasBiometricPassword) return
                    // Biometric sign-in needs the account password first: the sheet checks it
                    // (PasswordClickListener) and resets the switch when closed.
                    val host = activity
                    PasswordDialogFragment().apply {
                        title = host.getString(R.string.password_hint)
                        buttonText = host.getString(R.string.save)
                        checkCallback = PasswordState(host)
                        clearCallback = PasswordState(host)
                    }.show(host.supportFragmentManager, "PasswordDialogFragment")
                } else {
                    PreferencesHolder.prefs?.edit()?.remove("biometric_user_password")?.apply()
                    activity.hasBiometricPassword = false
                }
            }
        }
    }
}
