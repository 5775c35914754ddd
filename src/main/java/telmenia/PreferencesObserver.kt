package telmenia

import account.observers.ActionDispatcher
import androidx.lifecycle.Observer
import app.result.ApiResult
import biometric.AlertDialogBuilder
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.views.activities.quanomex.quanomexAccountDetails.PreferencesActivity

/**
 * The preferences screen's four results (kind as PreferencesActivity observes them): 0 the loaded
 * club details, 1 the digital vouchers switch's answer, 2 the saved details, 3 the password check
 * of the biometric switch.
 */
class PreferencesObserver(val activity: PreferencesActivity, val kind: Int) : Observer<ApiResult<*>> {
    override fun onChanged(value: ApiResult<*>) {
        if (value.status == Status.ERROR) {
            activity.dismissLoading()
            // A refused password leaves the biometric switch as it was before.
            if (kind == 3) activity.binding?.biometricItem?.setSwitchChecked(activity.hasBiometricPassword)
            activity.handleError(value.code, value.message, value.details)
            return
        }
        when (kind) {
            0 -> {
                activity.dismissLoading()
                val register = value.data as TelmeNiaRegister? ?: return
                activity.telmeNiaRegister = register
                // The switches show the stored choices; while isFirstLaunch is set their listeners
                // send and track nothing.
                activity.binding?.apply {
                    firstNameItem.setSwitchChecked(register.digitalVouchers == true)
                    phoneNumberItem.setSwitchChecked(register.marketing?.email == true)
                    addressLineOneItem.setSwitchChecked(register.marketing?.sms == true)
                    addressLineTwoItem.setSwitchChecked(register.marketing?.glutenFree == true)
                }
                activity.isFirstLaunch = false
            }
            1 -> activity.dismissLoading()
            2 -> {
                activity.dismissLoading()
                activity.finish()
            }
            else -> {
                activity.dismissLoading()
                // The password is right: the device's biometric prompt confirms the switch, and
                // ActionDispatcher 1 then keeps the password for biometric sign-in.
                activity.biometricHelper.authenticate(
                    AlertDialogBuilder(
                        activity, activity.getString(R.string.biometric_provider),
                        activity.getString(R.string.biometric_enable_message),
                        activity.getString(R.string.biometric_enable_title),
                        activity.getString(R.string.cancel), false, false, 255
                    ),
                    ActionDispatcher(activity, 1)
                )
            }
        }
    }
}
