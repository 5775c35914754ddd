package app.result

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.splash.SplashActivity
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import prefs.PreferencesHolder

/**
 * The answer of the order-for-rate request that app.core.BackgroundRequestManager kind 5 starts
 * (startUpdateFlow, with [owner] the manager): kind 27 opens the rating screen for the order in the
 * answer, unless the answer failed, has no order, or the order was already rated or skipped
 * (UserStorage.addOrderForRate keeps those ids). An answer that comes to the splash, which hands over to the
 * main screen, is [kept] until the main screen's check (BackgroundRequestManager.checkRequests) opens it there.
 */
class AccountViewModel(
    val owner: Any?,
    var activity: Activity,
    var launcher: ActivityResultLauncher<Intent>?,
    val kind: Int,
) : (ApiResult<*>) -> Unit {

    var kept: ApiResult<*>? = null

    override fun invoke(result: ApiResult<*>) {
        kept = null
        if (result.status != Status.SUCCESS) return
        val response = result.data as OrderForRateResponse? ?: return
        val orderId = response.orderForRate?.orderId
        if (orderId == null || orderId == 0) return
        val type = object : TypeToken<ArrayList<Int>?>() {}.type
        val handled: ArrayList<Int>? =
            Gson().fromJson(PreferencesHolder.prefs?.getString("tag_list_of_order_for_rate", null), type)
        if (handled != null && handled.contains(orderId)) return
        if (activity is SplashActivity) {
            kept = result
            return
        }
        if (activity.isFinishing || activity.isDestroyed) return
        val intent = Intent(activity, TalbeNoActivity::class.java)
        intent.putExtra("tag_order_for_rate", response)
        launcher?.launch(intent) ?: activity.startActivity(intent)
    }
}
