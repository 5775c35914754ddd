/*
 * Collects static helpers that read fields from a length-prefixed parcel format, convert and
 * format UTC dates, parse JWK members from JSON maps, bridge Play services tasks and reusable
 * continuations into coroutines, start a remote map renderer, and build gift card JSON. The parcel
 * readers follow one protocol: each takes a field header and gets the field size through readSize.
 * The nullable readers return null for a size of zero, and the others require an exact size. After
 * a read, the parcel position is moved to the field's end so the next header is read from the
 * right place. readObjectHeader returns the end offset that checkNoOverread later compares
 * against, so callers read the object header first, then the fields, and check the end last.
 * initRenderer changes the shared rendererInitialized and rendererType and stores the delegates it
 * obtains into ApiBridge and JsonMapUtil.
 */
package app.util.parcel

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.util.Base64
import android.util.Log
import androidx.core.app.a0_2
import asn1.ObjectIdentifier
import cache.CachedDelegate
import cache.CachedLoader
import channel.AddSpecialContinuation
import channelops.ChannelCancellation
import checks.NullChecks
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.internal.maps.zzh
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.nimbusds.jose.JOSEException
import core.UtilityContract
import coroutine.ActiveState
import coroutine.CompletedState
import coroutine.ResumableContinuation
import digests.DigestIdentifiers
import dispatch.DispatchSymbols
import dispatch.ExceptionHandlerRegistry
import dispatch.ReusableDispatchedContinuation
import encoding.ValueDecoder
import encoding.ValueEncoder
import eu.garlatra.customer.data.entities.PromotionBannerEntity
import eu.garlatra.customer.data.entities.StoreAditionalInfoBody
import eu.garlatra.customer.data.entities.StoresBodyEntity
import eu.garlatra.customer.domain.models.NewStore
import eu.garlatra.customer.domain.models.ProductsQuantity
import eu.garlatra.customer.domain.models.PromotionBanner
import eu.garlatra.customer.domain.models.StoreAditionalInfo
import eu.garlatra.customer.domain.models.StoresBody
import executors.DirectExecutor
import flow.AvailableClientsContinuation
import flow.PaymentFooterClickListener
import gmsutil.ApiBridge
import io.sentry.vendor.gson.internal.bind.util.ISO8601Utils
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.interfaces.ECPublicKey
import java.text.ParseException
import java.text.ParsePosition
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.crypto.KeyAgreement
import javax.crypto.spec.SecretKeySpec
import jsonformat.JsonValueDecoder
import jsonformat.JsonValueEncoder
import jsonutil.JsonMapUtil
import jwa.AlgorithmId
import jwk.KeyKind
import jwk.KeyOperationType
import jwk.KeyUsage
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import kotlinx.coroutines.suspendCancellableCoroutine
import mapsinternal.CameraUpdateFactoryDelegate
import mapsinternal.CreatorProxy
import mapsloader.RemoteCreatorLoader
import org.json.JSONException
import org.json.JSONObject
import rendering.RendererNames
import wrapping.BinderObjectWrapper

/**
 * Static helpers for parcels, dates, JWK parsing, coroutines and store mappings.
 */
abstract class CommonUtils : UtilityContract {
    companion object {
        /**
         * Ensures that [initRenderer] is only successfully called once.
         */
        @JvmField
        var rendererInitialized = false

        /**
         * The renderer type in use; set to 2 when the remote side reports it.
         */
        @JvmField
        var rendererType: Int = 1

        @JvmField
        @Volatile
        var cachedDelegate: CachedDelegate? = null

        @JvmField
        @Volatile
        var cachedLoader: CachedLoader? = null

        @JvmField
        val fieldSizeA: Int = 5

        @JvmField
        val fieldSizeB: Int = 18

        @JvmField
        val fieldSizeC: Int = 26

        /**
         * Get [Date] from milliseconds since UTC epoch in the UTC time zone.
         *
         * @param millis `Long` milliseconds since UTC epoch
         * @return equivalent `Date` value
         */
        @JvmStatic
        fun dateFromMillis(millis: Long): Date {
            // A Date holds only an instant, so the UTC calendar does not change the result: millis
            // 0 gives the epoch instant in any zone.
            val calendar = Calendar.getInstance(ISO8601Utils.TIMEZONE_UTC)
            calendar.timeInMillis = millis
            return calendar.time
        }

        @JvmStatic
        fun dateFromIsoString(timestamp: String): Date {
            try {
                // ParsePosition(0) makes parsing start at the first character. A ParseException is
                // rethrown as IllegalArgumentException with the input text in the message.
                return ISO8601Utils.parse(timestamp, ParsePosition(0))
            } catch (e: ParseException) {
                throw IllegalArgumentException("timestamp is not ISO format $timestamp")
            }
        }

        /**
         * Parses seconds with a fractional part and keeps millisecond precision.
         */
        @JvmStatic
        fun dateFromMillisString(timestamp: String): Date {
            try {
                // The value is read as seconds and truncated toward zero to three decimals before
                // being shifted to milliseconds. For example, "1700000000.123456" becomes
                // 1700000000.123 and then 1700000000123 ms, and "-1.5555" becomes -1555 ms. Text
                // that BigDecimal cannot parse surfaces as IllegalArgumentException.
                return dateFromMillis(BigDecimal(timestamp).setScale(3, RoundingMode.DOWN).movePointRight(3).toLong())
            } catch (e: NumberFormatException) {
                throw IllegalArgumentException("timestamp is not millis format $timestamp")
            }
        }

        @JvmStatic
        fun digestIdentifier(digestName: String): ObjectIdentifier {
            // The comparisons are exact and case-sensitive, so only these four spellings are
            // accepted and "sha-256" throws.
            if (digestName == "SHA-256") {
                return DigestIdentifiers.sha256
            }
            if (digestName == "SHA-512") {
                return DigestIdentifiers.sha512
            }
            if (digestName == "SHAKE128") {
                return DigestIdentifiers.shake128
            }
            if (digestName != "SHAKE256") {
                throw IllegalArgumentException("unrecognized digest: $digestName")
            }
            return DigestIdentifiers.shake256
        }

        /**
         * Reuses the cancellable continuation cached on a dispatched continuation when possible,
         * otherwise creates a new one.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> getOrCreateCancellableContinuation(continuation: Continuation<T>): ResumableContinuation<T> {
            // A continuation that is not a ReusableDispatchedContinuation has no cache slot, so a
            // fresh continuation is built with mode 1.
            if (continuation !is ReusableDispatchedContinuation<*>) {
                return ResumableContinuation(1, continuation)
            }
            val updater = ReusableDispatchedContinuation.reusableContinuationUpdater
            val claimed = DispatchSymbols.reusableClaimed
            var reusable: ResumableContinuation<T>? = null
            // Claim the cached continuation, marking the slot as claimed
            claim@ while (true) {
                // The slot can hold one of four kinds of value. Null is replaced by the claimed
                // marker and leads to a fresh continuation below. A cached continuation is taken
                // with a compare-and-set. The claimed marker or a Throwable makes the loop re-read
                // the slot until it changes. Any other value throws.
                val state = updater.get(continuation)
                if (state == null) {
                    updater.set(continuation, claimed)
                    break
                }
                if (state is ResumableContinuation<*>) {
                    // The compare-and-set is retried only while the slot still holds the same
                    // continuation. If another thread replaced it, the outer loop inspects the new
                    // value instead of taking a stale one.
                    do {
                        if (updater.compareAndSet(continuation, state, claimed)) {
                            reusable = state as ResumableContinuation<T>
                            break@claim
                        }
                    } while (updater.get(continuation) === state)
                    continue
                }
                if (state !== claimed && state !is Throwable) {
                    throw IllegalStateException("Inconsistent state $state")
                }
            }
            if (reusable != null) {
                val state = ResumableContinuation.stateUpdater.get(reusable)
                var result: ResumableContinuation<T>? = null
                // A reused continuation whose state is a CompletedState with a non-null
                // idempotentResume is not reset. Its child is detached and result stays null, so
                // control falls through to a fresh continuation at the end.
                if (state is CompletedState && state.idempotentResume != null) {
                    reusable.detachChild()
                } else {
                    // Reset the decision and state so the continuation can be used again
                    ResumableContinuation.decisionUpdater.set(reusable, 536870911)
                    ResumableContinuation.stateUpdater.set(reusable, ActiveState.instance)
                    result = reusable
                }
                if (result != null) {
                    return result
                }
            }
            // This is reached when the slot was empty or when the cached continuation could not be
            // reset.
            return ResumableContinuation(2, continuation)
        }

        @JvmStatic
        fun formatIso8601(date: Date): String {
            // The zone is fixed, so the output is always rendered in that zone no matter what the
            // default zone of the device is.
            val timeZone = ISO8601Utils.TIMEZONE_UTC
            val calendar: Calendar = GregorianCalendar(timeZone, Locale.US)
            calendar.time = date
            // "yyyy-MM-ddThh:mm:ss.sss" plus either "Z" or "+hh:mm"
            val builder = StringBuilder(23 + if (timeZone.rawOffset == 0) 1 else 6)
            ISO8601Utils.padInt(builder, calendar.get(Calendar.YEAR), 4)
            builder.append('-')
            // Calendar.MONTH counts from zero, so one is added to print January as 01.
            ISO8601Utils.padInt(builder, calendar.get(Calendar.MONTH) + 1, 2)
            builder.append('-')
            ISO8601Utils.padInt(builder, calendar.get(Calendar.DAY_OF_MONTH), 2)
            builder.append('T')
            ISO8601Utils.padInt(builder, calendar.get(Calendar.HOUR_OF_DAY), 2)
            builder.append(':')
            ISO8601Utils.padInt(builder, calendar.get(Calendar.MINUTE), 2)
            builder.append(':')
            ISO8601Utils.padInt(builder, calendar.get(Calendar.SECOND), 2)
            builder.append('.')
            ISO8601Utils.padInt(builder, calendar.get(Calendar.MILLISECOND), 3)
            // The offset is in milliseconds. For example, +5:30 gives 19800000 ms, which becomes
            // 330 minutes, then 5 hours and 30 minutes, and prints as "+05:30". A zero offset
            // prints "Z" instead.
            val offset = timeZone.getOffset(calendar.timeInMillis)
            if (offset != 0) {
                // Integer division drops leftover seconds of the offset. For -3:30 the minutes are
                // -210, and hours and minutesOfHour become 3 and 30 after abs.
                val minutes = offset / 60000
                val hours = abs(minutes / 60)
                val minutesOfHour = abs(minutes % 60)
                // Hours and minutes are absolute values, so the sign must come from the original
                // offset.
                builder.append(if (offset >= 0) '+' else '-')
                ISO8601Utils.padInt(builder, hours, 2)
                builder.append(':')
                ISO8601Utils.padInt(builder, minutesOfHour, 2)
            } else {
                builder.append('Z')
            }
            return builder.toString()
        }

        /**
         * Passes the exception to every registered handler, then to the current thread's
         * uncaught exception handler.
         */
        @JvmStatic
        fun handleUncaughtCoroutineException(context: CoroutineContext, exception: Throwable) {
            // Handlers are tried in registry order. A handler that throws
            // ExceptionSuccessfullyProcessed ends the whole method, including the final report
            // below.
            for (handler in ExceptionHandlerRegistry.handlers) {
                try {
                    handler.handleException(context, exception)
                } catch (processed: ExceptionSuccessfullyProcessed) {
                    return
                } catch (t: Throwable) {
                    // When a handler rethrows the same exception, it is reported unchanged. Any
                    // other failure is wrapped with the original attached as suppressed, so both
                    // are reported. The loop then continues with the next handler.
                    val reported = if (exception === t) {
                        exception
                    } else {
                        RuntimeException("Exception while trying to handle coroutine exception", t).apply {
                            addSuppressed(exception)
                        }
                    }
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
                }
            }
            try {
                // Attaching the context as a suppressed diagnostic is best-effort. Any throwable
                // from it is swallowed so the final report still happens.
                exception.addSuppressed(DiagnosticCoroutineContextException(context))
            } catch (ignored: Throwable) {
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
        }

        @JvmStatic
        @Synchronized
        fun initRenderer(activity: Activity): Int {
            // A null activity fails here, before any remote call is made.
            NullChecks.checkNotNull(activity, "Context is null")
            Log.d(
                "b",
                "preferredRenderer: " + null
            )
            // The method reports 0 for success or a Play services error code. Once initialization
            // has succeeded, later calls return 0 at once under the same lock.
            if (rendererInitialized) return 0 // Already initialized successfully
            val rendererFactory: CreatorProxy
            try {
                // When the remote creator cannot be loaded, its error code is returned and
                // rendererInitialized stays false, so a later call retries the whole sequence.
                rendererFactory = RemoteCreatorLoader.load(activity)
            } catch (e: GooglePlayServicesNotAvailableException) {
                return e.errorCode
            }
            try {
                // A RemoteException from either call in this block becomes a
                // RuntimeRemoteException and leaves rendererInitialized false.
                val provider: CameraUpdateFactoryDelegate = rendererFactory.newCameraUpdateFactoryDelegate()
                NullChecks.checkNotNull(provider)

                // Manually set the provider as the cached proxy
                ApiBridge.cameraUpdateFactoryDelegate = provider

                val parcel: Parcel =
                    rendererFactory.zzJ(5, rendererFactory.zza())
                // The binder must be read before the reply parcel is recycled, because recycling
                // returns the parcel to the pool and its contents cannot be used afterwards.
                val delegate: zzi = zzh.zzb(parcel.readStrongBinder())
                parcel.recycle()

                // The delegate is stored only when none is cached yet, so an existing delegate is
                // kept rather than replaced.
                if (JsonMapUtil.bitmapDescriptorDelegate == null) {
                    NullChecks.checkNotNull(
                        delegate,
                        "delegate must not be null"
                    )
                    JsonMapUtil.bitmapDescriptorDelegate = delegate
                }
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            // The flag is set before the renderer query, so a failure in the following block is
            // only logged and later calls still return 0.
            rendererInitialized = true

            try {
                val stream: Parcel =
                    rendererFactory.zzJ(
                        9,
                        rendererFactory.zza()
                    )
                // Only a reply of 2 changes rendererType. Any other value leaves it at its current
                // value, which starts at 1.
                val renderer: Int = stream.readInt()
                stream.recycle()

                if (renderer == 2) {
                    rendererType = 2
                }

                // Report the initialization with the wrapped activity
                val wrappedActivity = BinderObjectWrapper(activity)
                // The request carries the wrapped activity followed by an int 0. zzc sends it
                // without reading a reply here.
                val stream2: Parcel = rendererFactory.zza()
                zzc.zze(stream2, wrappedActivity)
                stream2.writeInt(0)
                rendererFactory.zzc(10, stream2)
            } catch (e: RemoteException) {
                // Continue with the default renderer.
                Log.e("b", "Failed to retrieve renderer type or log initialization.", e)
            }

            // RendererNames maps the final rendererType to a name for the log.
            Log.d(
                "b",
                "loadedRenderer: " + RendererNames.nameOf(rendererType)
            )

            return 0
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun parseAlgorithm(o: Map<String?, *>): AlgorithmId? {
            // A missing "alg" member yields null. A present string is wrapped as it stands.
            return JsonMapUtil.getString("alg", o)?.let { AlgorithmId(it) }
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun parseKeyOps(o: Map<String?, *>): LinkedHashSet<KeyOperationType>? {
            val hashSet: LinkedHashSet<KeyOperationType>?
            val parsedList = JsonMapUtil.getStringList("key_ops", o)
            if (parsedList != null) {
                // LinkedHashSet keeps the order in which operations first appear and collapses
                // duplicates, so ["a", "a"] gives one entry.
                hashSet = LinkedHashSet()
                for (str in parsedList) {
                    // Null list entries are skipped. Each string is matched by a linear scan over
                    // the enum's identifiers.
                    if (str == null) continue
                    var k: KeyOperationType? = null
                    for (e: KeyOperationType in KeyOperationType.values()) {
                        if ((str == e.identifier)) {
                            k = e
                            break
                        }
                    }
                    // The first unrecognized operation aborts the whole parse with offset 0, and
                    // the operations collected before it are discarded.
                    if (k == null) {
                        throw ParseException(
                            "Invalid JWK operation: $str",
                            0
                        )
                    }
                    hashSet.add(k)
                }
            } else {
                hashSet = null
            }
            return hashSet
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun parseKeyType(o: Map<String?, *>): KeyKind {
            try {
                return KeyKind.parse(JsonMapUtil.getString("kty", o))
            } catch (e: IllegalArgumentException) {
                // An IllegalArgumentException from KeyKind.parse is converted so callers handle a
                // single ParseException type.
                throw ParseException(e.message, 0)
            }
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun parsePublicKeyUse(o: Map<String?, *>): KeyUsage? {
            // A missing "use" member yields null.
            val str: String = JsonMapUtil.getString("use", o) ?: return null
            return if ((str == KeyUsage.signature.identifier)) {
                KeyUsage.signature
            } else if ((str == KeyUsage.encryption.identifier)) {
                KeyUsage.encryption
            } else {
                // The trim drops every character up to and including the space, so "   " or "\t"
                // throws. Any other unrecognized value becomes a new KeyUsage with the untrimmed
                // string.
                if (
                    str.trim { it <= ' ' }.isEmpty()
                ) {
                    throw ParseException("JWK use value must not be empty or blank", 0)
                }
                KeyUsage(
                    str
                )
            }
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun parseCertificateChain(o: Map<String?, *>): LinkedList<*>? {
            val list = JsonMapUtil.getGeneric(
                o, "x5c",
                List::class.java
            )
            // An empty chain is turned into null, so callers see null both for a missing "x5c"
            // member and for an empty one.
            return a0_2.X(list)?.takeIf { !it.isEmpty() }
        }

        @JvmStatic
        fun readBoolean(header: Int, parcel: Parcel): Boolean {
            // The size must be exactly 4; a size of 0 fails here, unlike in readBooleanObject. Any
            // non-zero int reads as true, so 2 gives true.
            readAndCheckFieldSize(parcel, header, 4)
            return parcel.readInt() != 0
        }

        @JvmStatic
        fun readBooleanObject(header: Int, parcel: Parcel): Boolean? {
            // A size of 0 marks an absent value and gives null. Any other size must be exactly 4.
            val size = readSize(header, parcel)
            if (size == 0) {
                return null
            }
            checkFieldSize(parcel, size, 4)
            return parcel.readInt() != 0
        }

        @JvmStatic
        fun readByte(header: Int, parcel: Parcel): Byte {
            readAndCheckFieldSize(parcel, header, 4)
            // Only the low 8 bits are kept, so 300 becomes 44 and 255 becomes -1.
            return parcel.readInt().toByte()
        }

        @JvmStatic
        fun readDouble(header: Int, parcel: Parcel): Double {
            readAndCheckFieldSize(parcel, header, 8)
            return parcel.readDouble()
        }

        @JvmStatic
        fun readDoubleObject(header: Int, parcel: Parcel): Double? {
            // A size of 0 gives null. Otherwise the size must be exactly 8, matching readDouble.
            val size = readSize(header, parcel)
            if (size == 0) {
                return null
            }
            checkFieldSize(parcel, size, 8)
            return parcel.readDouble()
        }

        @JvmStatic
        fun readFloat(header: Int, parcel: Parcel): Float {
            readAndCheckFieldSize(parcel, header, 4)
            return parcel.readFloat()
        }

        @JvmStatic
        fun readFloatObject(header: Int, parcel: Parcel): Float? {
            // A size of 0 gives null. Otherwise the size must be exactly 4.
            val size = readSize(header, parcel)
            if (size == 0) {
                return null
            }
            checkFieldSize(parcel, size, 4)
            return parcel.readFloat()
        }

        @JvmStatic
        fun readIBinder(header: Int, parcel: Parcel): IBinder? {
            val size = readSize(header, parcel)
            // The position is taken after readSize, which may have consumed a separate size int,
            // so position + size is the exact end of the field body.
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val binder = parcel.readStrongBinder()
            // Jumping to the end of the field keeps the next read aligned even if readStrongBinder
            // consumed fewer bytes than the field holds.
            parcel.setDataPosition(position + size)
            return binder
        }

        @JvmStatic
        fun readInt(header: Int, parcel: Parcel): Int {
            readAndCheckFieldSize(parcel, header, 4)
            return parcel.readInt()
        }

        @JvmStatic
        fun readIntegerObject(header: Int, parcel: Parcel): Int? {
            // A size of 0 gives null. Otherwise the size must be exactly 4.
            val size = readSize(header, parcel)
            if (size == 0) {
                return null
            }
            checkFieldSize(parcel, size, 4)
            return parcel.readInt()
        }

        @JvmStatic
        fun readLong(header: Int, parcel: Parcel): Long {
            readAndCheckFieldSize(parcel, header, 8)
            return parcel.readLong()
        }

        @JvmStatic
        fun readLongObject(header: Int, parcel: Parcel): Long? {
            // A size of 0 gives null. Otherwise the size must be exactly 8.
            val size = readSize(header, parcel)
            if (size == 0) {
                return null
            }
            checkFieldSize(parcel, size, 8)
            return parcel.readLong()
        }

        /**
         * Returns the field size encoded in a field header.
         *
         * @param size   The field header.
         * @param parcel The parcel to read the size from when it is not part of the header.
         *
         * @return The field size.
         */
        @JvmStatic
        fun readSize(size: Int, parcel: Parcel): Int {
            var fieldSize = size
            // The size sits in the upper 16 bits unless they are all ones. For example, header
            // 0x00080002 gives size 8, while 0xFFFF0002 means the next int in the parcel is the
            // size.
            if (fieldSize and -0x10000 != -0x10000) {
                // Kotlin's shr is arithmetic, so toChar keeps only the 16 size bits. For example,
                // 0x80000002 shifts to 0xFFFF8000 and yields 32768, not a negative number.
                fieldSize = (fieldSize shr 16).toChar().code
                return fieldSize
            } else {
                // The size follows the header as a separate int.
                return parcel.readInt()
            }
        }

        @JvmStatic
        fun Bitmap.encodeBitmapToBase64(): String? {
            // Empty or recycled bitmaps cannot be compressed, so null is returned instead of an
            // empty string.
            if (this.width <= 0 || this.height <= 0 || this.isRecycled) {
                return null
            }

            // The stream starts at the bitmap's allocation size, which is enough for most
            // compressed outputs without regrowing.
            val byteArrayOutputStream = ByteArrayOutputStream(this.allocationByteCount)
            return byteArrayOutputStream.use {
                // From API 30 the lossless WEBP format is used. On older versions WEBP is used
                // with quality 50.
                compress(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSLESS else Bitmap.CompressFormat.WEBP,
                    50,
                    it
                )
                // NO_WRAP leaves out line breaks, so the result is a single line.
                Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP)
            }
        }

        /**
         * Checks if the value is null and if so throws an IllegalArgumentException.
         *
         * @param object       The value to check.
         * @param errorMessage A customized error message to display.
         */
        @JvmStatic
        fun requireNonNull(`object`: Any?, errorMessage: String) {
            // Only null is rejected. An empty string or zero passes.
            if (`object` == null) throw IllegalArgumentException(errorMessage)
        }

        @JvmStatic
        fun ValueEncoder.requireJsonEncoder() {
            // The safe cast makes any non-JSON encoder fail here, and the message names its actual
            // class.
            if ((this as? JsonValueEncoder) == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${this::class}"
                )
            }
        }

        @JvmStatic
        fun setTaskResult(task: Status, res: Any?, tcs: TaskCompletionSource<Any?>) {
            // When h() returns true the result is passed through. Otherwise an exception derived
            // from the status completes the task, and a second completion attempt on the same
            // source throws.
            if (task.h()) {
                tcs.setResult(res)
            } else {
                tcs.setException(ApiBridge.exceptionFromStatus(task))
            }
        }

        @JvmStatic
        fun ValueDecoder.asJsonDecoder(): JsonValueDecoder {
            // The safe cast returns the same decoder typed as JsonValueDecoder. Any other decoder
            // throws with its class in the message.
            return this as? JsonValueDecoder
                ?: throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${this::class}"
                )
        }

        /**
         * Skip the field in a parcel.
         *
         * @param parcel Parcel to skip the field in.
         * @param fieldId The field header.
         */
        @JvmStatic
        fun skipField(fieldId: Int, parcel: Parcel) {
            // For example, header 0x00100005 has size 16, so the position advances by 16. With a
            // separate size int, readSize consumes that int first, so the skip starts after it.
            val fieldSize = readSize(fieldId, parcel)
            parcel.setDataPosition(parcel.dataPosition() + fieldSize)
        }

        @JvmStatic
        suspend fun <T> Task<T>.await(): T {
            // fast path
            if (isComplete) {
                // The order of checks matters: a failed task throws its exception, a cancelled one
                // throws CancellationException, and only a successful one returns result.
                val e: Exception? = exception
                if (e != null) throw e

                if (isCanceled) throw CancellationException("Task $this was cancelled normally.")

                return result
            }

            return suspendCancellableCoroutine { cont ->
                addOnCompleteListener(DirectExecutor) {
                    val e = it.exception
                    if (e != null) {
                        cont.resumeWithException(e)
                    } else {
                        // A cancelled task cancels the waiting coroutine, which then sees a
                        // CancellationException.
                        if (it.isCanceled) cont.cancel()
                        else cont.resume(it.result)
                    }
                }
            }
        }

        /**
         * Swaps the bits selected by [mask] with the bits [shift] positions above them.
         */
        @JvmStatic
        fun bitPermuteStep(shift: Int, x: Long, mask: Long): Long {
            // t holds the bits where the two positions differ, so XOR with both positions swaps
            // them. For example, with shift 1, mask 0b01 and x 0b10, t is 1 and the result is
            // 0b01.
            val t = mask and ((x ushr shift) xor x)
            return t xor (t shl shift) xor x
        }

        /**
         * Checks if a value is true.
         *
         * @param value        The value to check.
         */
        @JvmStatic
        fun checkArgument(value: Boolean) {
            // The thrown exception has no message, so callers that need one must check the
            // condition themselves.
            if (!value) throw IllegalArgumentException()
        }

        @JvmStatic
        fun createBigDecimal(header: Int, parcel: Parcel): BigDecimal? {
            // A size of 0 gives null without reading the unscaled bytes or the scale.
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val bytes = parcel.createByteArray()
            val scale = parcel.readInt()
            parcel.setDataPosition(position + size)
            // The bytes are a big-endian two's-complement unscaled value. For example, bytes 0x04
            // 0xD2 with scale 2 give 1234 × 10^-2 = 12.34.
            return BigDecimal(BigInteger(bytes!!), scale)
        }

        @JvmStatic
        fun trySetTaskResult(task: Status, res: Any?, tcs: TaskCompletionSource<Any?>): Boolean {
            // The result is false when the source was already completed, in which case the new
            // outcome is dropped rather than thrown.
            return if (task.h()) {
                tcs.trySetResult(res)
            } else {
                tcs.trySetException(ApiBridge.exceptionFromStatus(task))
            }
        }

        @JvmStatic
        fun createBundle(header: Int, parcel: Parcel): Bundle? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // The bundle's own length prefix is read by readBundle, but the outer field size still
            // decides where reading resumes.
            val bundle = parcel.readBundle()
            parcel.setDataPosition(position + size)
            return bundle
        }

        /**
         * Reads an object header and returns the position where the object ends.
         */
        @JvmStatic
        fun readObjectHeader(parcel: Parcel): Int {
            // readSize may consume a second int, so start is taken only after it, at the first
            // byte of the object's fields.
            val head: Int = parcel.readInt()
            val size = readSize(head, parcel)
            val start: Int = parcel.dataPosition()
            // Only the low 16 bits of the header are compared against the object-header marker,
            // because the upper bits carry the size.
            if (
                head.toChar().code != 0x4F45
            ) {
                throw SafeParcelReader.ParseException(
                    "Expected object header. Got 0x"
                            + Integer
                        .toHexString(head),
                    parcel
                )
            }

            val end = start + size
            // end < start catches a negative size or an overflowing sum. For example, start 100
            // with size -4 gives end 96 and is rejected, as is any end past dataSize.
            if (end < start || end > parcel.dataSize()) {
                throw SafeParcelReader.ParseException(
                    "Size read is invalid start="
                            + start
                            + " end="
                            + end,
                    parcel
                )
            }
            return end
        }

        @JvmStatic
        fun createByteArray(header: Int, parcel: Parcel): ByteArray? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val bytes = parcel.createByteArray()
            parcel.setDataPosition(position + size)
            return bytes
        }

        /**
         * Maps a zero-based index to its one-based value, defaulting to the first value.
         */
        @JvmStatic
        fun resolveEnumValue(value: Int): Int {
            // Values 0 through 5 map to 1 through 6. Anything else, such as -1 or 6, falls back to
            // 1.
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (candidate in values) {
                if (candidate - 1 == value) {
                    return candidate
                }
            }
            return 1
        }

        @JvmStatic
        fun createByteArrayArray(header: Int, parcel: Parcel): Array<ByteArray?>? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // The body is a count followed by that many length-prefixed byte arrays. The final
            // jump to the end of the field keeps later fields aligned.
            val count = parcel.readInt()
            val arrays = arrayOfNulls<ByteArray>(count)
            for (index in 0 until count) {
                arrays[index] = parcel.createByteArray()
            }
            parcel.setDataPosition(position + size)
            return arrays
        }

        @JvmStatic
        fun checkFieldSize(parcel: Parcel, size: Int, expected: Int) {
            // This compares a size already read by the caller, which lets the nullable readers
            // test for 0 first.
            if (size != expected) {
                val hex = Integer.toHexString(size)
                throw SafeParcelReader.ParseException("Expected size $expected got $size (0x$hex)", parcel)
            }
        }

        @JvmStatic
        fun createGiftCardJSON(giftCardNumber: String, pin: String, amount: String, currencyCode: String?): String {
            // The arguments are placed into the JSON text without escaping, and a null
            // currencyCode is written as the text null inside quotes. The id and the barcode value
            // join the number and pin with no separator. trimIndent removes the common
            // indentation, and the result starts and ends with a newline.
            return StringBuilder()
                .apply {
                    append("\n")
                    append("""
                {
                  "id": "ISSUER_ID.$giftCardNumber$pin",
                  "classId": "ISSUER_ID.GiftCard",
                  "cardNumber": "$giftCardNumber",
                  "pin": "$pin",
                  "barcode": {
                    "type": "CODE_128",
                    "alternateText": "$giftCardNumber $pin",
                    "value": "$giftCardNumber$pin"
                  },
                  "balance": {
                    "micros": "$amount",
                    "currencyCode": "$currencyCode"
                  },
                  "state": "ACTIVE"
                }
            """.trimIndent())
                    append("\n")
                }.toString()
        }

        @JvmStatic
        fun readAndCheckFieldSize(parcel: Parcel, header: Int, expected: Int) {
            // This reads the size itself, so a size of 0 fails here as well. The non-nullable
            // readers use it.
            val size = readSize(header, parcel)
            if (size != expected) {
                val hex = Integer.toHexString(size)
                throw SafeParcelReader.ParseException("Expected size $expected got $size (0x$hex)", parcel)
            }
        }

        @JvmStatic
        fun createIntArray(header: Int, parcel: Parcel): IntArray? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // createIntArray reads its own length prefix, but the outer field size still decides
            // where reading resumes.
            val values = parcel.createIntArray()
            parcel.setDataPosition(position + size)
            return values
        }

        @JvmStatic
        fun createIntegerList(header: Int, parcel: Parcel): ArrayList<Int>? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val list = ArrayList<Int>()
            // The count comes from the parcel, and each element is one int.
            val count = parcel.readInt()
            for (index in 0 until count) {
                list.add(parcel.readInt())
            }
            parcel.setDataPosition(position + size)
            return list
        }

        @JvmStatic
        fun <T : Parcelable> createParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // The creator reads from the start of the field body, and the position is then forced
            // to the field's end whatever it consumed.
            val parcelable = creator.createFromParcel(parcel)
            parcel.setDataPosition(position + size)
            return parcelable
        }

        @JvmStatic
        fun createString(header: Int, parcel: Parcel): String? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // readString handles its own length prefix. The outer size governs where the next
            // field starts.
            val value = parcel.readString()
            parcel.setDataPosition(position + size)
            return value
        }

        @JvmStatic
        fun createStringArray(header: Int, parcel: Parcel): Array<String>? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // A size of 0 gives null. Otherwise the array comes with its own count, and the outer
            // size sets the next position.
            val values = parcel.createStringArray()
            parcel.setDataPosition(position + size)
            return values
        }

        @JvmStatic
        fun createStringList(header: Int, parcel: Parcel): ArrayList<String>? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // A size of 0 gives null rather than an empty list.
            val list = parcel.createStringArrayList()
            parcel.setDataPosition(position + size)
            return list
        }

        @JvmStatic
        fun <T> createTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // The creator builds each element. The outer size, not the elements' sizes, decides
            // where reading resumes.
            val values = parcel.createTypedArray(creator)
            parcel.setDataPosition(position + size)
            return values
        }

        @JvmStatic
        fun <T> createTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // A size of 0 gives null. Otherwise the list's elements are read with the creator, and
            // the position moves to the field's end.
            val list = parcel.createTypedArrayList(creator)
            parcel.setDataPosition(position + size)
            return list
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun createJwtPayload(giftCardObject: String): String {
            // Integer division truncates to whole seconds, so 1700000000999 ms gives 1700000000.
            val issuedAt = System.currentTimeMillis() / 1000
            // Only iat and the embedded gift card object vary; every other claim is fixed text.
            val payload = """
            {
              "iss": "wallet-issuer@sample-project.iam.gserviceaccount.com",
              "aud": "google",
              "typ": "savetowallet",
              "iat": $issuedAt,
              "payload": {
                "giftCardObjects": [$giftCardObject]
              },
              "origins": ["https://www.shop.example/", "http://www.shop.example/"]
            }
        """.trimIndent()
            // Parsing the text checks that the embedded gift card object is valid JSON, and throws
            // JSONException if it is not. "iat" is in seconds.
            return JSONObject(payload).toString()
        }

        /**
         * Derives an AES key from an ECDH key agreement.
         *
         * @throws JOSEException if no ECDH key agreement is available or a key is invalid.
         */
        @JvmStatic
        @Throws(JOSEException::class)
        fun deriveECDHSharedKey(
            publicKey: ECPublicKey,
            privateKey: PrivateKey
        ): SecretKeySpec {
            // A missing ECDH provider is reported as JOSEException with the original as its cause.
            val keyAgreement: KeyAgreement = try {
                KeyAgreement.getInstance("ECDH")
            } catch (e: NoSuchAlgorithmException) {
                throw JOSEException("Couldn't get an ECDH key agreement instance: " + e.message, e)
            }

            // Derive the shared secret - may throw invalid key exception
            try {
                // init must come before doPhase. Passing true to doPhase marks the last phase,
                // which generateSecret requires.
                keyAgreement.init(privateKey)
                keyAgreement.doPhase(publicKey, true)
            } catch (e: InvalidKeyException) {
                throw JOSEException("Invalid key for ECDH key agreement: " + e.message, e)
            }

            // Wrap the raw secret key
            return SecretKeySpec(keyAgreement.generateSecret(), "AES")
        }

        /**
         * Emits every element of [channel] and cancels the channel afterwards when [consume] is set.
         */
        @JvmStatic
        suspend fun <T> AvailableClientsContinuation<T>.emitAllImpl(channel: AddSpecialContinuation<T>, consume: Boolean) {
            // This check runs before the channel is touched, so in this case the channel is not
            // cancelled even when consume is true.
            if (this is PaymentFooterClickListener) {
                throw this.error
            }
            var cause: Throwable? = null
            try {
                val iterator = channel.iterator()
                while (iterator.hasNext()) {
                    emit(iterator.next())
                }
            } catch (e: Throwable) {
                // The failure is recorded so cancelConsumed receives it. On normal completion
                // cause stays null.
                cause = e
                throw e
            } finally {
                if (consume) {
                    ChannelCancellation.cancelConsumed(channel, cause)
                }
            }
        }

        /**
         * Throws if the parcel position is not at [end].
         */
        @JvmStatic
        fun checkNoOverread(end: Int, parcel: Parcel) {
            // The check is exact equality, so stopping short of end throws as well as reading past
            // it.
            if (parcel.dataPosition() != end) {
                throw SafeParcelReader.ParseException(
                    "Overread allowed size end=" + end,
                    parcel
                )
            }
        }

        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean = when {
            // Identical references, including two nulls, are equal. A null a with a non-null b is
            // unequal. Otherwise a's equals decides.
            a === b -> true
            a == null -> false
            else -> a == b
        }

        @JvmStatic
        fun mapEquals(map: Map<*, *>, other: Any?): Boolean {
            if (map === other) {
                return true
            } else return if (other is Map<*, *>) {
                // Comparing entry sets makes maps of different implementations or iteration orders
                // equal when their key-value pairs match.
                map.entries == other.entries
            } else {
                false
            }
        }

        /**
         * Get the current time in the UTC time zone.
         */
        @JvmStatic
        fun now(): Date {
            // The UTC calendar only supplies the current instant. A Date carries no zone, so the
            // result is the same as new Date().
            return Calendar.getInstance(ISO8601Utils.TIMEZONE_UTC).time
        }
    }
}
