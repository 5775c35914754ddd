package com.google.firebase.components

import android.app.Activity
import android.os.Build
import androidx.fragment.app.Fragment
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import app.coroutines.UserUseCase
import app.dispatch2.MultiHandler
import prefs.PreferencesHolder
import app.ui.lambdas.SwitchLambda
import app.core.BackgroundRequestManager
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
 * background request manager): the version check with it. Kind 3: the push token refreshed by
 * MultiHandler (its user use case, app version): sent to the server when it changed. Kind 5: the
 * in-app review request of the Quanomex home (review manager, fragment): the review sheet.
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
                        val useCase = manager.second as UserUseCase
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
            3 -> {
                // MultiHandler kind 27 (the user device manager) with the app version: the new push
                // token goes to the server only when it differs from the stored one, and is stored
                // first, so a failed registration is not retried for the same token.
                val useCase = (target as MultiHandler).payload as UserUseCase
                val version = argument as String?
                try {
                    if (task.isSuccessful) {
                        val token = task.result as String?
                        if (token != PreferencesHolder.prefs?.getString("device_token", null)) {
                            PreferencesHolder.prefs?.edit()?.putString("device_token", token)?.apply()
                            useCase.updateDeviceToken(token, Build.MODEL, version) { }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            5 -> {
                // LinkListener kind 7 (the Quanomex home's review counter reached 10): the review
                // request (review manager, home fragment) came back; on success the review sheet
                // is shown (DispatchingCallback's review branch).
                val reviewManager = target as ReviewManager
                val fragment = argument as Fragment
                if (task.isSuccessful) {
                    reviewManager.launchReviewFlow(fragment.requireActivity(), task.result as ReviewInfo)
                }
            }
        }
    }
}
