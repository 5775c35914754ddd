/*
 * Reacts to API results on the verification screen, with behaviour chosen by the branch index.
 * Every branch dismisses loading on SUCCESS or ERROR and ignores any other status, and on ERROR
 * each one shows the result message. Branch 0 treats success as a finished sign-up, while every
 * other branch hands success to the fragment's onVerificationSuccess.
 */
package app.verification

import android.content.Intent
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsTracker
import analytics.SignUpAnalytics
import app.result.ApiResult
import app.storage.UserStorage
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity

internal class VerificationStatusObserver(
    private val fragment: VerificationFragment,
    private val branch: Int
) : Observer<ApiResult<*>> {

    override fun onChanged(result: ApiResult<*>) {
        when (branch) {

            0 ->
                when (result.status) {
                    Status.SUCCESS -> {
                        // Loading is dismissed before anything else in both outcomes.
                        fragment.baseActivity().dismissLoading()
                        AnalyticsTracker.trackSignUpFlow(fragment.trackingFlow, "success")
                        // Clears the pending-verification flag before leaving the screen.
                        UserStorage.setVerificationPending(false)
                        AnalyticsTracker.setAnalyticsUserId()
                        UserStorage.getUserEmail()
                        SignUpAnalytics.trackSignUp("Email", "success", false)

                        // The current screen is popped first, then the registration activity is
                        // launched with a flag saying it came from verification.
                        fragment.baseActivity().onBackPressedDispatcher.onBackPressed()
                        val intent = Intent(
                            fragment.baseActivity(),
                            QuanomexTelmeNiaRegistrationActivity::class.java
                        )
                        intent.putExtra("tag_is_from_verification", true)
                        fragment.baseActivity().startActivity(intent)
                    }

                    // Only branch 0 records a failed sign-up in analytics.
                    Status.ERROR -> {
                        fragment.baseActivity().dismissLoading()
                        fragment.showError(result.message)
                        AnalyticsTracker.trackSignUpFlow(fragment.trackingFlow, "fail")
                    }

                    else -> {

                    }
                }

            // Branch 1 and any other value handle results identically.
            1 ->
                when (result.status) {
                    Status.SUCCESS -> {
                        fragment.baseActivity().dismissLoading()
                        fragment.onVerificationSuccess()
                    }

                    Status.ERROR -> {
                        fragment.baseActivity().dismissLoading()
                        fragment.showError(result.message)
                    }

                    else -> {

                    }

                }

            else ->
                when (result.status) {
                    Status.SUCCESS -> {
                        fragment.baseActivity().dismissLoading()
                        fragment.onVerificationSuccess()
                    }

                    Status.ERROR -> {
                        fragment.baseActivity().dismissLoading()
                        fragment.showError(result.message)
                    }

                    else -> {

                    }

                }
        }
    }

}
