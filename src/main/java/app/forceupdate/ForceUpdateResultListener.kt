package app.forceupdate

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Activity result callback of the force update screen; the result is not used.
 */
class ForceUpdateResultListener : ActivityResultCallback<ActivityResult> {

    /**
     * Left empty on purpose; returning from the update flow triggers nothing here.
     */
    override fun onActivityResult(result: ActivityResult) {
    }
}
