package com.google.firebase.components

import android.app.Activity
import app.ui.lambdas.SwitchLambda
import C.BackgroundRequestManager
import app.coroutines.SendTokenAndRun
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The app's task callbacks under the one name its callers use (the app kinds of the merged
 * DispatchingCallback next to it, which stays out of the build): [kind] picks the case, [target]
 * and [argument] hold what the callback captured. Kind 1: Remote Config fetched (application,
 * config). Kind 2: the push token read when the app comes to the foreground (activity,
 * background request manager): the version check with it.
 */
class l_2<T>(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        when (kind) {
            1 -> {
                val remoteConfig = argument as FirebaseRemoteConfig
                if (task.isSuccessful) {
                    GarlatraApplication.readWidgetVisibility(remoteConfig)
                }
            }
            2 -> {
                val activity = target as Activity
                val manager = argument as BackgroundRequestManager
                try {
                    val versionName = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
                    // The result is read before isSuccessful is checked: on a failed task that
                    // read throws, and the catch below ends the check.
                    if (task.result != null && task.isSuccessful) {
                        val token = task.result as String
                        val useCase = manager.forceUpdateUseCase
                        val onResult: (Any?) -> Any? = SwitchLambda(20, manager, activity)
                        val request = SendTokenAndRun(useCase, activity.getString(R.string.client_id), token, versionName ?: "") {
                            onResult.invoke(it)
                        }
                        useCase.job = CoroutineScope(Dispatchers.IO).launch { request.invoke() }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
