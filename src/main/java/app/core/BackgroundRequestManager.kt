package app.core
import android.content.Intent

import kotlinx.coroutines.CoroutineScope
import androidx.activity.result.ActivityResultLauncher as ActivityLauncher
import android.app.Activity
import app.coroutines.FetchCall
import app.coroutines.UserUseCase
import app.coroutines.ViewMaskFilter
import app.result.AccountViewModel
import app.dispatch.DispatcherProvider
import launcher.CoroutineLauncher
import app.dispatch3.LinkListener
import app.base.BaseActivity
import app.config.AppConfig2
import eu.garlatra.customer.GarlatraApplication

/**
 * Each constructor fills the same untyped slots with different values, so each method works only
 * on an instance built by the matching constructor. findCameraId needs kind 0, styleTextView needs
 * kind 3, insertInto needs kind 4 nodes, startUpdateFlow needs kind 5 and toString needs kind 1.
 */
class BackgroundRequestManager {

    // kind records which constructor built the instance and selects how the slots are read
    var kind = 0
    val first: Any?
    val second: Any?
    var third: Any? = null
    var extra: Any? = null
    var code = 0
    var payload: Any? = null

    // Kind 5: the navigator AppComponent sets after construction (a field injection) and the last app
    // screen that came to the foreground (the Application sets it).
    @JvmField
    var navigator: AppConfig2? = null
    var lastActivity: BaseActivity? = null

    constructor(talbeNoUseCase: ViewMaskFilter, forceUpdateUseCase: UserUseCase) {
        this.kind = 5
        this.first = talbeNoUseCase
        this.second = forceUpdateUseCase
        this.code = 1010
        this.payload = LinkListener(this, 27)
    }

    fun startUpdateFlow(activity: Activity, activityResultLauncher: ActivityLauncher<Intent>?) {
        val talbeNoUseCase = first as ViewMaskFilter
        val onResult = AccountViewModel(this, activity, activityResultLauncher, 27)
        third = onResult
        // The launched job is stored on the use case.
        talbeNoUseCase.predicate = CoroutineLauncher.launch(CoroutineScope(DispatcherProvider.background), null, null, FetchCall(talbeNoUseCase, onResult, null), 3)
    }

    // MainActivity's check: the request this foreground sent (the Application sends it from the start's first
    // screen) answers to the main screen, so its answer still opens once the splash has handed over (one the splash
    // kept opens now); it is sent from here only when this foreground has sent none yet. One start asks at most once.
    fun checkRequests(activity: Activity, activityResultLauncher: ActivityLauncher<Intent>?) {
        val application = activity.application as GarlatraApplication
        if (application.backgroundRequestSent) {
            (application.mBackgroundRequestManager.third as AccountViewModel?)?.let {
                it.activity = activity
                it.launcher = activityResultLauncher
                it.kept?.let(it)
            }
            return
        }
        application.backgroundRequestSent = true
        startUpdateFlow(activity, activityResultLauncher)
    }
}
