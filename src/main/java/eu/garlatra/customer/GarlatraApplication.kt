/*
 * Sets up the app process and then tracks whether it is in the foreground. onCreate opens
 * encrypted preferences and chooses the API hosts before super.onCreate() runs. It then starts the
 * analytics, chat, attribution, push, remote-config and Amplitude SDKs, and the build flavor picks
 * the push service and session replay. The object registers itself for activity lifecycle
 * callbacks and counts started activities to spot moves between foreground and background. A
 * foreground entry starts the background update flow and requests the messaging token. Shared
 * state lives in the companion and in PreferencesHolder.prefs, which every later step reads.
 */
package eu.garlatra.customer

import app.core.BackgroundRequestManager
import androidx.work.WorkerFactory
import config.ApiUrls
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.BaseActivity
import androidx.multidex.MultiDex
import config.AppFlavor
import androidx.security.crypto.EncryptedSharedPreferences
import android.app.Activity
import android.app.Application
import android.app.LocaleManager
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.content.edit
import com.melrerel.Melrerel
import com.melrerel.MelrerelOptions
import com.melrerel.push.NotificationMode
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.components.l_2
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.stripe.android.Stripe
import com.iterable.iterableapi.IncomingMessage
import com.iterable.iterableapi.IterableApi
import com.iterable.iterableapi.IterableConfig
import com.iterable.iterableapi.LifecycleHook
import com.iterable.iterableapi.NotificationDecider
import app.callbacks.AutocaptureOptionsInstaller
import app.callbacks.BaseApplication
import app.callbacks.DeepLinkHandler
import app.callbacks.OrderStatusReceiver
import app.callbacks.RemoteConfigUpdateListener
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.firebase.MappNotificationReceiver
import eu.garlatra.customer.views.activities.chat.ChatActivity
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import io.intercom.android.sdk.Intercom
import io.sentry.hints.i_2
import com.amplitude.android.AutocaptureOptionsBuilder
import com.amplitude.android.Configuration as AmplitudeConfiguration
import com.amplitude.android.Amplitude
import androidx.work.Configuration
import na.ConversionListener
import com.amplitude.android.plugins.SessionReplayPlugin
import androidx.security.crypto.MasterKey
import uc.AppConfig2
import com.facebook.FacebookSdk
import prefs.PreferencesHolder
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsTracker
import app.chat.callbacks.MelrerelConfig
import app.chat.callbacks.MelrerelInitListener

/**
 * The class is its own lifecycle callback (registered in onCreate) and the Iterable
 * callbackTarget. As Configuration.Provider, it gives WorkManager its configuration, built from
 * the lateinit workerFactory, so that field must be assigned before WorkManager asks.
 */
open class GarlatraApplication : BaseApplication(), Application.ActivityLifecycleCallbacks, LifecycleHook,
    NotificationDecider, Configuration.Provider {

    val appsflyerLogTag = "Appsflyer Log"

    /**
     * Volatile so that a write made on one thread is seen on others. It is reset to false when the
     * app goes to the background, so the update flow runs at most once per foreground period.
     */
    @Volatile
    var backgroundRequestSent = false

    var currentActivity: Activity? = null

    companion object {
        /**
         * Goes up in onActivityCreated and down in onActivityDestroyed, so it counts live
         * activities, not started ones.
         */
        var activityCount = 0
        /**
         * Recomputed on every resume and never cleared on pause, so it stays true until a
         * different activity resumes.
         */
        var isChatActivityResumed = false
        /**
         * Holds the Amplitude instance built at the end of onCreate and stays null until then.
         */
        var appComponent: Amplitude? = null
        var isAppVisible = false

        var widgetVisibilityEnabled = false
        /**
         * Only the text "true" in any letter case turns the flag on, so "TRUE" gives true and
         * "yes" gives false.
         */
        fun readWidgetVisibility(config: FirebaseRemoteConfig) {
            val value = config.getString("widget_visibility_case")
            Log.i("FIREBASE_TEST_VALUE", "widget_visibility_case: $value")
            widgetVisibilityEnabled = value.equals("true", ignoreCase = true)
        }

        @JvmField var alias: String? = null
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext so that the base context exists when MultiDex
        // installs its secondary dex files.
        MultiDex.install(this)
    }

    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    }


    val iterableApiKey: String = "YOUR_ITERABLE_API_KEY"

    lateinit var mBackgroundRequestManager: BackgroundRequestManager

    lateinit var workerFactory: WorkerFactory

    override fun onCreate() {
        // Preferences are created before the host setup and super.onCreate(). Everything below
        // reads PreferencesHolder.prefs. If creation throws, it stays unset, and each ?.
        // read then yields null or skips the write.
        try {
            // The master key uses AES256_GCM and is held by the Android Keystore. It encrypts the
            // preference file's own keys.
            val useCase = MasterKey.Builder(this)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            // Preference names are encrypted deterministically (AES256_SIV), so the same name
            // always maps to the same stored entry. Values use AES256_GCM.
            PreferencesHolder.prefs =
                EncryptedSharedPreferences.create(this, "preferences_file_name_consumer", useCase,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // These resource hosts are the defaults. In debug builds a stored dev host can replace
        // them.
        val baseHost = getString(R.string.ApiHost)
        val identityHost = getString(R.string.IdentityHost)
        ApiUrls.setBaseHost(baseHost)
        ApiUrls.setIdentityHost(identityHost)

        if (BuildConfig.DEBUG) {
            val currentDevHostName = PreferencesHolder.prefs?.getString("pref_dev_host", "")
            if (currentDevHostName != null && currentDevHostName.isNotEmpty()) {
                // The !! cannot fail here, because the check above found a non-empty string and so
                // prefs is set.
                val currentDevHost = PreferencesHolder.prefs?.getString("pref_dev_host", "")!!
                val currentDevIdentityHost =
                    PreferencesHolder.prefs?.getString("pref_dev_identity_host", "")!!

                ApiUrls.setBaseHost(currentDevHost)
                ApiUrls.setIdentityHost(currentDevIdentityHost)

                if (PreferencesHolder.prefs?.getString("pref_dev_host_PREFIX", "true")
                        .toBoolean()
                ) {
                    ApiUrls.setPrefix("https://")
                } else {
                    ApiUrls.setPrefix("http://")
                }
            }
        }

        super.onCreate()

        val sdk = FacebookSdk
        sdk.sdkInitialize(this, null)

        AnalyticsManager.init(this)

        Intercom.initialize(
            this,
            getString(R.string.intercom_test_api_key),
            getString(R.string.intercom_app_id)
        )
        registerActivityLifecycleCallbacks(this)

        synchronized(AnalyticsManager.lazyInstance) {
            AnalyticsManager.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            // Country and user id are set only when pref_access_token_consumer is present and not
            // empty.
            if (PreferencesHolder.prefs?.getString("pref_access_token_consumer", null)
                    .isNullOrEmpty()
                    .not()
            ) {
                var country: String = ""
                try {
                    val telMgr =
                        this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // If this lookup throws, Country is still set, to the initial empty value.
                    country = telMgr.networkCountryIso
                }
                catch (e: Exception) {
                   e.printStackTrace()
                }


                AnalyticsManager.firebaseAnalytics?.setUserProperty("Country", country)
                // If user_data_consumer is missing, Gson returns null, ?.id is null, and
                // toString() sets the user id to the text "null".
                AnalyticsManager.firebaseAnalytics?.setUserId(
                    Gson().fromJson(
                        PreferencesHolder.prefs?.getString("user_data_consumer", null),
                        User::class.java)?.id.toString()
                )

            }
        }
        // notifyReceiver is already built here, because property initializers run during
        // construction, before onCreate.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(notifyReceiver, IntentFilter("notify"))

        val conversionListener: ConversionListener = ConversionListener()
        // The deep-link handler and the conversion listener are handed to AppsFlyer before start()
        // is called.
        AppsFlyerLib.getInstance()
            .subscribeForDeepLink(DeepLinkHandler(this))
        AppsFlyerLib.getInstance()
            .init(getString(R.string.apps_dev_key), conversionListener, applicationContext)
        AppsFlyerLib.getInstance().start(this, getString(R.string.apps_dev_key), i_2())

        AppsFlyerLib.getInstance().setDebugLog(true)

        // Iterable is started only outside the Quanomex flavor. Melrerel below is started only inside
        // it, so exactly one of the two push services is initialized.
        if (AppFlavor.getFlavor() != "Quanomex") {
            // Requests time out after 30 seconds and are retried at most once, 60000 ms (one
            // minute) apart. Only errors are logged.
            val config = IterableConfig().apply {
                context = this@GarlatraApplication
                enabled = true
                logLevel = Log.ERROR
                callbackTarget = this@GarlatraApplication
                timeoutSeconds = 30.0
                retryIntervalMs = 60000
                tags = emptyArray()
                maxRetries = 1
                debugMode = false
                offlineMode = false
                autoPush = false
            }
            val apiKey = iterableApiKey
            IterableApi.initialize(this, apiKey, config)
        }

        // A second receiver for the same "notify" action, so each such local broadcast reaches
        // both receivers.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(secondNotifyReceiver, IntentFilter("notify"))

        // The check fires on first run (stored value null) and after any version change. It then
        // stores the new version and resets the rate count to "0", so the reset happens once per
        // version.
        if ("11.31.0" != PreferencesHolder.prefs?.getString("pref_build_version", null)) {
            PreferencesHolder.prefs?.edit {
                putString("pref_build_version", "11.31.0")
            }
            PreferencesHolder.prefs?.edit {
                putString("pref_five_rate_count_in_build_version", "0")
            }
        }


        // Live Melrerel keys come from resources. Push is switched off at once after engage, and
        // the listener and receiver are attached first.
        if (AppFlavor.getFlavor() == "Quanomex") {
            val sdkKey: String = getString(R.string.quanomex_melrerel_live_sdk_key)
            val appId: String = getString(R.string.quanomex_melrerel_live_app_id)
            val tenantID: String = getString(R.string.quanomex_melrerel_live_tenant_id)
            val server: MelrerelOptions.Server = MelrerelOptions.Server.L3
            val notificationMode: NotificationMode = NotificationMode.BACKGROUND_AND_FOREGROUND

            val engageSettings = MelrerelConfig().apply {
                this.sdkKey = sdkKey
                this.appID = appId
                this.tenantID = tenantID
                this.server = server
                this.notificationMode = notificationMode
                this.cepURL = "https://jamie.g.shortest-route.com"
            }
            Melrerel.engage(this, engageSettings)
            Melrerel.instance().addInitListener(MelrerelInitListener.INSTANCE)
            Melrerel.instance().setReceiver(MappNotificationReceiver::class.java)
            Melrerel.instance().setPushEnabled(false)

            Melrerel.setOrientation(this, android.content.res.Configuration.ORIENTATION_PORTRAIT)

        }

        // On API 33 and above, the app locale is set to "en-EN" on every launch. Older versions
        // are left unchanged here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val localeManager = getSystemService(LocaleManager::class.java)
            val appLocales: LocaleList = LocaleList.forLanguageTags("en-EN")
            localeManager.applicationLocales = appLocales
        }

        val firebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // Debug builds may fetch on every request (0 seconds). Release builds wait at least
            // 300 seconds (five minutes) between fetches.
            minimumFetchIntervalInSeconds = if (BuildConfig.DEBUG) {
                0
            } else {
                300
            }
        }
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)


        // XML defaults apply until fetchAndActivate completes. The update listener added below
        // then picks up later real-time changes.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.firebase_remote_config_default_value)
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(l_2(1, this, firebaseRemoteConfig))

        firebaseRemoteConfig.addOnConfigUpdateListener(
            RemoteConfigUpdateListener(this, firebaseRemoteConfig)
        )

        Stripe.advancedFraudSignalsEnabled = false

        // The singleton is assigned only if still unset, and the lock keeps two threads from both
        // passing the null check.
        synchronized(AnalyticsTracker) {
            if (AnalyticsTracker.sInstance == null) {
                AnalyticsTracker.sInstance = AnalyticsTracker
            }
        }

        val apiKey = getString(R.string.amplitude_api_key)
        val autocaptureBuilder = AutocaptureOptionsBuilder()
        // The installer fills the builder before build(), so its autocapture choices are part of
        // the configuration.
        AutocaptureOptionsInstaller.invoke(autocaptureBuilder)
        val configuration = AmplitudeConfiguration(
            apiKey = apiKey,
            context = this,
            autocapture = autocaptureBuilder.build()
        )
        val dispatcher = Amplitude(configuration = configuration)
        // The hook flushes queued Amplitude events when the runtime shuts down.
        Runtime.getRuntime().addShutdownHook(Thread {
            dispatcher.flush()
        })
        // Published through the companion, so other code can reach the tracker without this
        // Application.
        appComponent = dispatcher


        // Session replay is registered only in Quanomex.
        if (AppFlavor.getFlavor() == "Quanomex") {
            val sessionHolder = SessionReplayPlugin()
            // The replay plugin is added to the shared instance, and queued events are flushed
            // right away.
            appComponent?.add(sessionHolder)
            appComponent?.flush()
        }

    }

    val notifyReceiver: OrderStatusReceiver =
        OrderStatusReceiver(this, 0)

    /**
     * Returns 2 when no access token is stored (null or empty) and 1 otherwise.
     */
    override fun onNewMessage(message: IncomingMessage): Int {
        val access_token = PreferencesHolder.prefs?.getString("pref_access_token_consumer", null)
        return if (access_token.isNullOrEmpty()) 2 else 1
    }


    /**
     * Records whether the last stopped activity was only being recreated. The next
     * onActivityStarted reads it so that a rotation is not taken as a return from the background.
     */
    var changingConfigurations = false
    var startedActivityCount = 0
    var startTime: Long = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityCount++
    }

    /**
     * From the background the counter goes 0→1 and the flag is false, so this is a foreground
     * entry. On rotation the stopped activity sets the flag to true, so its restart (0→1) is not
     * counted.
     */
    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
        val wasAppInBackground = startedActivityCount == 1 && !changingConfigurations
        if (wasAppInBackground) {
            isAppVisible = true
            // A TalbeNoActivity opened from the background does not send the request.
            // backgroundRequestSent then stays false, so a later foreground entry can still send
            // it.
            if (activity !is TalbeNoActivity && !backgroundRequestSent) {
                backgroundRequestSent = true
                // mBackgroundRequestManager is lateinit and must be assigned before the first
                // activity starts, or this access throws.
                mBackgroundRequestManager.startUpdateFlow(activity, null)
            }

            if (AppFlavor.getFlavor() == "Quanomex") {
                // The refresh flags are passed as the string "true".
                AppConfig2.setNeedRefreshQuanomexMainData(true.toString())
                AppConfig2.setNeedRefreshWallet(true.toString())
            }
            val requestManager = mBackgroundRequestManager
            if (activity is BaseActivity) {
                // lastActivity changes only on foreground entry and only for BaseActivity
                // subclasses.
                requestManager.lastActivity = activity
            }
            // The token arrives asynchronously. The listener is given this activity and the
            // request manager.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(l_2(2, activity, requestManager))
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Keeps the last resumed activity until another one resumes.
        currentActivity = activity
        isChatActivityResumed = activity is ChatActivity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Read before the decrement so that the background check below and the next start both see
        // this stop's value.
        changingConfigurations = activity.isChangingConfigurations

        --startedActivityCount
        val becameBackgroundApp = startedActivityCount == 0 && !changingConfigurations
        if (becameBackgroundApp) {
            isAppVisible = false
            // Clearing the flag lets the next foreground entry send the update request again.
            backgroundRequestSent = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityCount--
    }

    /**
     * Built with 1 where notifyReceiver uses 0, and registered for "notify" in onCreate.
     */
    val secondNotifyReceiver: OrderStatusReceiver =
        OrderStatusReceiver(this, 1)

}
