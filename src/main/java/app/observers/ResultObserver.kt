package app.observers

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.base.BaseActivity
import app.result.ApiResult
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Status
import prefs.PreferencesHolder

/**
 * One observer class for the results of several fragments; kind picks the fragment and what its
 * result does: 13 the account menu's sign-out, 14 the new password of a reset.
 */
class ResultObserver(val target: Fragment, val kind: Int) : Observer<ApiResult<*>> {

    override fun onChanged(value: ApiResult<*>) {
        val activity = target.requireActivity() as BaseActivity
        when (kind) {
            13 -> {
                // Signing out ends the session on the device whatever the server answered.
                activity.dismissLoading()
                activity.logout(false)
            }
            14 -> when (value.status) {
                Status.SUCCESS -> {
                    activity.dismissLoading()
                    PreferencesHolder.prefs?.edit()?.apply {
                        putString("is_need_to_open_verification", "false")
                        putString("is_verification_from_forgot_password", "false")
                        apply()
                    }
                    Toast.makeText(activity, activity.getString(R.string.password_changed), Toast.LENGTH_SHORT).show()
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
                Status.ERROR -> {
                    activity.dismissLoading()
                    activity.handleError(value.code, value.message, value.details)
                }
            }
        }
    }
}
