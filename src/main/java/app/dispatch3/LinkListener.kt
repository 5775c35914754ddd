/*
 * A single object implements three callback interfaces, and the Int kind given at construction
 * picks the branch that onComplete runs, while onRefresh and onFailure ignore kind. Each branch
 * casts target to the type it needs, so a kind paired with the wrong target throws
 * ClassCastException. The onComplete branches forward a push token, notify a rating screen, finish
 * sign-up after login, track a per-version review counter, or store a generated short link. A
 * failure sends false into a producer channel.
 */
package app.dispatch3
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.channels.ProducerScope

import android.widget.Toast
import app.auth2.LoginDialogFragment
import app.base.BaseActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.ShortDynamicLink
import app.quanomex.HomeFragment as QuanomexHomeFragment
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLeaflets.StoreLeafletsActivity
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import io.intercom.android.sdk.push.IntercomPushClient
import prefs.PreferencesHolder
import app.referral.ReferralFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import app.storage.UserStorage

/**
 * Shared callback object: [kind] selects which handler runs for [target].
 */
@Suppress("UNCHECKED_CAST")
class LinkListener(val target: Any?, val kind: Int) : OnFailureListener, RefreshListener, OnCompleteListener<Any?> {

    /**
     * Whatever kind is, target must be a StoreLeafletsActivity here, and each pull-to-refresh asks
     * its view model for the store again.
     */
    override fun onRefresh() {
        val viewModel = (target as StoreLeafletsActivity).viewModel
        viewModel.requestStore()
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            3 -> {
                val activity = target as BaseActivity
                // The token goes to Intercom only when the task succeeded with a non-null result,
                // and that result must be a String or the cast throws.
                if (task.isSuccessful() && task.getResult() != null) {
                    val token = task.getResult() as String
                    val fcmListener = IntercomPushClient()
                    fcmListener.sendTokenToIntercom(activity.getApplication(), token)
                }
            }
            // The activity is notified whether the task succeeded or failed.
            4 -> (target as TalbeNoActivity).onRatingTaskComplete()
            5 -> {
                val fragment = target as LoginDialogFragment
                // The user is read from the fragment's auth state, not from the task result. A
                // null user shows the login error toast.
                val firebaseUser = fragment.firebaseAuth.currentUser
                if (firebaseUser != null) {
                    println("AAAAAA user $firebaseUser")
                    val userId = firebaseUser.uid
                    val firebaseUserEmail = firebaseUser.email
                    val phone = firebaseUser.phoneNumber
                    val firebaseUserName = firebaseUser.displayName
                    if (firebaseUserName != null && firebaseUserName.isNotEmpty()) {
                        // The name is split on single spaces and only the first two pieces are
                        // used: "Ana Maria Pop" gives first "Ana" and last "Maria", while "Ana"
                        // alone leaves lastName null and falls back to asking for details.
                        val split = firebaseUserName.split(" ")
                        val firstName = if (split.isNotEmpty()) split[0] else null
                        val lastName = if (split.size > 1) split[1] else null
                        if (firstName != null && lastName != null) {
                            fragment.completeSignUp(userId, firebaseUserEmail, firstName, lastName, phone)
                        } else {
                            fragment.requestUserDetails(firebaseUser)
                        }
                    } else {
                        fragment.requestUserDetails(firebaseUser)
                    }
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.auth_error_login), Toast.LENGTH_SHORT).show()
                }
            }
            7 -> {
                val fragment = target as QuanomexHomeFragment
                try {
                    // Any exception in this branch, such as a failed package lookup, is printed
                    // and the rest of the branch is skipped.
                    val appVersion = fragment.hostContext().packageManager
                        .getPackageInfo(fragment.hostContext().packageName, 0).versionName
                    val versionInSP: String? = PreferencesHolder.prefs?.getString("app_version", "0")
                    // A changed version name, or the first run where the stored default is "0",
                    // resets the counter to 0 and stores the new version, so counting restarts for
                    // each version.
                    if (appVersion != versionInSP) {
                        UserStorage.setReviewCounter(0)
                        val version = appVersion!!
                        PreferencesHolder.prefs?.let { preferences ->
                            val editor = preferences.edit()
                            editor.putString("app_version", version)
                            editor.apply()
                        }
                    }
                    // At 10 the review flow is requested once; -1 marks it as done.
                    if (UserStorage.getReviewCounter()?.toInt() == 10) {
                        UserStorage.setReviewCounter(-1)
                        val mContext = fragment.hostContext()
                        // The application context is used when available, with the host context as
                        // the fallback.
                        val localizedContext = if (mContext.applicationContext == null) mContext else mContext.applicationContext
                        val reviewManager = ReviewManagerFactory.create(localizedContext)
                        val reviewRequest = reviewManager.requestReviewFlow()
                        // The counter is already -1 before this asynchronous request finishes, so
                        // a failed request is not tried again.
                        reviewRequest.addOnCompleteListener(com.google.firebase.components.l_2(5, reviewManager, fragment))
                    } else if (UserStorage.getReviewCounter()?.toInt() != -1) {
                        // A null counter counts as 0 and becomes 1. For example, 9 becomes 10 on
                        // this call, and the review is requested on the next call.
                        UserStorage.setReviewCounter((UserStorage.getReviewCounter()?.toInt() ?: 0) + 1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            8 -> {
                val fragment = target as ReferralFragment
                if (task.isSuccessful) {
                    // On failure the fragment's shortLink is left unchanged.
                    val shortLink = (task.result as ShortDynamicLink).shortLink
                    fragment.shortLink = shortLink
                }
            }
        }
    }

    /**
     * Every kind treats target as a ProducerScope<Boolean>. trySend does not suspend and its
     * result is dropped, so a closed or full channel simply loses the false.
     */
    override fun onFailure(exception: Exception) {
        when (kind) {
            else -> {
                val state = target as ProducerScope<Boolean>
                state.trySend(false)
            }
        }
    }

}
