// Library parts moved out of ActivityResultHandler.kt: kinds/members whose bodies are library internals and that
// no app code constructs or calls. Moved verbatim; left out of the build (src/build/excluded.txt).
package app.result

// ---- from app/result/ActivityResultHandler: kinds 0 (activity-compose rememberLauncherForActivityResult's State callback), 1 (the push SDK's PermissionsManager), 2-5 (Stripe Google Pay launchers and 3DS2 activity results), 6 (Stripe card-scan ScanFragment): library callbacks that no app code constructs
import app.googlepay.GooglePayTaskResult
import app.state.ValueState
import com.melrerel.internal.permission.PermissionsManager
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity
import com.stripe.android.payments.PaymentFlowResult
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.stripecardscan.scanui.ScanFragment
            // The target's stored value must be a one-argument function, or the cast throws.
            0 -> invokeCallback(value)
            1 -> onPermissionsResult(value)
            2 -> onGooglePayResult(value)
            3 -> onGooglePayActivityResult(value)
            4 -> onGooglePayPaymentMethodResult(value)
            5 -> onStripe3ds2Result(value)
            6 -> onScanResult(value)
    @Suppress("UNCHECKED_CAST")
    private fun invokeCallback(value: Any?) {
        ((target as ValueState).value as (Any?) -> Unit).invoke(value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onPermissionsResult(value: Any?) {
        val manager = target as PermissionsManager
        PermissionsManager.a(manager, value as MutableMap<String?, Boolean?>?)
    }

    private fun onGooglePayResult(value: Any?) {
        val callback = target as GooglePayLauncher.ResultCallback
        GooglePayLauncher.a(callback, value as GooglePayLauncher.Result?)
    }

    private fun onGooglePayActivityResult(value: Any?) {
        val launcherActivity = target as GooglePayLauncherActivity
        GooglePayLauncherActivity.m(launcherActivity, value as GooglePayTaskResult?)
    }

    private fun onGooglePayPaymentMethodResult(value: Any?) {
        val launcherActivity = target as GooglePayPaymentMethodLauncherActivity
        GooglePayPaymentMethodLauncherActivity.m(launcherActivity, value as GooglePayTaskResult?)
    }

    private fun onStripe3ds2Result(value: Any?) {
        val transactionActivity = target as Stripe3ds2TransactionActivity
        Stripe3ds2TransactionActivity.m(transactionActivity, value as PaymentFlowResult.Unvalidated?)
    }

    private fun onScanResult(value: Any?) {
        val scanFragment = target as ScanFragment
        ScanFragment.r(scanFragment, value as Boolean?)
    }

