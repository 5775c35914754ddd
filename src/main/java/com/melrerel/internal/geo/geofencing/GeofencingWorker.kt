/*
 * Reports a geofence region crossing to the server as background work. enqueueWork turns a
 * RegionStatus into JSON, stores it in the request's input Data under REGION_STATUS, and schedules
 * a one-time request that waits for a network connection. When WorkManager builds the worker, init
 * injects the network dependencies through a Dagger component. That component is configured from
 * the SDK key and server saved in shared preferences. startWork then decodes the status, builds a
 * request through the factory chosen for that status, sends it, and completes the returned future.
 */
package com.melrerel.internal.geo.geofencing

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.melrerel.MelrerelOptions
import com.melrerel.internal.Configuration
import com.melrerel.internal.api.command.RegionStatus
import com.melrerel.internal.di.ConfigurationModule
import com.melrerel.internal.di.ContextModule
import com.melrerel.internal.di.DaggerGeofenceComponent
import com.melrerel.internal.di.NetworkModule
import com.melrerel.internal.eventbus.EventBus
import com.melrerel.internal.logger.Logger
import com.melrerel.internal.logger.LoggerFactory
import com.melrerel.internal.network.NetworkManager
import com.melrerel.internal.network.exception.NoNetworkException
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer
import com.melrerel.internal.util.SharedPreferenceUtil
import eu.garlatra.customer.R
import com.google.common.util.concurrent.ListenableFuture
import java.util.UUID
import javax.net.ssl.SSLSocketFactory

open class GeofencingWorker(context: Context, parameters: WorkerParameters) : ListenableWorker(context, parameters) {

    private val devLog: Logger = LoggerFactory.getDevLogger()
    private var future: ListenableFuture<Result>? = null
    /**
     * The Dagger inject call in init sets these; reading any of these four fields before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var eventBus: EventBus
    lateinit var networkManager: NetworkManager
    lateinit var sslSocketFactory: SSLSocketFactory
    lateinit var networkRequestProducer: NetworkRequestFactoryProducer

    init {
        devLog.d("GeofencingWorker created!")
        // This runs during construction, so every lateinit field is filled before WorkManager can
        // call startWork.
        DaggerGeofenceComponent.builder()
            .contextModule(ContextModule(context))
            .networkModule(NetworkModule())
            .configurationModule(ConfigurationModule(getConfiguration(context)))
            .build()
            .inject(this)
    }

    /**
     * The stored SDK key and server are read each time a worker is built, so the configuration
     * follows whatever was last saved in preferences.
     */
    private fun getConfiguration(context: Context): Configuration {
        val key: String = SharedPreferenceUtil.getInstance().getSDKKey("")
        val melrerelOptions = MelrerelOptions()
        melrerelOptions.sdkKey = key
        melrerelOptions.server =
            MelrerelOptions.Server.get(SharedPreferenceUtil.getInstance().server)
        return Configuration(melrerelOptions)
    }

    override fun startWork(): ListenableFuture<Result> {
        // getFuture runs the lambda at once with a completer, and the future resolves only when
        // that completer's set or setException is called.
        return CallbackToFutureAdapter.getFuture<Result> { completer ->
            startWorkLambda(completer)
        }
    }

    private fun startWorkLambda(completer: CallbackToFutureAdapter.Completer<Result>): Any? {
        // getString gives null when the key is missing, and the status is handled only when
        // fromJson returns a non-null object.
        val regionStatus = RegionStatus().fromJson(inputData.getString(REGION_STATUS))
        if (regionStatus != null) {
            sendLocationCrossing(regionStatus, applicationContext, completer)
        }
        // The value returned to getFuture serves only as a debug tag for the future.
        return completer
    }

    private fun sendLocationCrossing(
        status: RegionStatus,
        context: Context,
        completer: CallbackToFutureAdapter.Completer<Result>,
    ) {
        // The factory is picked per status and is then asked to turn that same status into the
        // request.
        val networkRequestFactory = networkRequestProducer.getNetworkRequestFactory(status)
        val networkRequest = networkRequestFactory.createNetworkRequest(status)
        try {
            networkManager.sendRequest(networkRequest, null, sslSocketFactory)
            devLog.i("Geofence id sent to server: id = " + status.regionId)
            // This is reached only if sendRequest returns without throwing, so a success result
            // means the request went out.
            completer.set(Result.success())
        } catch (e: NoNetworkException) {
            e.printStackTrace()
            completer.setException(e)
        }
        sslSocketFactory.getDefaultCipherSuites()
        devLog.i("socket factory is$sslSocketFactory")
    }

    private fun sendNotification(str: String, context: Context) {
        val builder = NotificationCompat.Builder(context, "CHANNEL_ID")
            .setSmallIcon(R.drawable.common_google_signin_btn_icon_dark)
            .setContentTitle("Geofence Local Notification")
            .setContentText(str)
            .setStyle(NotificationCompat.BigTextStyle().bigText(str))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        val notificationChannel =
            NotificationChannel("CHANNEL_ID", "geo", NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.description = "geo_test_description"
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        // Creating a channel whose id already exists does not make a duplicate, so creating it
        // before every notification is allowed.
        notificationManager.createNotificationChannel(
            notificationChannel
        )
        // The low bits of a random UUID, truncated to Int, give each notification its own id, so
        // notifications normally do not replace one another.
        notificationManager.notify(UUID.randomUUID().leastSignificantBits.toInt(), builder.build())
    }

    companion object {
        /**
         * This is the input Data key shared by enqueueWork, which writes the JSON, and
         * startWorkLambda, which reads it back.
         */
        const val REGION_STATUS = "com.melrerel.regionStatus"

        @JvmStatic
        fun enqueueWork(context: Context, regionStatus: RegionStatus) {
            val jsonRegionStatus = regionStatus.toJson()
            val data = Data(mapOf(REGION_STATUS to jsonRegionStatus))
            data.toByteArray()
            // The work stays queued until a network connection is available.
            val constraints = Constraints(
                requiredNetworkType = NetworkType.CONNECTED,
            )

            val request =
                OneTimeWorkRequestBuilder<GeofencingWorker>()
                    .setConstraints(constraints)
                    .setInputData(data)
                    .build()
            // The request is enqueued without a unique name, so each call adds a separate request,
            // even for the same region.
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
