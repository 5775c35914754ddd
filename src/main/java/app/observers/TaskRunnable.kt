/*
 * Runs one deferred action per instance. The constructor captures up to three untyped values and a
 * numeric case selector. run() casts those values to the types that case expects and hands them to
 * listener registries, playback event collectors, the work processor, login handlers, surface
 * setup or captcha error reporting. Instances share no state; each carries its own captured
 * values, and whatever posts it decides the thread it runs on. A value of the wrong type in a slot
 * only fails with a ClassCastException when run() executes, never at construction.
 */
package app.observers

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.h_2
import android.util.Pair
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.g_2
import androidx.camera.core.ProcessingException
import androidx.fragment.app.D0_2
import androidx.fragment.app.f_2
import androidx.fragment.app.k_2
import androidx.fragment.app.v0_2
import androidx.lifecycle.Y_2
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFi1lSDK
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.stripe.hcaptcha.HCaptchaException
import io.intercom.android.sdk.overlay.OverlayPresenter
import io.sentry.Z0_2
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import app.camera.PendingSurfaceRequest
import app.capture.CaptureHelper
import app.capture.CaptureHolder
import app.captcha.CaptchaWebClient
import app.captcha.CaptchaWebViewHolder
import app.collect.ListCopies
import app.collect.SessionHolder
import app.concurrent.FutureResult
import app.config.ParameterListener
import app.dispatch.FormatEvent
import app.dispatch.MediaPeriodTracker
import app.dispatch.PlaybackEventCollector
import app.dispatch.TaskCompletionHandler
import app.drm.DrmEventListener
import app.drm.DrmEventTarget
import app.errors.ErrorListener
import app.events.CartObserver
import app.events.DeepLinkListener
import app.ids.WorkIds
import app.listeners.AddOrEditAddressContinuation
import app.listeners.ClickHandler
import app.listeners.ListenerQueue
import app.logging.WorkLogger
import app.login.AppSwitchLoginHandler
import app.login.BundleLoginHandler
import app.login.LoginRequest
import app.media.MediaEventListener
import app.media.MediaLoadInfo
import app.media.NativeAdView
import app.platform.DeviceInfo
import app.playback.PlaybackEngine
import app.playback.PlaybackSession
import app.playback.PlayerListenerBridge
import app.playback.ReuseEvaluation
import app.playback.SessionHolderTask
import app.player.TrackFormat
import app.preview.SurfaceViewHolder
import app.processing.ProcessingChecks
import app.requests.RequestHolder
import app.scheduler.WorkProcessor
import app.scheduler.WorkRunner
import app.sql.QueryLogger
import app.util.StringUtils
import app.verification.CaptchaErrorCode
import app.video.VideoEventDispatcher
import app.video.VideoEventSink

/**
 * Runs one of several deferred actions on up to three captured values; [caseId] selects the action.
 */
class TaskRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseId: Int
) : Runnable {
    /**
     * Each branch reads first, second and third in its own order. A branch that ignores a slot
     * accepts anything there, but a cast to a non-null type throws when that slot holds null.
     */
    override fun run() {
        // Case numbers with no branch of their own, such as 2, 17, negatives or anything above 28,
        // fall through to the else branch and are handled as an overlay presenter call.
        when (caseId) {
            // Adds the listener to the registry's listener set and maps it to the executor that
            // should deliver to it. Adding the same listener again leaves the set unchanged but
            // overwrites its executor entry with the new one.
            0 -> {
                val deepLinkType = first as DeepLinkType
                val executor = second as Executor?
                val listener = third as DeepLinkListener?
                val registry = deepLinkType.listenerRegistry
                (registry.listeners as MutableSet<Any?>).add(listener)
                (registry.executors as MutableMap<Any?, Any?>).put(listener, executor)
            }

            // The session and surface are passed on as nullable values with no check here,
            // together with the callback taken from the capture holder.
            1 -> CaptureHelper.onSurfacePrepared(
                (first as CaptureHolder).callback,
                second as CameraCaptureSession?,
                third as Surface?
            )

            3 -> {
                val cartUseCase = first as CartUseCase
                val previous = second as CartObserver?
                val observer = third as CartObserver
                // Removing the previous observer before registering the new one means re-running
                // this case with the last observer as previous swaps observers instead of stacking
                // them. A null previous simply adds the new one.
                if (previous != null) {
                    (cartUseCase.liveData as Y_2).removeObserver(previous)
                }
                (cartUseCase.liveData as Y_2).observeForever(observer)
            }

            4 -> {
                val clickHandler = first as ClickHandler
                val whenActive = second as Runnable
                val otherwise = third as Runnable
                // The active flag is read when run() executes, not when the runnable was built, so
                // the branch taken reflects the handler's state at dispatch time.
                if (clickHandler.active) {
                    whenActive.run()
                } else {
                    otherwise.run()
                }
            }

            5 -> {
                val session = first as h_2
                val request = third as RequestHolder
                // If verification fails, the exception goes first to the session's error listener
                // and then to the request, and the branch returns without doing anything further.
                try {
                    ProcessingChecks.verify(session.c)
                } catch (e: ProcessingException) {
                    (session.d as ErrorListener).onError(e)
                    request.setException(e)
                    return
                }
                throw NullPointerException()
            }

            6 -> (first as g_2).z(second as ListenerQueue?, third as Map.Entry<*, *>?)

            7 -> {
                val holder = first as SurfaceViewHolder
                val request = second as PendingSurfaceRequest
                val completer = third as AddOrEditAddressContinuation?
                val impl = holder.surfaceState
                impl.prepare()
                // A reset flagged before this request arrived consumes the request. It is
                // cancelled, its completer is set to null to signal completion, and the flag is
                // cleared so the next request is accepted.
                if (impl.pendingReset) {
                    impl.pendingReset = false
                    request.cancel()
                    request.completer.set(null)
                } else {
                    impl.request = request
                    impl.callback = completer
                    val size = request.size
                    impl.size = size
                    impl.resetPending = false
                    // While no usable surface exists, the request stays stored in impl and the
                    // holder is given the requested size, so a 1920x1080 request calls
                    // setFixedSize(1920, 1080) and waits for the new surface.
                    if (!impl.isReady()) {
                        StringUtils.log("SurfaceViewImpl", "Wait for new Surface creation.")
                        impl.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }

            8 -> {
                val awaitingChanges = first as MutableList<Any?>
                val operation = second as D0_2
                third as k_2
                // The contains check makes this branch idempotent. If the operation already left
                // the awaiting list, nothing is removed and no further call is made.
                if (awaitingChanges.contains(operation)) {
                    awaitingChanges.remove(operation)
                    k_2.m(operation)
                }
            }

            9 -> {
                first as v0_2
                v0_2.g(second as View?, third as Rect)
            }

            10 -> {
                val controller = first as k_2
                val view = second as View?
                val animationInfo = third as f_2
                controller.a.endViewTransition(view)
                animationInfo.a()
            }

            11 -> {
                val task = first as SessionHolderTask
                val sessionHolder = second as SessionHolder
                val readingPeriod = third as NativeAdView?
                val periods = sessionHolder.snapshot()
                val collector = task.collector as PlaybackEventCollector
                val player = collector.player
                val tracker = collector.periodTracker
                tracker.periods = ListCopies.copyOf(periods)
                // With a non-empty list, the first period becomes the playing period and the
                // reading period comes from third, which must then be non-null or the !! throws.
                // With an empty list, both keep their earlier values.
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = periods[0] as NativeAdView
                    tracker.readingPeriod = readingPeriod!!
                }
                // The current period is only computed when none is set yet. The timeline update
                // below runs in every case, after the tracker's fields have been refreshed.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = MediaPeriodTracker.findCurrentPeriod(
                        player, tracker.periods, tracker.playingPeriod, tracker.periodInfo
                    )
                }
                tracker.updateTimelines((player as PlaybackEngine).currentTimeline())
            }

            12 -> {
                val session = first as Z0_2
                val pair = second as Pair<*, *>
                val loadInfo = third as MediaLoadInfo?
                val handler: TaskCompletionHandler = (session.c as PlaybackSession).eventHandler
                // The pair carries the window index first and the period id second. The Int cast
                // throws if the index is null or of another type.
                val windowIndex = pair.first as Int
                val periodId = pair.second as NativeAdView?
                (handler as PlaybackEventCollector).onMediaLoadData(windowIndex, periodId, loadInfo)
            }

            // Unpacks the pair exactly as case 12 does, but forwards an exception to
            // onSessionError instead of load data.
            13 -> {
                val session = first as Z0_2
                val pair = second as Pair<*, *>
                val error = third as Exception?
                val handler: TaskCompletionHandler = (session.c as PlaybackSession).eventHandler
                val windowIndex = pair.first as Int
                val periodId = pair.second as NativeAdView?
                (handler as PlaybackEventCollector).onSessionError(windowIndex, periodId, error)
            }

            14 -> {
                val cartUseCase = first as CartUseCase
                val format = second as TrackFormat?
                val evaluation = third as ReuseEvaluation?
                val bridge = cartUseCase.listenerBridge as PlayerListenerBridge
                val apiLevel = DeviceInfo.apiLevel
                val engine = bridge.player
                val collector = engine.eventHandler as PlaybackEventCollector
                // One event time is read and used both as the sendEvent time and inside the
                // FormatEvent, so the two always carry the same timestamp.
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1009, FormatEvent(eventTime, format, evaluation, 1))
            }

            15 -> {
                // Unlike case 13, the window index and period id come from the target object
                // itself rather than from a pair.
                val target = first as DrmEventTarget
                (second as DrmEventListener).onSessionError(
                    target.windowIndex, target.periodId, third as Exception?
                )
            }

            16 -> {
                // Like case 12, but the window index and period id are read from the adapter, with
                // the period id cast to a nullable type.
                val adapter = first as BannerAdapter
                (second as MediaEventListener).onMediaLoadData(
                    adapter.windowIndex, adapter.periodId as NativeAdView?, third as MediaLoadInfo?
                )
            }

            18 -> first as VideoEventSink

            19 -> {
                val dispatcher = first as VideoEventDispatcher
                val format = second as TrackFormat?
                val evaluation = third as ReuseEvaluation?
                val apiLevel = DeviceInfo.apiLevel
                val bridge = dispatcher.listener
                val engine = (bridge as PlayerListenerBridge).player
                val collector = engine.eventHandler as PlaybackEventCollector
                val eventTime = collector.currentEventTime()
                // Matches case 14 except for the event code, 1017 instead of 1009, and a final
                // FormatEvent argument of 0 instead of 1.
                collector.sendEvent(eventTime, 1017, FormatEvent(eventTime, format, evaluation, 0))
            }

            20 -> {
                first as QueryLogger
                second as String
                third as List<*>
                throw NullPointerException()
            }

            21 -> {
                val processor = first as WorkProcessor
                val future: Future<*> = second as FutureResult<*>
                val runner = third as WorkRunner
                val tag = WorkProcessor.TAG
                // Starts as true, so when get() is interrupted or the work failed with an
                // ExecutionException, listeners are still told reschedule = true.
                var reschedule = true
                try {
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                    // rescheduling stays requested when the result is unavailable
                } catch (e: ExecutionException) {
                    // rescheduling stays requested when the result is unavailable
                }
                // Runner removal, logging and listener notification all happen under the processor
                // lock. Code that synchronizes on the same lock therefore never sees a
                // half-finished update.
                synchronized(processor.lock) {
                    val id = WorkIds.generationalIdOf(runner.spec)
                    val workSpecId = id.workSpecId
                    // The identity check removes the entry only while it still belongs to this
                    // runner. If a newer runner has taken the same work spec id, it stays
                    // registered.
                    if (processor.findRunner(workSpecId) === runner) {
                        processor.removeRunner(workSpecId)
                    }
                    WorkLogger.get().debug(
                        tag,
                        WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
                    )
                    // Listeners are called while the lock is still held, each receiving the
                    // generational id and the final reschedule value.
                    for (listener in processor.executionListeners) {
                        listener.onExecuted(id, reschedule)
                    }
                }
            }

            22 -> AFb1vSDK.a(first as AFb1vSDK?, second as Context?, third as Intent?)

            23 -> AFi1aSDK.d(first as AFi1aSDK?, second as AFi1lSDK?, third as Runnable?)

            24 -> {
                val handler = first as BundleLoginHandler
                val request = second as LoginRequest
                val values = third as Bundle
                try {
                    // Validation runs before completion. A FacebookException thrown by validation
                    // or by the success call itself is routed to complete with a null bundle and
                    // the exception.
                    handler.validateResult(values, request)
                    handler.complete(request, values, null)
                } catch (e: FacebookException) {
                    handler.complete(request, null, e)
                }
            }

            25 -> {
                val handler = first as AppSwitchLoginHandler
                val request = second as LoginRequest
                val extras = third as Bundle
                try {
                    // The catch order matters. The more specific service exception is handled
                    // first, and its error supplies the type, the message and a code converted to
                    // a string.
                    handler.validateResult(extras, request)
                    handler.handleSuccess(extras, request)
                } catch (e: FacebookServiceException) {
                    val error = e.b
                    handler.handleError(request, error.errorType, error.errorMessage(), error.errorCode.toString())
                } catch (e: FacebookException) {
                    // Any other FacebookException reports only its message, with null type and
                    // code.
                    handler.handleError(request, null, e.message, null)
                }
            }

            26 -> EnhancedIntentService.a(
                first as EnhancedIntentService?,
                second as Intent?,
                third as TaskCompletionSource<Void>?
            )

            27 -> ConfigGetParameterHandler.a(
                first as ParameterListener?,
                second as String?,
                third as ConfigContainer?
            )

            28 -> {
                val webViewHolder = first as CaptchaWebViewHolder
                val webClient = second as CaptchaWebClient
                val uri = third as Uri?
                val sequence = CaptchaWebClient.sequence
                // Both JavaScript interfaces are removed before the error is reported, so the page
                // that requested the insecure resource can no longer call into them. The message
                // embeds the uri as given, printing null when none was passed.
                webViewHolder.webView.removeJavascriptInterface("JSInterface")
                webViewHolder.webView.removeJavascriptInterface("JSDI")
                webClient.verifier.onError.invoke(
                    HCaptchaException(CaptchaErrorCode.INSECURE_HTTP_REQUEST_ERROR, "Insecure resource $uri requested")
                )
            }

            else -> OverlayPresenter.e(first as OverlayPresenter?, second as ViewGroup?, third as Int?)
        }
    }
}
