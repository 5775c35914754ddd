package C

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.base.BaseActivity
import app.config.AppConfig2
import app.coroutines.FetchCall
import app.coroutines.UserUseCase
import app.coroutines.ViewMaskFilter
import app.result.ApiResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PreferencesHolder

/**
 * The foreground "background request" of the application (AppComponent.createSettings builds it
 * over the order-rating use case and the force-update use case). sendBackgroundRequest runs when
 * the app comes to the foreground and when an order finishes: a delivered order that still waits
 * for its rating opens the rating screen (TalbeNoActivity). The force-update check runs on the
 * push token (com.google.firebase.components.l_2 kind 2, through forceUpdateUseCase); its answer
 * (app.ui.lambdas.SwitchLambda 20) opens ForceUpdateActivity.
 */
class BackgroundRequestManager(val talbeNoUseCase: ViewMaskFilter, val forceUpdateUseCase: UserUseCase) {

    /** Set by AppComponent after construction (a field injection). */
    @JvmField
    var navigator: AppConfig2? = null

    /** The last app screen that came to the foreground. */
    var lastActivity: BaseActivity? = null

    fun sendBackgroundRequest(activity: Activity, launcher: ActivityResultLauncher<Intent>?) {
        talbeNoUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            FetchCall(talbeNoUseCase, { result -> openRating(activity, launcher, result) }).invoke(this)
        }
    }

    /**
     * Opens the rating screen for the order in the answer, unless the answer failed, has no order,
     * or the order was already rated or skipped (UserStorage.addOrderForRate keeps those ids).
     */
    private fun openRating(activity: Activity, launcher: ActivityResultLauncher<Intent>?, result: ApiResult<*>) {
        if (result.status != Status.SUCCESS) return
        val response = result.data as OrderForRateResponse? ?: return
        val orderId = response.orderForRate?.orderId
        if (orderId == null || orderId == 0) return
        val type = object : TypeToken<ArrayList<Int>?>() {}.type
        val handled: ArrayList<Int>? =
            Gson().fromJson(PreferencesHolder.prefs?.getString("tag_list_of_order_for_rate", null), type)
        if (handled != null && handled.contains(orderId)) return
        if (activity.isFinishing || activity.isDestroyed) return
        val intent = Intent(activity, TalbeNoActivity::class.java)
        intent.putExtra("tag_order_for_rate", response)
        if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
    }
}
