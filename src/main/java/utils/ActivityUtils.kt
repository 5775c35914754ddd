package utils

import android.app.Activity
import android.view.WindowManager
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity

/** Screen setup of the form pages. */
object ActivityUtils {
    /** The page resizes above the keyboard, so the form's button stays in reach while typing. */
    fun prepareActivity(activity: Activity?) {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** The phone verification page: true shows the phone number form, false the code form. */
    fun navigate(activity: PhoneVerificationActivity, showPhoneInput: Boolean) {
        if (showPhoneInput) activity.showPhoneInput() else activity.showCodeInput()
    }
}
