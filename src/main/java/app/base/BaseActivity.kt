/*
 * Gives activities a shared progress dialog, snackbar error display, API error routing, fragment
 * switching and logout. onCreate must run first, because it builds the progress dialog that
 * showLoading, dismissLoading and onDestroy all use. Errors go through handleError: a 401 files a
 * Crashlytics report, asks the view model to log out, and clears the task into a login screen; any
 * other error ends in a snackbar. Each fragment call records the shown fragment in
 * mLastOpenedFragment, which currentFragment and the other accessors read back. Companion helpers
 * let static callers reach the same instance methods and push the stored user to Intercom,
 * Iterable, AppsFlyer and Crashlytics.
 */
package app.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.StatusListener
import com.iterable.iterableapi.IterableApi
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.identity.Registration
import fragments.BaseFragment
import account.ui.MyAccountFragment
import app.prinelin.PrineLinFragment
import app.quanomex.HomeFragment as QuanomexHomeFragment
import app.account.AccountFragment
import app.membership.MembershipFragment
import app.storelocator.StoreLocatorMapFragment
import app.stores.StoresFragment
import quanomex.signup.ui.QuanomexSignUpFragment
import myorders.MyOrdersFragment
import app.fragments.QuanomexOffersFragment
import shopnow.ShopNowFragment as FragmentTypeC
import app.placeholder.PlaceholderFragment as SectionFragment
import app.analytics2.AnalyticsTracker
import app.network.ResponseHandler
import prefs.PreferencesHolder
import app.chat.callbacks.ChatManager
import app.chat.callbacks.SessionLogout
import app.snackbar.SnackbarUtils
import config.AppFlavor
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Base class for activities.
 * Holds the shared progress dialog, fragment handling, error handling and logout.
 */

abstract class BaseActivity: AppCompatActivity() {

    //region Properties

    private val viewModel by viewModels<IdentityViewModel>()

    /**
     * Built in onCreate through initViews; because the property is lateinit, any access before
     * that throws.
     */
    lateinit var mProgressBar: Dialog

    /**
     * Null until the first showFragment or replaceFragment call, and each of those calls sets it
     * to supportFragmentManager again.
     */
    var mFragmentManager: FragmentManager? = null

    /**
     * The current showing fragment instance.
     */
    lateinit var mLastOpenedFragment: BaseFragment

    // The names the screens and merged handlers read the current fragment by
    var lastOpenedFragment: BaseFragment
        /**
         * The explicit JvmName keeps this getter from clashing on the JVM with the
         * getLastOpenedFragment function declared just below.
         */
        @JvmName("lastOpenedFragmentValue") get() = mLastOpenedFragment
        set(value) { mLastOpenedFragment = value }
    fun getLastOpenedFragment(): BaseFragment = mLastOpenedFragment
    /**
     * Returns null instead of throwing while no fragment has been shown yet.
     */
    open fun currentFragment(): BaseFragment? = if (hasFragment()) mLastOpenedFragment else null

    //endregion

    // Override Methods - |Life Cycle|

    fun logout() = logout(false)

    /**
     * Unregisters the stored device token from the chat client if a client exists, clears the
     * session, starts a login entry point in a fresh task and finishes this activity. systemLogout
     * travels as an extra, so the next screen can tell a forced logout from one the user chose.
     */
    fun logout(systemLogout: Boolean) {
        ChatManager.conversationsClient?.unregisterFCMToken(
            ConversationsClient.FCMToken(PreferencesHolder.prefs?.getString("device_token", null).toString()),
        StatusListener { })

        SessionLogout.logout3(this)

        // The Quanomex flavor always asks its main activity for the login page. Other flavors log
        // an event and ask for the login page only when a biometric password is stored.
        if (AppFlavor.getFlavor() == "Quanomex") {
            val intent = Intent(this, QuanomexMainActivity::class.java)
            intent.putExtra("tag_should_go_to_login_page", true)
            intent.putExtra("tag_is_system_logout", systemLogout)
            // Clear-task together with new-task removes every activity in the task, so Back cannot
            // return to signed-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        } else {
            AnalyticsTracker.logEvent("Log Out")
            val intent = Intent(this, AuthorizationActivity::class.java)
            if (PreferencesHolder.prefs?.getString("biometric_user_password", null) != null) {
                intent.putExtra("tag_should_go_to_login_page", true)
            }
            intent.putExtra("tag_is_system_logout", systemLogout)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
        // Runs after initViews, so only formatting done later uses the US English default.
        Locale.setDefault(Locale("en", "US"))
    }

    override fun onResume() {
        // Analytics collection is off while the superclass resume runs and is switched on again
        // right after it.
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false)
        super.onResume()
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
    }

    override fun onDestroy() {
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed first.
        if (mProgressBar.isShowing) {
            mProgressBar.dismiss()
        }
        super.onDestroy()
    }

    private fun initViews() {
        mProgressBar = Dialog(this, 2132017672)
        // The dialog is not cancelable, so neither Back nor an outside touch closes it; only
        // dismissLoading and onDestroy do.
        mProgressBar.setCancelable(false)
        val view = layoutInflater.inflate(R.layout.dialog_progress_adialog, null)
        mProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mProgressBar.setTitle(null)
        mProgressBar.setContentView(view)
    }

    // region Methods - |Dialog|

    /**
     * Display the error text to the user in a custom snackbar.
     *
     * @param error  ErrorBody
     */
    fun showErrorMessage(error: String?) {
        // Any loading dialog is closed first; after that, a null or empty error shows nothing.
        dismissLoading()
        if (error != null && error.isNotEmpty()) {
            try {
                JSONObject(error)
                val gsonBuild = Gson()
            } catch (e: JSONException) {
            }

            // The snackbar is anchored to the window's content root; if that view is missing,
            // nothing is shown.
            val toolbar = findViewById<View>(android.R.id.content)
            if (toolbar != null) {
                val containerView = SnackbarUtils.inflate(toolbar, R.layout.snackbar_toast)
                val snackErrorMessage = containerView.findViewById<View>(R.id.snack_bar_message) as TextView
                snackErrorMessage.text = error
                SnackbarUtils.make(toolbar, containerView, true).show()
            }
        }

    }

    /**
     * Show Progress dialog.
     */

    fun showLoading() {
        try {
            // Skips a second show and any show on a finishing activity; exceptions are only
            // printed.
            if (!mProgressBar.isShowing && !isFinishing) {
                mProgressBar.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Hide Progress dialog.
     */
    fun dismissLoading() {
        try {
            if (mProgressBar.isShowing) {
                // isShowing is checked only when the dismiss is posted, so a showLoading in the
                // next 500 ms is closed too. For example, dismiss at 0 ms and show at 200 ms, and
                // the dialog closes at 500 ms.
                Handler(Looper.getMainLooper()).postDelayed({
                    mProgressBar.dismiss()
                }, 500)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles an api error.
     * On a 401 error the user is logged out, unless the count of unauthorized
     * responses is over its limit; then an error message is shown instead.
     * Any other error shows the error message.
     *
     * @param errorDetails url of the api in which the 401 error occurred.
     */
    fun handleError(errorCode: Int?, errorMessage: String?, errorDetails: String?) {

        // Only 401 takes the logout path; a null code is treated like any other error and goes to
        // the snackbar.
        if (errorCode != null && errorCode == 401) {
            dismissLoading()
            // The check is strictly greater than. With a limit of 8, the ninth 401 still logs
            // out, and from then on an error is shown instead of a logout.
            if (ResponseHandler.failedRefreshCount > ResponseHandler.maxRefreshAttempts) {
                showErrorMessage(getString(R.string.err_force_logouts))
            } else {
                // Resolves to the companion's one-argument recordUnauthorized, not the
                // three-argument instance method, so this step files a Crashlytics report.
                recordUnauthorized(errorDetails)
                AnalyticsTracker.trackEvent(JSONObject(),"Force logouts")  // Force Logout event
                // The view model receives the stored refresh and device tokens before logout(true)
                // clears the task and finishes the activity.
                viewModel.logout(
                    PreferencesHolder.prefs?.getString("pref_refresh_token_consumer", null),
                    PreferencesHolder.prefs?.getString("device_token", null)
                )
                logout(true)
            }
        } else {
            showErrorMessage(errorMessage)
        }
    }

    // Names the screens call these by
    fun hideLoading() = dismissLoading()
    open fun hideProgress() = dismissLoading()
    fun showError(error: String?) = showErrorMessage(error)
    /**
     * This overload passes errorTitle as the message and errorMessage as the details, so only
     * errorTitle can reach the snackbar.
     */
    fun showError(errorTitle: String?, errorMessage: String?, errorCode: Int?) = handleError(errorCode, errorTitle, errorMessage)
    fun showError(errorCode: Int?, errorMessage: String?, errorDetails: String?) = handleError(errorCode, errorMessage, errorDetails)
    fun showApiError(errorCode: Int?, errorMessage: String?, errorDetails: String?) = handleError(errorCode, errorMessage, errorDetails)
    /**
     * Forwards all three values to handleError; the companion's one-argument recordUnauthorized is
     * a separate method.
     */
    fun recordUnauthorized(errorCode: Int?, errorMessage: String?, errorDetails: String?) = handleError(errorCode, errorMessage, errorDetails)

    fun openWebBrowser(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }

    // The same, as the order cart and sign-in observers pass it: message, code, details
    fun handleError(errorMessage: String?, errorCode: Int, errorDetails: String?) =
        handleError(errorCode, errorMessage, errorDetails)

    //endregion

    // Override Methods - |Fragment Method|

    /**
     * Prepare and show the passing fragment.
     *
     * @param containerViewId container in which the fragment is added.
     * @param pFragment     instance of a fragment to be displayed.
     */
    fun showFragment(containerViewId: Int, pFragment: BaseFragment) {
        mFragmentManager = supportFragmentManager
        // Set before the type check below, so that check tests the class of the incoming fragment.
        mLastOpenedFragment = pFragment
        // The tag is the canonical class name, so this finds an earlier instance of the same
        // class.
        val mExistingFragment: Fragment? = mFragmentManager?.findFragmentByTag(pFragment.javaClass.canonicalName)
        var fragmentTransaction: FragmentTransaction? = mFragmentManager?.beginTransaction()
        // Example: showing a new StoresFragment while one is already attached hides every
        // BaseFragment and reveals the old instance, and the new pFragment is never added. A first
        // showing, or any type outside this list, takes the add branch instead.
        if (mExistingFragment != null &&
            (mLastOpenedFragment is StoresFragment ||
                    mLastOpenedFragment is MyAccountFragment ||
                    mLastOpenedFragment is MyOrdersFragment ||
                    mLastOpenedFragment is MembershipFragment ||
                    mLastOpenedFragment is QuanomexOffersFragment ||
                    mLastOpenedFragment is FragmentTypeC ||
                    mLastOpenedFragment is QuanomexHomeFragment ||
                    mLastOpenedFragment is AccountFragment ||
                    mLastOpenedFragment is PrineLinFragment ||
                    mLastOpenedFragment is QuanomexSignUpFragment ||
                    mLastOpenedFragment is StoreLocatorMapFragment ||
                    mLastOpenedFragment is SectionFragment)) {
            for (fragment in mFragmentManager!!.fragments) {
                if (fragment is BaseFragment) {
                    fragmentTransaction?.hide(fragment)
                }
            }
            // Reordering is turned off, so hide and show run strictly in order.
            fragmentTransaction?.setReorderingAllowed(false);
            // Once the old instance is shown, mLastOpenedFragment points to it rather than to
            // pFragment.
            fragmentTransaction?.show(mExistingFragment)
            (mExistingFragment as? BaseFragment)?.let { mLastOpenedFragment = it }
        } else {
            // Stacks the fragment on top of the container and names the back-stack entry with the
            // same tag, so Back removes it again.
            fragmentTransaction?.add(containerViewId, pFragment, pFragment.javaClass.canonicalName)
            fragmentTransaction?.addToBackStack(pFragment.javaClass.canonicalName)
        }

        // commitAllowingStateLoss does not throw after state is saved, but a commit made then can
        // be lost if the activity is recreated.
        fragmentTransaction?.commitAllowingStateLoss()

    }

    fun hasFragment(): Boolean {
        // True once showFragment or replaceFragment has run on this instance.
        return ::mLastOpenedFragment.isInitialized
    }

    /**
     * Add a fragment instance to the fragment container.
     *
     * @param pFragment
     */
    fun replaceFragment(pFragment: BaseFragment) {
        mFragmentManager = supportFragmentManager
        mLastOpenedFragment = pFragment
        val fragmentTransaction = mFragmentManager?.beginTransaction()
        // Uses add, not replace, so earlier fragments stay attached beneath the new one; Back pops
        // the untagged entry.
        fragmentTransaction?.add(2131362561, pFragment, null)
        fragmentTransaction?.addToBackStack(null)
        fragmentTransaction?.commitAllowingStateLoss()
    }

    /**
     * Replaces the fragment in the given container, keeping the step on the back stack.
     */
    fun replaceFragment(containerViewId: Int, pFragment: BaseFragment) {
        mFragmentManager = supportFragmentManager
        mLastOpenedFragment = pFragment
        val fragmentTransaction = mFragmentManager?.beginTransaction()
        // replace removes the fragments currently in the container, and the back-stack entry lets
        // Back restore them.
        fragmentTransaction?.replace(containerViewId, pFragment, null)
        fragmentTransaction?.addToBackStack(null)
        fragmentTransaction?.commitAllowingStateLoss()
    }

    fun intializeIntercom(isLoggedIn: Boolean) {
        AnalyticsTracker.trackScreen("Menu")
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread. sendAttributes is false here, so no Intercom attributes
        // are sent.
        Handler().postDelayed( IntercomLaunchTask(isLoggedIn, false, this), 200)
    }

    //endregion

     companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Static entry point for Java callers; it uses the fixed-container add variant.
         */
        @JvmStatic
        fun replaceFragment(activity: BaseActivity, fragment: BaseFragment) = activity.replaceFragment(fragment)

        /** Opens Intercom (true: the messenger, false: the Help Center) after the short delay. */
        @JvmStatic
        fun openMenuDelayed(activity: BaseActivity, isLoggedIn: Boolean) = activity.intializeIntercom(isLoggedIn)

        /**
         * Logs the stored user in to Intercom, Iterable and AppsFlyer.
         */
        @JvmStatic
        fun clearSession() {
            // Gson returns null for a null stored string, so a missing user takes the unidentified
            // branch, and so does a user whose id is 0.
            val user = Gson().fromJson(
                PreferencesHolder.prefs?.getString("user_data_consumer", null), User::class.java)
            if (user != null && user.id != 0) {
                // Ends the current Intercom session before registering the stored user by id; both
                // callbacks ignore the result.
                Intercom.client().logout()
                val registration = Registration.create().withUserId(user.id.toString())
                Intercom.client().loginIdentifiedUser(registration, object : IntercomStatusCallback {
                    override fun onSuccess() {}
                    override fun onFailure(intercomError: IntercomError) {}
                })
                Intercom.client().handlePushMessage()
            } else {
                Intercom.client().loginUnidentifiedUser(object : IntercomStatusCallback {
                    override fun onSuccess() {}
                    override fun onFailure(intercomError: IntercomError) {}
                })
                Intercom.client().handlePushMessage()
            }
            if (AppFlavor.getFlavor() != "Quanomex") {
                // Switches the Iterable user to the stored e-mail.
                IterableApi.setEmail(user?.email)
            }
            // With no stored user, user?.id is null and toString gives the text null, and that
            // text is set as the id.
            AppsFlyerLib.getInstance().setCustomerUserId(user?.id.toString())
        }

        /**
         * Reports an unauthorized response to Crashlytics.
         *
         * @param errorUrl url of the api that answered with 401.
         */
        @JvmStatic
        fun recordUnauthorized(errorUrl: String?) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            val user = Gson().fromJson(
                PreferencesHolder.prefs?.getString("user_data_consumer", null), User::class.java)
            crashlytics.setUserId(user?.id.toString())
            FirebaseCrashlytics.getInstance().setCustomKey("error_platform", "Android")
            if (errorUrl != null) {
                FirebaseCrashlytics.getInstance().setCustomKey("error_url", errorUrl)
            }
            // Only the presence of the refresh token is reported, never its value.
            val hasRefreshToken = PreferencesHolder.prefs?.getString("pref_refresh_token_consumer", null) != null
            if (hasRefreshToken) {
                FirebaseCrashlytics.getInstance().setCustomKey("error_refresh_token", true)
            }
            FirebaseCrashlytics.getInstance().log(
                "error_url: $errorUrl, error_platform: Android, error_refresh_token: $hasRefreshToken")
            // A synthetic exception makes each 401 show up as a non-fatal report that carries the
            // keys and log set above.
            FirebaseCrashlytics.getInstance().recordException(Exception("401 Exception"))
        }
    }
}
