/*
 * Bundles several callback and strategy interfaces into one class, where the integer kind given at
 * construction selects the branch each method runs. Most of the work is in onCompleted: when a
 * feature check reports enabled, it switches on one SDK subsystem per kind. Most of those branches
 * are skipped when CrashShield has disabled that subsystem, and hand any throwable to CrashShield
 * rather than letting it escape. The class also ranks codecs by name and looks up extractor
 * constructors by reflection. A companion method decodes image bytes into a bitmap rotated to
 * match their EXIF orientation.
 */
package app.dispatch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import androidx.media3.exoplayer.image.ImageDecoderException

import bridge.ResponseCallback
import codec.CodecInfo
import codec.CodecLookup
import codec.CodecScorer
import errors.ErrorFormatter
import events.EventDeactivation
import exif.ExifReader
import extractor.ContainerExtractor
import extractor.ExtractorFactory
import extractor.ExtractorLoader
import features.ConfigFetcher
import features.FeatureCallback
import features.FeatureChecker
import features.LoggerHolder
import features.SdkFeature
import features.ThreadUtils
import function.Mapper
import helpers.Checks
import mediasource.LoadEvent
import mediasource.MediaLoad
import mediasource.SourceHolder
import mediautil.DeviceInfo
import mediautil.ListenerEvent
import mediautil.ValueConsumer
import monitor.Monitor
import output.OutputHook
import playback.PlaybackAction
import purchases.PurchaseTracker
import render.RenderHook
import reports.ReportTask
import restrictive.ParameterFilter
import safety.CrashShield
import sdk.ApiRequest
import sdk.LogBehavior
import sdk.ReportingGate
import sdk.RequestMethod
import sdk.SdkSettings
import sdklog.SdkLogger
import settings.AppSettings
import suggestions.SuggestionManager
import tasks.TaggedRunnable
import tracking.TrackingCallback
import tracking.TrackingManager

import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

import org.json.JSONException

/**
 * Shared handler implementation; [kind] selects which behaviour each callback method runs.
 */
class TaggedHandler :
    ListenerEvent<BaseViewActivity>,
    PlaybackAction,
    CodecScorer<CodecInfo>,
    ValueConsumer,
    ExtractorLoader,
    RenderHook,
    OutputHook,
    Mapper, FeatureCallback {
    /**
     * Fixed at construction; every switch on it has an else branch, so any value not listed falls
     * through to that branch.
     */
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The owner, loadEvent and mediaLoad arguments are dropped; only kind is kept.
     */
    constructor(owner: BaseActivity?, loadEvent: LoadEvent?, mediaLoad: MediaLoad?, kind: Int) : this(kind)

    override fun run() {
    }

    /**
     * Each branch acts only when enabled is true. Any kind outside 19 to 28, including zero or
     * negative values, reaches the ParameterFilter branch.
     */
    override fun onCompleted(enabled: Boolean) {
        when (this.kind) {
            // This branch needs both the callback flag and ReportingGate. Each of the three report
            // tasks is checked against its own feature, so each can be switched on independently.
            19 -> if (enabled && ReportingGate.isEnabled()) {
                FeatureChecker.check(ReportTask(6), SdkFeature.CrashReport)
                FeatureChecker.check(ReportTask(7), SdkFeature.ErrorReport)
                FeatureChecker.check(ReportTask(8), SdkFeature.AnrReport)
            }

            20 -> if (enabled) {
                if (!CrashShield.isDisabled(TrackingManager::class.java)) {
                    try {
                        // The callback is added to ConfigFetcher.callbacks before load() starts,
                        // so it is already registered once loading begins.
                        ConfigFetcher.callbacks.add(TrackingCallback())
                        ConfigFetcher.load()
                    } catch (throwable: Throwable) {
                        CrashShield.handle(TrackingManager::class.java, throwable)
                    }
                }
            }

            21 -> if (enabled) {
                // Kinds 21 to 23 each set one SdkSettings flag and never clear it, so a false
                // result leaves any earlier value in place.
                SdkSettings.firstOptionEnabled = true
            }

            22 -> if (enabled) {
                SdkSettings.secondOptionEnabled = true
            }

            23 -> if (enabled) {
                SdkSettings.thirdOptionEnabled = true
            }

            24 -> {
                if (enabled && !CrashShield.isDisabled(Monitor::class.java)) {
                    try {
                        // Because the Exception catch comes first, only throwables that are not
                        // Exceptions reach CrashShield here.
                        SdkSettings.executor().execute(TaggedRunnable(9))
                    } catch (exception: Exception) {
                    } catch (throwable: Throwable) {
                        CrashShield.handle(Monitor::class.java, throwable)
                    }
                }
            }

            25 -> if (enabled) {
                // Builds a GET request for the app id followed by /cloudbridge_settings, with
                // ResponseCallback(0) as its callback. The request is logged under APP_EVENTS and
                // then executed. A JSONException logs its stack trace under the same tag, and
                // nothing else is done.
                val behavior = LogBehavior.APP_EVENTS
                try {
                    val request =
                        ApiRequest(
                            null,
                            SdkSettings.appId() + "/cloudbridge_settings",
                            null,
                            RequestMethod.GET,
                            ResponseCallback(0)
                        )
                    LoggerHolder.logger
                    SdkLogger.log(
                        behavior,
                        "x6.d",
                        " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                        *arrayOf<Any>(request)
                    )
                    request.execute()
                } catch (e: JSONException) {
                    LoggerHolder.logger
                    SdkLogger.log(
                        behavior,
                        "x6.d",
                        " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                        *arrayOf<Any>(ErrorFormatter.stackTraceOf(e))
                    )
                }
            }

            26 -> if (enabled) {
                if (!CrashShield.isDisabled(PurchaseTracker::class.java)) {
                    try {
                        // The tracker's enabled flag is set before start(), so start() runs with
                        // it already marked enabled.
                        PurchaseTracker.enabled = true
                        PurchaseTracker.INSTANCE.start()
                    } catch (throwable: Throwable) {
                        CrashShield.handle(PurchaseTracker::class.java, throwable)
                    }
                }
            }

            27 -> if (enabled) {
                if (!CrashShield.isDisabled(SuggestionManager::class.java)) {
                    try {
                        // Only the handoff of TaggedRunnable(15) to the background runner sits
                        // inside the guarded block.
                        ThreadUtils.runInBackground(TaggedRunnable(15))
                    } catch (throwable: Throwable) {
                        CrashShield.handle(SuggestionManager::class.java, throwable)
                    }
                }
            }

            28 -> if (enabled) {
                if (!CrashShield.isDisabled(EventDeactivation::class.java)) {
                    try {
                        // This branch follows the same order as kind 26: set the flag first, then
                        // activate the instance.
                        EventDeactivation.enabled = true
                        EventDeactivation.INSTANCE.enable()
                    } catch (throwable: Throwable) {
                        CrashShield.handle(EventDeactivation::class.java, throwable)
                    }
                }
            }

            else -> if (enabled) {
                if (!CrashShield.isDisabled(ParameterFilter::class.java)) {
                    try {
                        // ParameterFilter's flag is set through set(true), again before
                        // initialize() runs.
                        ParameterFilter.enabled.set(true)
                        ParameterFilter.initialize()
                    } catch (throwable: Throwable) {
                        CrashShield.handle(ParameterFilter::class.java, throwable)
                    }
                }
            }
        }
    }

    /**
     * Ranks a codec by its name. For kind 2, names starting with OMX.google or c2.android score 1.
     * On SDK versions below 26, the name OMX.MTK.AUDIO.DECODER.RAW scores -1, and all other names
     * score 0. For example, c2.android.aac.decoder gives 1, and OMX.MTK.AUDIO.DECODER.RAW gives -1
     * on SDK 25 but 0 on SDK 26.
     */
    override fun score(codecInfo: CodecInfo): Int {
        return when (this.kind) {
            2 -> {
                CodecLookup.pattern
                if (!codecInfo.name.startsWith("OMX.google") && !codecInfo.name.startsWith("c2.android")) {
                    if (DeviceInfo.sdkVersion < 26 && "OMX.MTK.AUDIO.DECODER.RAW" == codecInfo.name) -1 else 0
                } else 1
            }

            else -> {
                CodecLookup.pattern
                // Other kinds favour only OMX.google names, so a c2.android name scores 0 here.
                if (codecInfo.name.startsWith("OMX.google")) 1 else 0
            }
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun loadConstructor(): Constructor<out ContainerExtractor>? {
        return when (this.kind) {
            7 -> {
                ExtractorFactory.extractorOrder
                // Calls the static isAvailable() with a null receiver. The FlacExtractor(int)
                // constructor is returned only when that call yields Boolean.TRUE; both false and
                // null lead to null.
                if (java.lang.Boolean.TRUE == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                    .getMethod("isAvailable").invoke(null as Any?)
                ) {
                    Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(
                        ContainerExtractor::class.java
                    ).getConstructor(Int::class.javaPrimitiveType)
                } else null
            }

            else -> {
                ExtractorFactory.extractorOrder
                // Other kinds return the no-argument MidiExtractor constructor with no
                // availability check. asSubclass throws ClassCastException if the loaded class is
                // not a ContainerExtractor.
                Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(
                    ContainerExtractor::class.java
                ).getConstructor()
            }
        }
    }

    /**
     * The argument is cast to a nullable List, so a non-list argument throws ClassCastException. A
     * null argument returns null, and an empty list returns an empty list.
     */
    override fun apply(o: Any?): Any? {
        val list = o as List<*>?
        val x = AppSettings.initialValue
        // Any element fails; only a null or empty list maps successfully.
        return list?.map {
            Checks.verify(it)
            throw NullPointerException()
        }
    }

    /**
     * No kind has any effect here, and the listener is ignored.
     */
    override fun invoke(listener: BaseViewActivity) {
        when (this.kind) {
            0 -> {
            }

            1 -> {
            }

            else -> {
            }
        }
    }

    /**
     * Casts the value to SourceHolder and runs its handle on the calling thread; a value of any
     * other type throws ClassCastException.
     */
    override fun accept(value: Any) {
        (value as SourceHolder).handle.run()
    }

    companion object {
        /**
         * Being static lets Java callers call this as TaggedHandler.decodeOrientedBitmap without
         * going through the companion.
         */
        @JvmStatic
        @Throws(ImageDecoderException::class)
        fun decodeOrientedBitmap(data: ByteArray, length: Int): Bitmap {
            // Decodes only the first length bytes. A null result from BitmapFactory becomes an
            // ImageDecoderException that reports both the array size and the input length.
            val bitmap = BitmapFactory.decodeByteArray(data, 0, length)
                ?: throw ImageDecoderException(
                    "Could not decode image data with BitmapFactory. "
                            + "(data.length = "
                            + data.size
                            + ", input length = "
                            + length
                            + ")"
                )
            val exifReader: ExifReader
            try {
                // A second stream over the same byte range feeds the EXIF reader. use closes it
                // even if construction fails, and any IOException is rewrapped so callers see a
                // single exception type.
                exifReader = ByteArrayInputStream(data, 0, length).use { inputStream ->
                    ExifReader(inputStream)
                }
            } catch (e: IOException) {
                throw ImageDecoderException(e)
            }
            var rotationDegrees: Int
            // Maps EXIF orientation codes to rotation degrees: 3 and 4 give 180, 6 and 7 give 90,
            // 5 and 8 give 270, and any other value gives 0. The mirrored codes 2, 4, 5 and 7 get
            // only their rotation; no flip is applied.
            rotationDegrees =
                when (exifReader.getIntAttribute(1, "Orientation")) {
                    8, 5 -> 270
                    3, 4 -> 180
                    6, 7 -> 90
                    else -> 0
                }
            // An image that needs no rotation is returned as decoded, with no copy. Otherwise
            // createBitmap builds a new, unfiltered bitmap, whose width and height swap for 90 and
            // 270 degrees.
            if (rotationDegrees != 0) {
                val rotationMatrix = Matrix()
                rotationMatrix.postRotate(rotationDegrees.toFloat())
                return Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, rotationMatrix, false
                )
            }
            return bitmap
        }
    }
}
