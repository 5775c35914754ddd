package specialrequest

import androidx.lifecycle.Observer
import app.result.ApiResult
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.specialRequest.SpecialRequestActivity
import prefs.PreferencesHolder

/**
 * Kind 0: the special request was saved, kind 1: it was taken away. Either way the text kept for the
 * next orders follows and the screen returns it to checkout.
 */
class SpecialRequestObserver(private val activity: SpecialRequestActivity, private val kind: Int) : Observer<ApiResult<*>> {
    override fun onChanged(value: ApiResult<*>) {
        activity.dismissLoading()
        if (value.status != Status.SUCCESS) {
            activity.handleError(value.code, value.message, value.details)
            return
        }
        val editor = PreferencesHolder.prefs?.edit()
        when (kind) {
            0 -> editor?.putString("tag_special_request", activity.specialRequestText)
            else -> {
                editor?.remove("tag_special_request")
                activity.applySpecialRequest("", false)
            }
        }
        editor?.apply()
        activity.returnResult()
    }
}
