package datepicker

import app.auth2.SignInOptionsCallback
import app.signin.OptionsFragment

/**
 * Builds the guest's sign-up options sheet (DatePickerHelper(27, 0) in CartActivity and
 * MainActivity): the button listener becomes the sheet's origin, told when a sign-in completes.
 */
class DatePickerHelper(val type: Int, val style: Int) {
    var buttonClickListener: SignInOptionsCallback? = null

    fun setButtonClickListener(listener: SignInOptionsCallback?): DatePickerHelper {
        buttonClickListener = listener
        return this
    }

    fun build(): OptionsFragment = OptionsFragment().apply { origin = buttonClickListener }
}
