// Library parts moved out of DispatchingCallback.kt: kinds/members whose bodies are library internals and that
// no app code constructs or calls. Moved verbatim; left out of the build (src/build/excluded.txt).
package com.google.firebase.components

// ---- from com/google/firebase/components/DispatchingCallback: the library callbacks merged into it (CameraX completers, FragmentManager animator cancel, Sentry ANR marker/scope/baggage, file receiver, JSON number reader, Media3 analytics and track selection, transport uploader, Firebase deferred/continuations, Stripe payment-method long click, Facebook purchase logging, the push SDK's device manager) and their interfaces; and the app's task callbacks (onComplete: Remote Config fetched, push token -> version check, device token sync, in-app review) and the refresh listener: their callers construct them as com.google.firebase.components.l_2, the generic OnCompleteListener that holds their written versions, and nothing builds a refresh listener of this class
import adapters.CallbackAdapter
import analytics.AnalyticsCollector
import analytics.AnalyticsListener
import analytics.EventTime
import analytics.ListenerAdapter
import analytics.MetricsListener
import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.os.SystemClock
import android.support.v4.media.session.CallbackHolder
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.fragment.app.SpecialEffectsController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ApiClient
import api.ClientInfo
import api.VersionCheckRequest
import appsettings.AppSettings
import appstate.Prefs
import appstate.PurchaseLogging
import fragments.BaseFragment
import callbacks.CompletionHandler
import camerainit.InitTask
import chains.ChainedFuture
import chains.FutureCallbacks
import checks.ArgChecks
import collections.FixedList
import collections.FixedLists
import com.melrerel.internal.commandstore.PersistentSnapshotCommandStore
import com.melrerel.internal.device.DeviceManager
import com.melrerel.internal.eventbus.EventBus
import com.melrerel.internal.model.Device
import com.bumptech.glide.ExecutorHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.messaging.RequestDeduplicator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.stripe.android.view.PaymentMethodsAdapter
import common.CaptureController
import common.DroppedEventRecorder
import common.FormatUpdate
import common.ImageProcessTask
import common.StillCaptureTask
import app.dispatch.DispatcherProvider as AppDispatchers
import coroutines.DeferredJob
import coroutines.Scopes
import coroutines.WorkJob
import crashshield.CrashShield
import databinding.RefreshBinding
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import events.AnalyticsEvents
import executors.SerialQueue
import fileready.FileReadyListener
import filetransfer.FileReceiver
import filetransfer.FileSource
import futures.Completer
import futures.CompleterResolver
import io.sentry.Baggage
import io.sentry.ILogger
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.JsonObjectDeserializer
import io.sentry.JsonObjectReader
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SentryTracer
import io.sentry.android.core.AnrV2Integration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.cache.AndroidEnvelopeCache
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.cache.CacheStrategy
import io.sentry.protocol.SentryId
import io.sentry.protocol.User
import io.sentry.util.HintUtils
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Arrays
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import launcher.Coroutines
import listeners.ReviewFailureListener
import logging.Logger
import media.EventFlags
import media.MediaPlayer
import media.TrackFormat
import media.TrackGroupData
import media.VideoSize
import mediasource.LoadData
import mediautil.IterationFinishedListener
import mediautil.ListenerEvent
import mediautil.Numbers
import network.NetworkUtils
import noop.NoOpCompleteListener
import persistence.SqliteEventStore
import preview.ResultConsumer
import preview.TextureSurfaceProvider
import processing.ProcessingRequest
import provider.CameraProviderState
import push.TokenSync
import reasons.DropReason
import refresh.RefreshListener
import review.ReviewLauncher
import reviewmodel.ReviewDetails
import screens.RefreshAction
import screens.RefreshableFragment
import sdk.SdkConfig
import sdk.UserSettings
import securestore.EncryptedEditor
import signals.CancelListener
import sizing.Capacity
import surface.CameraInitializer
import surface.SurfaceRequestState
import sync.GuardedSection
import tasks.KeyedRunnable
import tracing.TraceContext
import trackselection.SelectionParameters
import trackselection.TextTrackInfo
import trackselection.TrackInfoFactory
import trackselection.VideoTrackInfo
import upload.EventUploader
import versioncheck.VersionChecker
import viewactions.ViewAction
  Deferred.DeferredHandler<Any?>,
  Continuation<Any?, Any?>,
  CancelListener,
  RefreshListener,
  ScopeCallback,
  HintUtils.SentryConsumer<Any?>,
  JsonObjectDeserializer.NextValue,
  OnCompleteListener<Any?>,
  CompleterResolver<Any?>,
  ViewAction,
  ListenerEvent<Any?>,
  IterationFinishedListener<Any?>,
  TrackInfoFactory<Any?>,
  PersistentSnapshotCommandStore.LoadListener<Any?>,
  OnSuccessListener<Any?>,
  FileReadyListener,
  GuardedSection<Any?> {
  /**
   * Resolves the completer-based future for the case chosen by kind. Each branch hands the
   * completer to work that completes it later, then returns a tag string naming the operation. The
   * else branch returns the captured argument as that tag.
   */
  override fun attachCompleter(completer: Completer<Any?>?): Any? {
    when (kind) {
      0 -> {
        val controller = target as CaptureController
        val queue = argument as SerialQueue
        // The task runs on the serial queue, so still captures posted here run one after another
        // in posting order.
        queue.post(StillCaptureTask(controller, completer))
        return "submitStillCapture"
      }
      2 -> {
        val initializer = target as CameraInitializer
        val context = argument as Context?
        val executor = initializer.executor
        // The start time is read before the task is queued, so any timing measured from it
        // includes the wait in the executor queue.
        val startTime = SystemClock.elapsedRealtime()
        // The executor is passed into the task as well, which lets the task queue follow-up work
        // on the same executor.
        executor.execute(InitTask(initializer, context, executor, completer, startTime, 1))
        return "CameraX initInternal"
      }
      3 -> {
        val request = target as SurfaceRequestState
        val completerRef = argument as AtomicReference<Completer<Any?>?>
        // This branch completes nothing itself. It publishes the completer through the shared
        // reference, and whoever holds that reference resolves the surface future later.
        completerRef.set(completer)
        // The hash code keeps this tag apart from the tags of other surface requests that are
        // alive at the same time.
        return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
      }
      4 -> {
        val holder = target as CallbackHolder
        val processingRequest = argument as ProcessingRequest
        (holder.executor as Executor).execute(ImageProcessTask(holder, processingRequest, completer, 5))
        return "InternalImageProcessor#process " + processingRequest.hashCode()
      }
      5 -> {
        val providerState = target as CameraProviderState
        val initializer = argument as CameraInitializer?
        synchronized(providerState.lock) {
          // The chain is built and its callback attached inside the provider lock. This way the
          // pending future read here and the callback that completes this completer are tied
          // together under one lock hold.
          val chain = ChainedFuture.from(providerState.pendingFuture)
          val function = CallbackAdapter(initializer, 2)
          // The direct executor runs the transform on whichever thread completes the pending
          // future, so nothing hops to another thread.
          val executor = ExecutorHelper.directExecutor()
          FutureCallbacks.addCallback(FutureCallbacks.transformAsync(chain, function, executor),
              CallbackHolder(providerState, completer, initializer, 11),
              ExecutorHelper.directExecutor())
          return "ProcessCameraProvider-initializeCameraX"
        }
      }
      6 -> {
        val surfaceProvider = target as TextureSurfaceProvider
        val surface = argument as Surface?
        Logger.debug("TextureViewImpl", "Surface set on Preview.")
        // The result consumer is given this completer, so the preview future resolves once the
        // surface request reports a result for the surface.
        surfaceProvider.surfaceRequest.provideSurface(surface, ExecutorHelper.directExecutor(), ResultConsumer(completer, 1))
        return "provideSurface[request=" + surfaceProvider.surfaceRequest + " surface=" + surface + "]"
      }
      else -> {
        val job: WorkJob = target as DeferredJob
        // The completer is resolved when the job completes, and that covers cancellation and
        // failure as well as success.
        job.invokeOnCompletion(CompletionHandler(8, completer, job))
        return argument
      }
    }
  }

  /**
   * Cancelling the operation ends the animator instead of just dropping it. Ending it runs the
   * animator's end state and listeners.
   */
  override fun onCancel() {
    val animator = target as Animator
    val operation = argument as SpecialEffectsController.Operation
    animator.end()
    // The log line is built only when verbose logging is on for the FragmentManager tag, which
    // saves the string concatenation the rest of the time.
    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
      Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.")
    }
  }

  /**
   * Stores the timestamp of the last reported ANR in a marker file in the cache directory. The
   * file is rewritten whole on each call, so it only ever holds the most recent value.
   */
  override fun accept(hint: Any) {
    val cache: CacheStrategy = target as AndroidEnvelopeCache
    val options: SentryOptions = argument as SentryAndroidOptions
    val args = arrayOfNulls<Any>(1)
    val anrHint = hint as AnrV2Integration.AnrV2Hint
    val timestamp: Long? = anrHint.timestamp
    args[0] = timestamp
    val logger: ILogger = options.logger
    val level = SentryLevel.DEBUG
    logger.log(level, "Writing last reported ANR marker with timestamp %d", *args)
    val cacheOptions = cache.options
    val cacheDirPath = cacheOptions.cacheDirPath
    // If no cache directory is configured, the write is skipped and only a debug line is logged.
    // This path never throws.
    if (cacheDirPath == null) {
      cacheOptions.logger.log(level, "Cache dir path is null, the ANR marker will not be written")
    } else {
      val file = File(cacheDirPath, "last_anr_report")
      // Any failure while writing is logged at ERROR and swallowed, so a disk problem cannot break
      // ANR reporting.
      try {
        FileOutputStream(file).use { stream: OutputStream ->
          stream.write(timestamp.toString().toByteArray(CacheStrategy.UTF_8))
          stream.flush()
        }
      } catch (e: Throwable) {
        cacheOptions.logger.log(SentryLevel.ERROR, "Error writing the ANR marker to the disk", e)
      }
    }
  }

  override fun onFileReady(file: File) {
    val receiver = target as FileReceiver
    val source = argument as FileSource?
    receiver.source = source
    receiver.file = file
    val onReady = receiver.onReady
    onReady?.run()
  }

  override fun nextValue(): Any? {
    val reader = argument as JsonObjectReader
    // Tries the narrower number types first and falls back to the wider ones.
    val number: Number? = try {
      // The read order is int, then double, then long. A value that fails as an int but is
      // integral can still come back as a Double here before long is ever tried, because the
      // double read comes first.
      reader.nextInt()
    } catch (e: Exception) {
      try {
        reader.nextDouble()
      } catch (e1: Exception) {
        reader.nextLong()
      }
    }
    return number
  }

  override fun onIterationFinished(listener: Any?, flags: EventFlags?) {
    val collector = target as AnalyticsCollector
    val player = argument as MediaPlayer?
    val analyticsListener = listener as AnalyticsListener
    // The event flags are paired with the collector's current event times, so the listener sees
    // each event with its time.
    val events = AnalyticsEvents(flags, collector.eventTimes)
    (analyticsListener as MetricsListener).onEvents(player, events)
  }

  override fun execute(): Any? {
    val uploader = target as EventUploader
    when (kind) {
      28 -> {
        val ids = argument as Iterable<*>
        val store = uploader.eventStore as SqliteEventStore
        // An empty id list is skipped. Without this check the statement would be built with an
        // empty IN list.
        if (ids.iterator().hasNext()) {
          // The id list is concatenated straight into the SQL text instead of being bound as a
          // parameter.
          val sql = "DELETE FROM events WHERE _id in " + SqliteEventStore.toIdList(ids)
          store.getDb().compileStatement(sql).execute()
        }
        return null
      }
      else -> {
        // Every dropped-event count in the map is recorded with the same reason. Each entry gets
        // its own transaction, so one entry failing does not roll back the entries recorded before
        // it.
        val counts = argument as Map<*, *>
        for (entry in counts.entries) {
          val count = (entry.value as Int).toLong()
          val reason = DropReason.INVALID_PAYLOD
          val key = entry.key as String?
          val metricsStore = uploader.clientHealthMetricsStore as SqliteEventStore
          metricsStore.inTransaction(DroppedEventRecorder(key, count, reason))
        }
        return null
      }
    }
  }


  override fun create(rendererIndex: Int, trackGroup: TrackGroupData, formatSupport: IntArray): FixedList<Any?> {
    when (kind) {
      20 -> {
        val parameters = target as SelectionParameters
        val adaptiveSupports = argument as IntArray
        val adaptiveSupport = adaptiveSupports[rendererIndex]
        // A dimension of Int.MAX_VALUE means no viewport limit. If either dimension has no limit,
        // maxVideoPixels stays at Int.MAX_VALUE and every track counts as within the viewport.
        val viewportWidth = parameters.viewportWidth
        // Smallest pixel count among the formats that still fill the viewport.
        var maxVideoPixels = Int.MAX_VALUE
        if (viewportWidth != Int.MAX_VALUE) {
          val viewportHeight = parameters.viewportHeight
          if (viewportHeight != Int.MAX_VALUE) {
            for (i in 0 until trackGroup.length) {
              val format = trackGroup.formats[i]
              val width = format.width
              // Formats whose width or height is unknown or not positive are left out of the
              // viewport check.
              if (width > 0) {
                val height = format.height
                if (height > 0) {
                  val maxWidth: Int
                  val maxHeight: Int
                  // When the orientation may change and the format's landscape/portrait shape
                  // differs from the viewport's, the viewport is rotated first. For example, a
                  // 1080x1920 viewport is treated as 1920x1080 for a 1280x720 format.
                  if (parameters.viewportOrientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                    maxHeight = viewportWidth
                    maxWidth = viewportHeight
                  } else {
                    maxWidth = viewportWidth
                    maxHeight = viewportHeight
                  }
                  val widthByMaxHeight = width * maxHeight
                  val heightByMaxWidth = height * maxWidth
                  val point: Point
                  // Cross-multiplying fits the format's aspect ratio inside the viewport. For
                  // 1280x720 in 1920x1080, the two products are equal, so the fitted point is
                  // (1920, ceil(720*1920/1280)) = (1920, 1080).
                  if (widthByMaxHeight >= heightByMaxWidth) {
                    point = Point(maxWidth, Numbers.ceilDivide(heightByMaxWidth, width))
                  } else {
                    point = Point(Numbers.ceilDivide(widthByMaxHeight, height), maxHeight)
                  }
                  val formatWidth = format.width
                  val pixelCount = formatWidth * height
                  // A 2% slack is allowed, so a format at least 98% of the fitted size on both
                  // axes still counts as filling it. For a fit of 1920x1080, the thresholds are
                  // 1881x1058.
                  if (formatWidth >= (point.x * 0.98f).toInt() && height >= (point.y * 0.98f).toInt() && pixelCount < maxVideoPixels) {
                    maxVideoPixels = pixelCount
                  }
                }
              }
            }
          }
        }
        ArgChecks.checkNonnegative(4, "initialCapacity")
        var elements: Array<Any?> = arrayOfNulls(4)
        var index = 0
        var size = 0
        while (index < trackGroup.length) {
          val pixelCount = trackGroup.formats[index].pixelCount()
          // A track whose pixel count is unknown (-1) is only marked within the viewport when no
          // limit was found.
          val withinViewport = maxVideoPixels == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxVideoPixels
          val trackInfo = VideoTrackInfo(rendererIndex, trackGroup, index, parameters, formatSupport[index], adaptiveSupport, withinViewport)
          val newSize = size + 1
          // The backing array starts at 4 and grows only when it is full. The list is then built
          // from the first size entries.
          if (elements.size < newSize) {
            elements = Arrays.copyOf(elements, Capacity.expandedCapacity(elements.size, newSize))
          }
          elements[size] = trackInfo
          index++
          size = newSize
        }
        return FixedLists.ofArray(size, elements)
      }
      else -> {
        val parameters = target as SelectionParameters
        val selectedAudioLanguage = argument as String?
        ArgChecks.checkNonnegative(4, "initialCapacity")
        var elements: Array<Any?> = arrayOfNulls(4)
        var index = 0
        var size = 0
        while (index < trackGroup.length) {
          val trackInfo = TextTrackInfo(rendererIndex, trackGroup, index, parameters, formatSupport[index], selectedAudioLanguage)
          val newSize = size + 1
          if (elements.size < newSize) {
            elements = Arrays.copyOf(elements, Capacity.expandedCapacity(elements.size, newSize))
          }
          elements[size] = trackInfo
          index++
          size = newSize
        }
        return FixedLists.ofArray(size, elements)
      }
    }
  }

  override fun onRefresh() {
    val fragment = target as RefreshableFragment
    val binding = argument as RefreshBinding
    // Offline, the refresh is cancelled right away so the spinner does not keep turning with no
    // action behind it.
    if (NetworkUtils.isOnline(fragment.hostActivity())) {
      fragment.performAction(RefreshAction(fragment, 0))
    } else {
      (binding.swipeRefresh as SwipeRefreshLayout).setRefreshing(false)
    }
  }

  /**
   * The provider is forwarded to target first, then to argument.
   */
  override fun handle(provider: Provider<Any?>) {
    (target as Deferred.DeferredHandler<Any?>).handle(provider)
    (argument as Deferred.DeferredHandler<Any?>).handle(provider)
  }

  override fun perform(view: View?): Boolean {
    return PaymentMethodsAdapter.onBindLongClick(target as PaymentMethodsAdapter?,
        argument as PaymentMethodsAdapter.ViewHolder.PaymentMethodViewHolder?, view)
  }

  override fun invoke(listener: Any?) {
    when (kind) {
      8 -> {
        listener as AnalyticsListener
      }
      9 -> {
        listener as AnalyticsListener
      }
      10 -> {
        listener as AnalyticsListener
      }
      11 -> {
        listener as AnalyticsListener
      }
      12 -> {
        listener as AnalyticsListener
      }
      14 -> {
        listener as AnalyticsListener
      }
      15 -> {
        listener as AnalyticsListener
      }
      16 -> {
        listener as AnalyticsListener
      }
      17 -> {
        val eventTime = target as EventTime
        val loadData = argument as LoadData
        val metricsListener = listener as AnalyticsListener as MetricsListener
        // Format updates are only recorded for loads tied to a media period, because the session
        // is looked up from that period.
        if (eventTime.mediaPeriodId != null) {
          val format = loadData.trackFormat!!
          val periodId = eventTime.mediaPeriodId
          val timeline = eventTime.timeline
          val sessionId = metricsListener.sessionManager.getSessionForMediaPeriodId(timeline, periodId)
          val reason = loadData.trackSelectionReason
          val update = FormatUpdate(format, reason, sessionId, 3)
          val trackType = loadData.trackType
          // Track types 0 and 2 both store a video format, 1 stores audio and 3 stores text. Any
          // other type is ignored.
          if (trackType != 0) {
            if (trackType == 1) {
              metricsListener.pendingAudioFormat = update
              return
            }
            if (trackType != 2) {
              if (trackType != 3) {
                return
              }
              metricsListener.pendingTextFormat = update
              return
            }
          }
          metricsListener.pendingVideoFormat = update
        }
      }
      18 -> {
        listener as AnalyticsListener
      }
      else -> {
        val videoSize = argument as VideoSize
        val metricsListener = listener as AnalyticsListener as MetricsListener
        val pendingVideo = metricsListener.pendingVideoFormat
        if (pendingVideo != null) {
          val format = pendingVideo.format as TrackFormat
          // A height of -1 means the size is still unknown. It is filled in from the reported
          // video size, and the reason and session of the pending update are kept.
          if (format.height == -1) {
            val builder = format.buildUpon()
            builder.width = videoSize.width
            builder.height = videoSize.height
            val updatedFormat = TrackFormat(builder)
            val reason = pendingVideo.reason
            val sessionId = pendingVideo.sessionId as String?
            metricsListener.pendingVideoFormat = FormatUpdate(updatedFormat, reason, sessionId, 3)
          }
        }
      }
    }
  }

  override fun run(scope: IScope) {
    val gestureListener = target as SentryGestureListener
    val transaction = argument as ITransaction?
    val sentryScope = scope as Scope
    // The check and the set happen together under the scope's transaction lock, so two callers
    // cannot both bind a transaction. A transaction that is already bound is never replaced.
    synchronized(sentryScope.transactionLock) {
      if (sentryScope.transaction == null) {
        (scope as Scope).setTransaction(transaction)
      } else {
        gestureListener.options.logger
            .log(SentryLevel.DEBUG,
                "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                transaction!!.name)
      }
    }
  }

  /**
   * The scope's transaction is cleared only when the given transaction is the same instance as the
   * captured one. The check compares references, not equality.
   */
  fun clearTransactionIfCurrent(transaction: ITransaction?) {
    when (kind) {
      14 -> {
        val tracer = target as SentryTracer
        val scope = argument as IScope?
        if (transaction === tracer) {
          (scope as Scope).clearTransaction()
        }
      }
      16 -> {
        val current = target as ITransaction?
        val scope = argument as IScope?
        if (transaction === current) {
          (scope as Scope).clearTransaction()
        }
      }
      else -> {
        val gestureListener = target as SentryGestureListener
        val scope = argument as IScope?
        if (transaction === gestureListener.activeTransaction) {
          (scope as Scope).clearTransaction()
        }
      }
    }
  }

  fun populateBaggage(propagationContext: TraceContext) {
    val options = target as SentryOptions
    val scope = argument as IScope?
    var baggage = propagationContext.baggage as Baggage?
    if (baggage == null) {
      baggage = Baggage(options.logger)
      propagationContext.baggage = baggage
    }
    // The baggage is filled once and then frozen, so later calls leave values that are already set
    // alone.
    if (baggage.mutable) {
      val sentryScope = scope as Scope
      val context = sentryScope.propagationContext
      val user: User? = sentryScope.user
      baggage.set("sentry-trace_id", (context.traceId as SentryId).toString())
      baggage.set("sentry-public_key", TraceContext(options.dsn).publicKey as String?)
      baggage.set("sentry-release", options.release)
      baggage.set("sentry-environment", options.environment)
      baggage.set("sentry-user_segment", if (user != null) Baggage.getSegment(user) else null)
      // Transaction, sample rate and sampled are set to null explicitly before the baggage is
      // frozen.
      baggage.set("sentry-transaction", null)
      baggage.set("sentry-sample_rate", null)
      baggage.set("sentry-sampled", null)
      baggage.mutable = false
    }
  }

  /**
   * Every step runs under CrashShield guards. A class already flagged as crashing is skipped, and
   * any throwable is reported instead of propagated.
   */
  fun startPurchaseLoggingIfEnabled() {
    val settings = target as AppSettings?
    val appId = argument as String?
    if (!CrashShield.isObjectCrashing(PurchaseLogging::class.java)) {
      try {
        var autoLogEnabled = false
        val purchaseLoggingEnabled = settings != null && settings.autoLogInAppPurchases
        if (!CrashShield.isObjectCrashing(UserSettings::class.java)) {
          try {
            UserSettings.INSTANCE.initializeIfNotInitialized()
            autoLogEnabled = UserSettings.autoLogAppEvents.isEnabled()
          } catch (e: Throwable) {
            CrashShield.handleThrowable(UserSettings::class.java, e)
          }
        }
        if (purchaseLoggingEnabled && autoLogEnabled) {
          val logging = PurchaseLogging.INSTANCE
          if (!CrashShield.isObjectCrashing(logging)) {
            try {
              // The started flag makes sure the purchase logging task is queued at most once per
              // process. The flag is set before the task is queued.
              if (!PurchaseLogging.started) {
                PurchaseLogging.started = true
                SdkConfig.getExecutor().execute(KeyedRunnable(appId, 16))
              }
            } catch (e: Throwable) {
              CrashShield.handleThrowable(logging, e)
            }
          }
        }
      } catch (e: Throwable) {
        CrashShield.handleThrowable(PurchaseLogging::class.java, e)
      }
    }
  }

  override fun onComplete(task: Task<Any?>) {
    when (kind) {
      0 -> {
        EnhancedIntentService.onTaskCompleted(target as EnhancedIntentService?, argument as Intent?, task)
      }
      1 -> {
        val application = target as GarlatraApplication
        val remoteConfig = argument as FirebaseRemoteConfig
        if (task.isSuccessful) {
          GarlatraApplication.applyRemoteConfig(remoteConfig)
        }
      }
      2 -> {
        val context: Context = target as Activity
        val checker = argument as VersionChecker
        try {
          val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
          // The result is read before isSuccessful is checked. On a failed task, reading the
          // result can throw, and that exception ends up in the catch below.
          if (task.result != null && task.isSuccessful) {
            val token = task.result as String?
            val apiClient = checker.apiClient as ApiClient
            val url = context.getString(2131951706)
            val onResult = CompletionHandler(20, checker, context)
            apiClient.job = Coroutines.launch(Scopes.create(AppDispatchers.io), null, null,
                VersionCheckRequest(apiClient, url, token, versionName, onResult, null), 3)
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      3 -> {
        val tokenSync = target as TokenSync
        val clientId = argument as String?
        try {
          if (task.isSuccessful) {
            val token = task.result as String?
            val preferences = Prefs.preferences
            // The server is only called when the token differs from the stored one. A stored null
            // or a missing preferences object counts as different.
            if (token != (if (preferences != null) preferences.getString("device_token", null) else null)) {
              val storedPreferences = Prefs.preferences
              if (storedPreferences != null) {
                // The new token is saved before registration, so a failed registration is not
                // retried for the same token.
                val editor = storedPreferences.edit() as EncryptedEditor
                editor.putString("device_token", token)
                editor.apply()
              }
              (tokenSync.apiClient as ApiClient).registerDevice(token, Build.MODEL, clientId, ClientInfo.platform)
            }
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      4 -> {
        val reviewLauncher = target as ReviewLauncher
        val activity = argument as TalbeNoActivity
        if (task.isSuccessful) {
          val flow = reviewLauncher.launchReviewFlow(activity, task.result as ReviewDetails?)
          flow.addOnCompleteListener(CallbackAdapter(activity, 4))
          flow.addOnFailureListener(ReviewFailureListener(activity, 1))
        } else {
          activity.finishReview()
        }
      }
      else -> {
        val reviewLauncher = target as ReviewLauncher
        val fragment: BaseFragment = argument as RefreshableFragment
        if (task.isSuccessful) {
          val reviewDetails = task.result as ReviewDetails?
          val flow = reviewLauncher.launchReviewFlow(fragment.hostActivity(), reviewDetails)
          flow.addOnCompleteListener(NoOpCompleteListener())
          flow.addOnFailureListener(ListenerAdapter(22))
        }
      }
    }
  }


  override fun onPersistedStateLoadingFinished(state: Any?) {
    DeviceManager.onDeviceLoaded(target as DeviceManager?, argument as EventBus?, state as Device?)
  }

  override fun onSuccess(result: Any?) {
    DeviceManager.onTokenReceived(target as DeviceManager?, argument as String?, result as String?)
  }

  override fun then(task: Task<Any?>): Any? {
    when (kind) {
      1 -> {
        val deduplicator = target as RequestDeduplicator
        val key = argument as String?
        synchronized(deduplicator) {
          // The pending token request for this key is removed while holding the deduplicator lock,
          // so the next request for the key starts a fresh call. The task itself is passed through
          // unchanged.
          deduplicator.getTokenRequests.remove(key)
          return task
        }
      }
      2 -> return ConfigFetchHandler.onFetchCompleted(target as ConfigFetchHandler?, argument as Date?, task)
      3 -> return ConfigFetchHandler.onFetchWithHeaders(target as ConfigFetchHandler?, argument as Map<String, String>?, task)
      else -> return ConfigRealtimeHttpClient.onRealtimeTasksCompleted(target as ConfigRealtimeHttpClient?, argument as Task<*>?, task)
    }
  }
