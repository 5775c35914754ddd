package app.dispatch3

import analytics.EventTime
import analytics.PlayerEventListener
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.camera.core.ImageCaptureException
import async.ObservableFuture
import app.auth2.LoginDialogFragment
import app.base.BaseActivity
import camlog.CameraLogger
import capture.CaptureStage
import cct.CctBackend
import cct.CctRequest
import cct.CctResponse
import chain.AsyncTransform
import chain.FutureUtils
import checks.Checks
import clock.TimeSource
import com.melrerel.internal.geo.geofencing.GeofencingWorker
import com.melrerel.internal.permission.GeofencePermissions
import com.melrerel.internal.permission.PermissionHelper
import com.melrerel.internal.permission.PermissionsCallback
import com.melrerel.internal.push.FcmRender
import com.melrerel.internal.util.ResultCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.B_2
import com.google.firebase.messaging.D_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.stripe.android.stripe3ds2.views.ChallengeZoneWebView
import com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient
import common.ReviewClient
import common.ThreadChecks
import completer.Completer
import completer.FutureResolver
import app.quanomex.HomeFragment as QuanomexHomeFragment
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLeaflets.StoreLeafletsActivity
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import eventstore.SqlEventStore
import eventstore.StoreOperation
import guard.CriticalSection
import imagereader.ImageAvailableListener
import imagereader.ImageSource
import imaging.CameraSession
import imaging.ImageProcessor
import io.intercom.android.sdk.fcm.IntercomFcmMessengerService
import io.intercom.android.sdk.push.IntercomPushClient
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import listeners.ListenerEvent
import logging.TransportLog
import logresponse.LogResponse
import metrics.ClientMetrics
import pipeline.CutoffFunction
import pipeline.FlashTask
import pipeline.ResultListener
import pipeline.ZslControl
import prefs.PreferencesHolder
import queries.QueryFunction
import app.referral.ReferralFragment
import refresh.RefreshListener
import results.ResultChecker
import review.ReviewConnection
import routing.EventDestination
import rows.RowFunction
import scheduling.RescheduleTask
import scheduling.StoreTask
import scheduling.WorkScheduler
import state.StateValue
import app.storage.UserStorage
import trace.Tracer
import transport.TransportFunction
import viewcommand.ViewCommand

/**
 * Shared callback object: [kind] selects which handler runs for [target].
 */
@Suppress("UNCHECKED_CAST")
class LinkListener(val target: Any?, val kind: Int) : FutureResolver, PermissionsCallback, OnSuccessListener<Any?>,
    OnFailureListener, CriticalSection, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>, TransportFunction, ThreeDS2WebViewClient.OnHtmlSubmitListener, ViewCommand,
    RefreshListener, ListenerEvent, OnCompleteListener<Any?>, AsyncTransform, ImageAvailableListener {

    /**
     * The meaning of kind depends on the method called: 0 selects one handler here, another in
     * onImageAvailable and another in onComplete. Here kind 0 with a false or null input resolves
     * to null, and kind 2 and above return the session's release future.
     */
    override fun apply(input: Any?): ObservableFuture = when (kind) {
        0 -> {
            if (input as Boolean? != true) FutureUtils.immediate(null) else {
                val checker = ResultChecker(1)
                ResultListener(0L, checker)
                // This path always ends in a NullPointerException.
                throw NullPointerException()
            }
        }
        1 -> {
            val checker = ResultChecker(4)
            ResultListener(FlashTask.timeout, checker)
            throw NullPointerException()
        }
        else -> (target as CameraSession).releaseFuture
    }

    override fun then(result: Any?): Task<Any?> =
        ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer) as Task<Any?>

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            18 -> return SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            19 -> return Utils.a(target as CountDownLatch, task)
            20 -> return CrashlyticsWorker.d(target as Runnable, task)
            21 -> return CrashlyticsWorker.e(target as SuccessContinuation<Any?, Any?>, task)
            22 -> {
                // getResult(IOException::class.java) rethrows an IOException the task failed with
                // as is. A null bundle then becomes SERVICE_NOT_AVAILABLE.
                val data = task.getResult(IOException::class.java) as Bundle?
                if (data == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // Keys are checked in order: registration_id, then unregistered, then error. The
                // first non-null value wins, so a bundle holding both an id and an error yields
                // the id.
                var err = data.getString("registration_id")
                if (err != null) {
                    return err
                }
                err = data.getString("unregistered")
                if (err != null) {
                    return err
                }
                err = data.getString("error")
                // The error value "RST" is mapped to INSTANCE_ID_RESET. Any other non-null error
                // is thrown with its own text.
                if ("RST" == err) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (err != null) {
                    throw IOException(err)
                }
                // A bundle with none of the three keys is logged with a stack trace and treated as
                // SERVICE_NOT_AVAILABLE.
                Log.w("FirebaseMessaging", "Unexpected response: $data", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
            else -> return FirebaseRemoteConfig.d(target as Task<Any?>, task)
        }
    }

    override fun execute(): Any? = when (kind) {
        8 -> {
            val store = target as SqlEventStore
            // The cutoff is the current time minus the clean-up age. For example, now = 10,000 and
            // age = 3,000 give 7,000.
            val cutoff = (store.clock as TimeSource).now() - store.config.eventCleanUpAge
            store.inTransaction(CutoffFunction(store, cutoff, 2)) as Int
        }
        9 -> {
            val store = (target as StoreTask).eventStore as SqlEventStore
            store.inTransaction(StoreOperation(store, 0))
            null
        }
        10 -> {
            val store = target as SqlEventStore
            val builder = androidx.appcompat.view.g_2(19)
            val map = HashMap<Any?, Any?>()
            val database = store.getDatabase()
            // The transaction is marked successful only after the cursor has been fully read into
            // metrics. endTransaction runs in finally, so a thrown exception ends it without that
            // mark.
            database.beginTransaction()
            val metrics = try {
                val result = SqlEventStore.tryWithCursor(
                    database.rawQuery(
                        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                        arrayOf<String>()
                    ),
                    RowFunction(store, map, builder, 9)
                ) as ClientMetrics
                database.setTransactionSuccessful()
                result
            } finally {
                database.endTransaction()
            }
            metrics
        }
        else -> {
            val task = target as RescheduleTask
            val store = task.eventStore as SqlEventStore
            // Each destination returned by the query is scheduled with 1 and false. An empty
            // result schedules nothing.
            for (destination in store.inTransaction(QueryFunction(13)) as Iterable<EventDestination>) {
                (task.scheduler as WorkScheduler).schedule(destination, 1, false)
            }
            null
        }
    }

    override fun transform(input: Any?): Any? {
        return when (kind) {
            7 -> {
                val backend = target as CctBackend
                val request = input as CctRequest
                val url = request.url
                val tag = "TRuntime." + "CctTransportBackend"
                if (Log.isLoggable(tag, 4)) {
                    Log.i(tag, String.format("Making request to: %s", url))
                }
                val connection = request.url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30,000 ms (30 s). The read timeout comes from
                // the backend.
                connection.connectTimeout = 30000
                connection.readTimeout = backend.readTimeout
                connection.doOutput = true
                // Redirects are not followed here. A 301, 302 or 307 falls through to the end and
                // returns the Location as a URL with a wait of 0.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
                // This header matches the GZIPOutputStream the body is written through below.
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                // The API key header is sent only when the request carries one.
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    // Closing the GZIP stream inside the connection stream writes the gzip trailer
                    // before the body is complete. responseCode is read only after both streams
                    // are closed.
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            backend.dataEncoder.encode(request.body, BufferedWriter(OutputStreamWriter(stream)))
                        }
                    }
                } catch (e: ConnectException) {
                    TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctResponse(400, null, 0L)
                } catch (e: IOException) {
                    TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctResponse(400, null, 0L)
                }
                val responseCode = connection.responseCode
                val statusTag = "TRuntime." + "CctTransportBackend"
                if (Log.isLoggable(statusTag, 4)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }
                TransportLog.debug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
                TransportLog.debug(
                    connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s"
                )
                // Any code other than 200 and the three redirects returns with no URL and a wait
                // of 0. Only a 200 response has its body parsed.
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    if (responseCode != 200) {
                        return CctResponse(responseCode, null, 0L)
                    }
                    connection.inputStream.use { inputStream ->
                        val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(inputStream)
                        } else {
                            inputStream
                        }
                        stream.use {
                            val waitMillis =
                                LogResponse.parse(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                            // Returning inside use still closes both the decoded stream and the
                            // raw input stream.
                            return CctResponse(responseCode, null, waitMillis)
                        }
                    }
                }
                // A redirect without a Location header passes null to URL, which throws
                // MalformedURLException.
                val headerField = connection.getHeaderField("Location")
                CctResponse(responseCode, URL(headerField), 0L)
            }
            else -> EventGDTLogger.a(target as EventGDTLogger, input as SessionEvent)
        }
    }

    override fun attachCompleter(completer: Completer): Any? = GeofencingWorker.a(target as GeofencingWorker, completer)

    /**
     * kind is passed through as the state value for the listener.
     */
    override fun invoke(listener: Any?) {
        val eventTime = target as EventTime
        (listener as PlayerEventListener).onStateChanged(eventTime, kind)
    }

    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            16 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
            else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
        }
    }

    override fun onImageAvailable(reader: ImageSource) {
        when (kind) {
            0 -> {
                val control = target as ZslControl
                try {
                    // acquireLatest may return null when no image is ready. Only a non-null image
                    // is queued.
                    val image = reader.acquireLatest()
                    if (image != null) {
                        control.imageRingBuffer.enqueue(image)
                    }
                } catch (e: IllegalStateException) {
                    CameraLogger.error("ZslControlImpl", "Failed to acquire latest image IllegalStateException = ${e.message}")
                }
            }
            1 -> {
                val processor = target as ImageProcessor
                // Only the count increment is under the lock. processImages runs outside it.
                synchronized(processor.lock) {
                    processor.imageCount++
                }
                processor.processImages(reader)
            }
            else -> {
                val stage = target as CaptureStage
                // Every branch checks for the main thread and a current request before anything
                // else, so calling from another thread or with no request fails the check.
                try {
                    val image = reader.acquireLatest()
                    if (image != null) {
                        ThreadChecks.checkMainThread()
                        Checks.checkPresent(stage.currentRequest)
                        CameraLogger.debug("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: $image")
                        // An image acquired here has no request to go to, so it is closed straight
                        // away to return it to the reader.
                        image.close()
                    } else {
                        val exception = ImageCaptureException("Failed to acquire latest image", null)
                        ThreadChecks.checkMainThread()
                        Checks.checkPresent(stage.currentRequest)
                    }
                } catch (e: IllegalStateException) {
                    val exception = ImageCaptureException("Failed to acquire latest image", e)
                    ThreadChecks.checkMainThread()
                    Checks.checkPresent(stage.currentRequest)
                }
            }
        }
    }

    override fun onRefresh() {
        val viewModel = (target as StoreLeafletsActivity).viewModel
        viewModel.refresh()
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> B_2.b(target as Intent)
            1 -> (target as D_2).b.trySetResult(null)
            // cancel(false) does not interrupt the task if it is already running.
            2 -> (target as ScheduledFuture<*>).cancel(false)
            3 -> {
                val activity = target as BaseActivity
                // The token is sent only when the task succeeded with a non-null result.
                if (task.getResult() != null && task.isSuccessful()) {
                    val token = task.getResult() as String
                    val fcmListener = IntercomPushClient()
                    fcmListener.sendTokenToIntercom(activity.getApplication(), token)
                }
            }
            4 -> (target as TalbeNoActivity).onRatingTaskComplete()
            5 -> {
                val fragment = target as LoginDialogFragment
                val firebaseUser = fragment.mFirebaseAuth.currentUser
                if (firebaseUser != null) {
                    println("AAAAAA user $firebaseUser")
                    val userId = firebaseUser.uid
                    val firebaseUserEmail = firebaseUser.email
                    val phone = firebaseUser.phoneNumber
                    val firebaseUserName = firebaseUser.displayName
                    // The name is split on single spaces and only the first two parts are used.
                    // "Ann Marie Lee" gives first "Ann", last "Marie". Splitting a non-empty
                    // string always gives at least one part, so a one-word name fails only on
                    // lastName and goes to requestUserDetails.
                    if (firebaseUserName != null && firebaseUserName.isNotEmpty()) {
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
                    Toast.makeText(fragment.mContext, fragment.getString(R.string.auth_error_login), Toast.LENGTH_SHORT).show()
                }
            }
            7 -> {
                val fragment = target as QuanomexHomeFragment
                try {
                    val appVersion = fragment.hostContext().packageManager
                        .getPackageInfo(fragment.hostContext().packageName, 0).versionName
                    // When the key is missing the stored version reads as "0". With no preferences
                    // it is null, so any installed version counts as a change.
                    val versionInSP: String? = PreferencesHolder.prefs?.getString("app_version", "0")
                    if (appVersion != versionInSP) {
                        UserStorage.setReviewCounter(0)
                        // A null versionName makes !! throw. The catch below swallows it, and the
                        // counter stays reset to 0.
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
                        // The application context is used when there is one, otherwise the host
                        // context itself.
                        val localizedContext = if (mContext.applicationContext == null) mContext else mContext.applicationContext
                        val reviewManager = ReviewClient(ReviewConnection(localizedContext))
                        val reviewRequest = reviewManager.requestReviewFlow()
                        reviewRequest.addOnCompleteListener(com.google.firebase.components.l_2(5, reviewManager, fragment))
                    } else if (UserStorage.getReviewCounter()?.toInt() != -1) {
                        // A null counter counts as 0, so it becomes 1. Counting 9 → 10 makes the
                        // next completion request the review. At -1 counting stops for good.
                        UserStorage.setReviewCounter((UserStorage.getReviewCounter()?.toInt() ?: 0) + 1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            8 -> {
                val fragment = target as ReferralFragment
                // On failure the fragment's previous shortLink is left as it was.
                if (task.isSuccessful) {
                    val shortLink = (task.result as ShortDynamicLink).shortLink
                    fragment.shortLink = shortLink
                }
            }
            else -> IntercomFcmMessengerService.d(target as Application, task)
        }
    }

    /**
     * kind is passed to w as the target state. The command always reports itself handled.
     */
    override fun perform(view: View): Boolean {
        (target as SideSheetBehavior<*>).w(kind)
        return true
    }

    override fun onFailure(exception: Exception) {
        when (kind) {
            5 -> FcmRender.b(target as FcmRender, exception)
            else -> {
                // The failure is traced first, then the state is set to false.
                val state = target as StateValue
                Tracer.logFailure()
                state.update(false)
            }
        }
    }

    override fun onHtmlSubmit(html: String?) {
        ChallengeZoneWebView.a(target as ChallengeZoneWebView, html)
    }

    override fun onPermissionsResult(permissions: Map<String, Boolean>) {
        when (kind) {
            2 -> GeofencePermissions.a(target as GeofencePermissions, permissions)
            else -> PermissionHelper.PermissionActivity.l(target as PermissionHelper.PermissionActivity, permissions)
        }
    }

    override fun onSuccess(result: Any?) {
        FcmRender.a(target as ResultCallback, result as String?)
    }
}
