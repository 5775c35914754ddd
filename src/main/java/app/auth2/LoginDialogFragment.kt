/*
 * Runs social sign-in in a bottom sheet and carries Hilt's field-injection plumbing by hand. On
 * attach it builds a component context wrapper and takes the Stripe manager from the activity
 * component once. onCreate then wires the view model's three result states to observers, checks
 * Play services, registers the Facebook callback, builds the Google client and registers the
 * activity-result launcher. Social sign-ups go through performSocialLogin to the view model, and
 * Firebase users go through loginWithFirebaseUser to the identity client. handleAuthResponse turns
 * a server reply into session cleanup, analytics, Stripe setup and listener callbacks, and it
 * relies on attach having set baseActivity and mStripeManager.
 */
package app.auth2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsTracker
import app.base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.content.ContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.callbacks.FeatureComponentImpl
import app.payment.StripeManager
import prefs.PreferencesHolder
import app.storage.UserStorage
import analytics.SignUpAnalytics
import app.ui.TextHelpers
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.Preconditions
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import account.observers.ActionDispatcher
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.User
import org.json.JSONException

/**
 * Implements GeneratedComponentManager so Hilt code can ask the fragment for its component through
 * generatedComponent().
 */
open class LoginDialogFragment : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {

    /**
     * Hilt context wrapper around the base context; ensureComponent creates it once, and
     * getContext then returns it.
     */
    var injectionContext: ContextWrapper? = null
    /**
     * Holds FragmentGetContextFix's disabled flag, read from the base context; getContext uses it
     * to decide whether to return null while detached.
     */
    var injectionContextReady = false

    /**
     * Volatile so the double-checked lock in generatedComponent sees a manager built by another
     * thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    /**
     * Guards injection so that whichever onAttach overload runs first fetches the Stripe manager
     * and the other skips it.
     */
    var injected = false
    /**
     * Set only during attach; handleAuthResponse calls initialize on it, which throws if attach
     * has not run.
     */
    lateinit var mStripeManager: StripeManager
    var baseActivity: BaseActivity? = null
    /** The host activity under the name the result observers and the options sheet use. */
    val loadingListener: BaseActivity? get() = baseActivity
    val hostActivity: BaseActivity? get() = baseActivity
    /** The terms consent under the name the Facebook callback (ActionDispatcher) reads. */
    val consentAccepted: Boolean get() = agreedToTerms
    /**
     * Both listeners are optional and receive the same refer text on success, this one first.
     */
    var onSuccessTarget: LoginSuccessListener? = null
    var secondaryTarget: SignInOptionsCallback? = null

    val emailScope = "email"
    val publicProfileScope = "public_profile"
    lateinit var facebookCallbackManager: CallbackManager
    lateinit var googleSignInClient: GoogleSignInClient
    lateinit var firebaseAuth: FirebaseAuth
    var agreedToTerms = false
    var firebaseUser: FirebaseUser? = null
    var signInLauncher: ActivityResultLauncher<android.content.Intent>? = null
    /**
     * Matched against the method argument of handleAuthResponse; any other value logs no analytics
     * but still completes a successful login.
     */
    val googleMethodName = "Google"
    val facebookMethodName = "Facebook"
    /**
     * Observer modes 0, 1 and 2 are attached in onCreate to loginResult, registerResult and
     * socialResult respectively.
     */
    val userObserver: AuthResultObserver = AuthResultObserver(this, 0)
    val authObserver: AuthResultObserver = AuthResultObserver(this, 1)
    val statusObserver: AuthResultObserver = AuthResultObserver(this, 2)
    /**
     * Resolved lazily through defaultViewModelProviderFactory, so Hilt's factory builds it on
     * first use.
     */
    val viewModel by viewModels<LoginViewModel>()

    /**
     * Runs on each attach: the wrapper and injection happen only the first time, but baseActivity
     * is set every time, and the cast throws if the host is not a BaseActivity.
     */
    override fun onAttach(context: Context) {
        super<BottomSheetDialogFragment>.onAttach(context)
        ensureComponent()
        if (!injected) {
            injected = true
            mStripeManager = (generatedComponent() as LoginDialogFragmentInjector as FeatureComponentImpl)
                .activityComponent.provideStripeSettings()
        }
        baseActivity = context as BaseActivity
    }

    /**
     * Activity overload: rejects a second attach to a different activity, then performs the same
     * one-time injection.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val ctx = injectionContext
        Preconditions.checkState(
            ctx == null || FragmentComponentManager.findActivity(ctx) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponent()
        if (!injected) {
            injected = true
            mStripeManager = (generatedComponent() as LoginDialogFragmentInjector as FeatureComponentImpl)
                .activityComponent.provideStripeSettings()
        }
    }

    /**
     * Builds the wrapper from the base context only while none exists, so repeated calls from both
     * attach overloads and getContext reuse it.
     */
    fun ensureComponent() {
        if (injectionContext == null) {
            val context = super<BottomSheetDialogFragment>.getContext()
            injectionContext = FragmentComponentManager.createContextWrapper(context, this)
            injectionContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super<BottomSheetDialogFragment>.getContext())
        }
    }

    /**
     * Success is decided by exact equality of the reply message with the localized
     * logged_in_successfully string; a null response, or a message differing only in case, counts
     * as failure.
     */
    fun handleAuthResponse(response: AuthResponse?, method: String) {
        var referText: String? = null
        var firstLogIn = false
        var hasUser = false
        var isSuccess = false
        try {
            // referText ends up empty rather than null unless the server sent a non-empty refer
            // message.
            referText = ""
            val referMessage = response?.referMessage
            if (referMessage != null && referMessage.length != 0) {
                referText = response?.referMessage
            }
            firstLogIn = response?.firstLogIn ?: false
            // Recorded before clearSession below, so sign-up analytics see whether a user was
            // stored before this login.
            hasUser = UserStorage.getUser() != null
            isSuccess = getString(R.string.logged_in_successfully) == (response?.message)
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }
        try {
            // On failure it only logs for the two social methods and returns; no prefs change,
            // session reset or listener call happens.
            if (!isSuccess) {
                if (method == googleMethodName) {
                    val extras = Bundle()
                    extras.putString("method", "Google")
                    extras.putString("Status", "fail")
                    AnalyticsManager.firebaseAnalytics?.logEvent("login", extras)
                    AnalyticsTracker.trackSignIn("Google", "fail")
                } else if (method == facebookMethodName) {
                    val extras = Bundle()
                    extras.putString("method", "Facebook")
                    extras.putString("Status", "fail")
                    AnalyticsManager.firebaseAnalytics?.logEvent("login", extras)
                    // Facebook failure uses a different tracker label than the Facebook success
                    // branch.
                    AnalyticsTracker.trackSignIn("Fail Sign in FB", "fail")
                }
                return
            }
            val sharedPrefs = PreferencesHolder.prefs
            if (sharedPrefs != null) {
                // A successful login clears the stored biometric password entry when preferences
                // are available.
                val editor = sharedPrefs.edit()
                editor.putString("biometric_user_password", null)
                editor.apply()
            }
            // Session clearing is skipped when the fragment is detached.
            if (baseActivity != null) {
                BaseActivity.clearSession()
            }
            if (method == googleMethodName) {
                val extras = Bundle()
                extras.putString("method", "Google")
                extras.putString("Status", "Success")
                AnalyticsManager.firebaseAnalytics?.logEvent("login", extras)
                AnalyticsTracker.trackSignIn("Google", "success")
                // Sign-up is tracked in addition to sign-in only when the server marks this as the
                // first login.
                if (firstLogIn) {
                    UserStorage.getUser()
                    SignUpAnalytics.trackSignUp("Google", "success", hasUser)
                }
            } else if (method == facebookMethodName) {
                val extras = Bundle()
                extras.putString("method", "Facebook")
                extras.putString("Status", "Success")
                AnalyticsManager.firebaseAnalytics?.logEvent("login", extras)
                AnalyticsTracker.trackSignIn("Facebook", "success")
                if (firstLogIn) {
                    UserStorage.getUser()
                    SignUpAnalytics.trackSignUp("Facebook", "success", hasUser)
                }
            }
            // Stripe is initialized before either listener is notified.
            mStripeManager.initialize()
            onSuccessTarget?.onLoginSuccess(referText)
            secondaryTarget?.onLoginComplete(referText)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the host's loading state and hands the social data to the view model, together with
     * the stored user's email, the server client id, the terms flag and the saved refer code.
     */
    fun performSocialLogin(
        provider: String,
        displayName: String,
        email: String,
        socialId: String,
        sourceId: String
    ) {
        baseActivity?.showLoading()
        val userData = PreferencesHolder.prefs?.getString("user_data_consumer", null)
        // Gson returns null for a null JSON string, so userEmail is null when no user data was
        // saved.
        val user = Gson().fromJson(userData, User::class.java)
        val userEmail = user?.email
        viewModel.delegateToSocial(
            provider,
            displayName,
            email,
            socialId,
            sourceId,
            userEmail,
            getString(R.string.server_client_id),
            agreedToTerms,
            PreferencesHolder.prefs?.getString("pref_user_refer_code", null)
        )
    }

    /**
     * Clones the inflater with the Hilt wrapper so views inflated for this sheet get the
     * fragment's component context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun getTheme(): Int = R.style.Theme_App_Dialog

    /**
     * Builds the sheet directly with the same style that getTheme reports.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.Theme_App_Dialog)
    }

    /**
     * Double-checked locking creates one FragmentComponentManager per fragment; the lock is taken
     * only while the manager is still null.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * While detached, returns null unless the flag from ensureComponent is set; otherwise it makes
     * sure the wrapper exists and returns it instead of the base context.
     */
    override fun getContext(): Context? {
        if (super<BottomSheetDialogFragment>.getContext() == null) {
            if (!injectionContextReady) {
                return null
            }
        }
        ensureComponent()
        return injectionContext
    }

    /**
     * Wraps the default factory with Hilt's fragment factory so viewModels resolves LoginViewModel
     * through it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BottomSheetDialogFragment>.onCreate(savedInstanceState)
        firebaseAuth = Firebase.auth
        // Each result state gets its own observer tied to this fragment's lifecycle, so updates
        // stop once the fragment is destroyed.
        viewModel.loginResult.observe(this, userObserver)
        viewModel.registerResult.observe(this, authObserver)
        viewModel.socialResult.observe(this, statusObserver)
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // baseActivity is set during attach, which comes before onCreate in the fragment
        // lifecycle, so this non-null assertion holds on the normal path.
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(baseActivity!!)
        // A non-zero code means Play services cannot be used; the toast shows the Play services
        // error when online and the no-connection label otherwise.
        if (resultCode != 0) {
            val context = baseActivity
            val errorText = getString(R.string.error_play_services)
            if (context != null && errorText != null) {
                val toastView = Toast.makeText(
                    context,
                    if (TextHelpers.isNetworkConnected(context))
                        errorText
                    else
                        context.getString(R.string.label_no_connection),
                    1
                )
                toastView.show()
            }
            // A resolvable problem gets Google's error dialog with request code 9000; otherwise
            // the host activity is closed.
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                val errorDialog = googleApiAvailability.getErrorDialog(baseActivity!!, resultCode, 9000, null)
                if (errorDialog != null) {
                    errorDialog.show()
                }
            } else {
                val activity = baseActivity
                if (activity != null) {
                    activity.finish()
                }
            }
        }

        // Facebook login results are delivered to ActionDispatcher through this callback manager.
        val fbCallback = CallbackManager.Factory.create()
        facebookCallbackManager = fbCallback
        LoginManager.getInstance().registerCallback(
            fbCallback,
            ActionDispatcher(this, 1)
        )

        // Requests an ID token for the default web client id, plus the account email.
        val newOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(baseActivity!!, newOptions)
        // Registered in onCreate because activity-result launchers must be registered before the
        // fragment is started.
        signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), app.result.ActivityResultHandler(this, 26))
    }

    /**
     * Throws if the user is null; otherwise it sends the uid, server client id and email to the
     * identity client with a mode-0 handler, so the reply lands in socialResult, which
     * statusObserver watches.
     */
    fun loginWithFirebaseUser(user: FirebaseUser?) {
        firebaseUser = user
        val loginViewModel = viewModel
        val uid = firebaseUser!!.getUid()
        val email = firebaseUser!!.getEmail()
        val clientId = getString(R.string.server_client_id)
        val onResult = AuthResultHandler(loginViewModel, 0)
        loginViewModel.identityUseCase.socialGoogleLogin(uid, clientId, email, onResult)
    }

    /** The Google credential's user with a full name signs up at once (LinkListener 5). */
    fun completeSignUp(uid: String, email: String?, firstName: String, lastName: String, phone: String?) =
        performSocialLogin(uid, email ?: "", firstName, lastName, phone ?: "")

    /** The Google credential's user without a full name: asks the server about the account first. */
    fun requestUserDetails(user: FirebaseUser?) = loginWithFirebaseUser(user)
}
