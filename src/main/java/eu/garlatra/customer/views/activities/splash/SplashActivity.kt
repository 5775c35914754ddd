/*
 * Decides where a launch goes. It adds debug-only launcher shortcuts, starts analytics, and then
 * either resolves an incoming link or routes by stored login state to authorization, a session
 * refresh, a Stripe settings load or the flavor's main screen. onCreate splits on application ID:
 * the Quanomex IDs first migrate tokens from an older encrypted store, while other IDs go to
 * handleInit. The direct routes end in startActivity and finish. Link, refresh and Stripe branches
 * instead return and leave the next step to callbacks, and an invalid URL just returns.
 */
package eu.garlatra.customer.views.activities.splash

import app.analytics2.AnalyticsManager
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.edit
import config.ApiUrls
import app.identity2.RefreshTokenOperation
import app.injection.ActivityInjectionBase
import app.ui.lambdas.SwitchLambda
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import app.dispatch.TaggedCallback
import androidx.security.crypto.MasterKeys
import androidx.security.crypto.EncryptedSharedPreferences
import deeplink.DeepLinkPatterns
import deeplink.DeepLinkTask
import eu.garlatra.customer.BuildConfig
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Tokens
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.aDevActivity.ADevActivity
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import config.AppFlavor
import listeners.SuccessForwarder
import prefs.PreferencesHolder
import app.splash.SplashDeepLinkHandler
import app.splash.SplashResultObserver
import app.splash.SplashViewModel
import app.splash.ViewModelStateForwarder
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.storage.UserStorage
import util.StringUtils
import utils.isUserLoggedIn
import validation.UrlValidator

/**
 * Splash screen activity.
 * Responsible for:
 * - Routing by system state (api endpoints, user authorization token, user's payment info, etc)
 * - Handle outer links
 */
class SplashActivity : ActivityInjectionBase(8) {

    /**
     * Lazily created on first access and kept across configuration changes for this activity.
     */
    private val viewModel by viewModels<SplashViewModel>()

    /**
     * Attached in onCreate to identityResult and stripeResult respectively, both bound to this
     * activity's lifecycle.
     */
    val stateObserver = SplashResultObserver(this, 0)
    val eventObserver = SplashResultObserver(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shortcuts and the connection toast exist only in debug builds; release builds go
        // straight to analytics.
        val isLocalBuild = BuildConfig.DEBUG
        if (isLocalBuild) {
            // Launcher shortcuts that open the dev screen with the chosen build id
            val shortcutManager = getSystemService(ShortcutManager::class.java)
            // Each shortcut opens two intents: the last one, ADevActivity with the build id extra,
            // is shown, and this splash sits beneath it in the back stack, so back from the dev
            // screen returns here.
            val shortcut1 = ShortcutInfo.Builder(this@SplashActivity, "id_local_build")
                .setShortLabel("Run Local")
                .setIcon(Icon.createWithResource(this@SplashActivity, 2131755008))
                .setIntents(
                    arrayOf(
                        Intent(
                            Intent.ACTION_VIEW,
                            null,
                            this@SplashActivity,
                            SplashActivity::class.java
                        ),
                        Intent(
                            Intent.ACTION_VIEW,
                            null,
                            this@SplashActivity,
                            ADevActivity::class.java
                        ).apply {
                            putExtra("tag_dev_build_id", "id_local_build")
                        }
                    )
                )
                .build()

            val shortcut2 = ShortcutInfo.Builder(this@SplashActivity, "id_dev_build")
                .setShortLabel("Run Demo")
                .setIcon(Icon.createWithResource(this@SplashActivity, 2131755008))
                .setIntents(
                    arrayOf(
                        Intent(
                            Intent.ACTION_VIEW,
                            null,
                            this@SplashActivity,
                            SplashActivity::class.java
                        ),
                        Intent(
                            Intent.ACTION_VIEW,
                            null,
                            this@SplashActivity,
                            ADevActivity::class.java
                        ).apply {
                            putExtra("tag_dev_build_id", "id_dev_build")
                        }
                    )
                )
                .build()

            val shortcut3 = ShortcutInfo.Builder(this@SplashActivity, "id_rc_build")
                .setShortLabel("Run RC")
                .setIcon(Icon.createWithResource(this@SplashActivity, 2131755008))
                .setIntents(
                    arrayOf(
                        Intent(
                            Intent.ACTION_VIEW,
                            null,
                            this@SplashActivity,
                            SplashActivity::class.java
                        ),
                        Intent(
                            Intent.ACTION_VIEW,
                            null,
                            this@SplashActivity,
                            ADevActivity::class.java
                        ).apply {
                            putExtra("tag_dev_build_id", "id_rc_build")
                        }
                    )
                )
                .build()

            // Setting dynamicShortcuts replaces the whole set on each launch, so the list stays at
            // these three; ?. skips this when no ShortcutManager is returned.
            shortcutManager?.dynamicShortcuts = listOf(shortcut1, shortcut2, shortcut3)
            // Just showing what build was run
            Toast.makeText(
                this@SplashActivity,
                "Connected to " + StringUtils.concat(ApiUrls.baseUrl, ApiUrls.apiPath),
                Toast.LENGTH_LONG
            ).show()
        }

        // Runs before any branching, so analytics starts on every launch, including link launches
        // that return early.
        AnalyticsManager.init(this@SplashActivity)

        // Attached before any early return, so link launches also have both observers in place.
        viewModel.identityResult.observe(this, stateObserver)
        viewModel.stripeResult.observe(this, eventObserver)

        // Quanomex application IDs take their links through Firebase Dynamic Links; every other ID
        // uses plain ACTION_VIEW URLs.
        if (BuildConfig.APPLICATION_ID == "com.quanomex.valueclubcard" || BuildConfig.APPLICATION_ID == "com.quanomex.valueclubcard.demo") {
            // A Quanomex launch carrying link data returns here, so the legacy login migration and
            // the splash setup are skipped for that launch.
            if (intent?.action != null && intent?.data != null) {
                val linkIntent = intent
                // The link is resolved asynchronously. Success passes through SwitchLambda and
                // failure goes to SplashDeepLinkHandler, and both listeners are tied to this
                // activity so they are dropped when it stops.
                val dynamicLink = FirebaseDynamicLinks.getInstance().getDynamicLink(linkIntent)
                val onLinkResult = SwitchLambda(23, linkIntent, this)
                dynamicLink.addOnSuccessListener(this@SplashActivity, SuccessForwarder(onLinkResult, 9))
                    .addOnFailureListener(this@SplashActivity, SplashDeepLinkHandler(this))
                return
            }
            // Reached only when the Quanomex launch lacks an action or data.
            migrateLegacyQuanomexLogin()
        } else {
            // Stores the client id from resources before any routing; migrateLegacyQuanomexLogin
            // does the same for the Quanomex IDs.
            val backendClientId = getString(R.string.client_id)
            PreferencesHolder.prefs?.edit { putString("client_id", backendClientId) }

            val splashScreen = installSplashScreen()
            // The callback passed here decides how long the system splash stays on screen.
            splashScreen.setKeepOnScreenCondition(TaggedCallback(20))

            // Unlike the Quanomex branch, only ACTION_VIEW counts as a link launch; other actions
            // with data fall through to handleInit.
            if (intent?.action == Intent.ACTION_VIEW && intent?.data != null) {
                val linkIntent = intent
                val url = linkIntent.data.toString()
                val handler = SplashDeepLinkHandler(this)
                // An invalid URL ends onCreate without routing or finishing, so nothing further is
                // started from here.
                if (!UrlValidator.isValidUrl(url)) {
                    return
                }
                // Links matching the pattern are resolved in the background first
                if (DeepLinkPatterns.linkPattern.matcher(url).find()) {
                    val task = DeepLinkTask()
                    task.callback = handler
                    task.execute(url)
                    // The background task hands its result to the handler, so onLinkReceived must not
                    // also be called here.
                    return
                }
                // URLs that do not match the pattern go straight to the handler on the main
                // thread.
                handler.onLinkReceived(url)
                return
            }
            handleInit()
        }
    }

    /**
     * Identifies the stored user (clearSession) and then hands every launch extra, including link data, to the flavor's
     * main screen.
     */
    fun openMainScreen() {
        clearSession()

        // Forward the launch extras to the main screen
        if (AppFlavor.getFlavor() == "Quanomex") {
            val intent = Intent(this@SplashActivity, QuanomexMainActivity::class.java)
            intent.putExtras(this@SplashActivity.intent)
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(this@SplashActivity, MainActivity::class.java)
            intent.putExtras(this@SplashActivity.intent)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Moves tokens from the old encrypted store into UserStorage once. A string flag guards this
     * and defaults to "true" when absent; after the first run it reads "false", and the method
     * only stores the client id, installs the splash and opens the main screen. If a refresh token
     * was found, it starts a refresh and returns, leaving navigation to that callback.
     */
    fun migrateLegacyQuanomexLogin() {
        val backendClientId = getString(R.string.client_id)
        PreferencesHolder.prefs?.edit { putString("client_id", backendClientId) }

        val splashScreen = installSplashScreen()
        splashScreen.setKeepOnScreenCondition(TaggedCallback(21))

        // parseBoolean returns false for null, so when prefs itself is null the migration is
        // skipped, while a missing key falls back to "true".
        val shouldKeepUser = java.lang.Boolean.parseBoolean(
            PreferencesHolder.prefs?.getString("pref_need_check_quanomex_old_pref", "true")
        )

        if (shouldKeepUser) {
            val sharedPreferences = EncryptedSharedPreferences.create(
                "com.quanomex.valueclubcard.demo",
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                this@SplashActivity,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )

            // The access token is read only when a refresh token exists. For example,
            // REFRESH_TOKEN "r1" with no ACCESS_TOKEN saves Tokens(null, "r1").
            val refreshToken = sharedPreferences.getString("REFRESH_TOKEN", null)
            val isRefreshTokenInOldPref = refreshToken != null
            if (isRefreshTokenInOldPref) {
                val accessToken = sharedPreferences.getString("ACCESS_TOKEN", null)
                UserStorage.saveTokens(Tokens(accessToken, refreshToken))
            }

            // The flag is set and the old store wiped before the refresh starts, so a failed or
            // interrupted refresh does not run the migration again.
            PreferencesHolder.prefs?.edit { putString("pref_need_check_quanomex_old_pref", false.toString()) }
            sharedPreferences.edit {
                clear()
            }

            if (isRefreshTokenInOldPref) {
                // The refresh reads pref_refresh_token_consumer from the current preferences, not
                // the local refreshToken variable.
                val refreshTokenRequest = RefreshTokenOperation(
                    PreferencesHolder.prefs?.getString("pref_refresh_token_consumer", null),
                    getString(R.string.client_id)
                )
                val onResult = ViewModelStateForwarder(viewModel, 1)
                val identityUseCase = viewModel.identityUseCase
                refreshTokenRequest.refreshSession(identityUseCase, SwitchLambda(19, onResult, identityUseCase))
                return
            }
        }

        openMainScreen()
    }

    fun handleInit() {
        // A missing or empty access token sends the user to authorization. With a token, the
        // Quanomex flavor also needs isUserLoggedIn, and without it clears the session and opens
        // the main screen.
        val accessToken = PreferencesHolder.prefs?.getString("pref_access_token_consumer", null)
        if (!accessToken.isNullOrEmpty()) {
            // Only the Quanomex flavor also checks isUserLoggedIn; a stored token alone is enough
            // for the other flavors.
            if (AppFlavor.getFlavor() == "Quanomex") {
                if (isUserLoggedIn()) {
                    routeLoggedInUser()
                } else {
                    clearSession()
                    openMainScreen()
                }
            } else {
                routeLoggedInUser()
            }
        } else {
            startActivity(AuthorizationActivity.newIntent(this))
            finish()
        }
    }

    fun routeLoggedInUser() {
        val userData = PreferencesHolder.prefs?.getString("user_data_consumer", null)
        // Gson returns null for null or empty input, so a missing user_data_consumer entry counts
        // as no user.
        val user: User? = Gson().fromJson(userData, User::class.java)
        val isLoggedInUser = user != null
        // Stripe settings load only for a stored user whose settings entry is missing or empty.
        // When prefs is null, toString turns the null result into "null", which is not empty, so
        // nothing loads. For example, user present and entry "" loads and returns; a filled entry
        // opens the main screen.
        if (isLoggedInUser &&
            PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", "").toString().isEmpty()
        ) {
            // Returns without navigating; the forwarder hands the outcome to the view model.
            viewModel.stripeSettingsUseCase.loadStripeSettings(ViewModelStateForwarder(viewModel, 0))
            return
        }

        openMainScreen()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
