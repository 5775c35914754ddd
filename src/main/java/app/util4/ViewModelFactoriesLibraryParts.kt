// Library parts moved out of ViewModelFactories.kt: kinds/members whose bodies are library internals and that
// no app code constructs or calls. Moved verbatim; left out of the build (src/build/excluded.txt).
package app.util4

// ---- from app/util4/ViewModelFactories: library helpers no app code calls (Material shape corner treatment, zip/byte readers and writers, shortcut manager lookups, carousel image loading, drawable tint compat, JSON to map converters, coroutine dispatch, focus-finder geometry, DataStore, emoji span deletion, kotlinx.serialization polymorphism, Hilt view-model factory, Compose app factory) and their imports; the app part left is the wallet voucher card (bindVoucherHolder, isVoucherActive), the age check (verifyDateOfBirth) and dpToPx
import app.rendering.Renderer
import app.replay.ui.ItemHeaders
import app.replay.ui.CarouselItem
import app.support.Outlines
import android.content.Intent
import android.content.pm.ShortcutManager
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Selection
import android.view.KeyEvent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.GlideUrl
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Objects
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
    abstract fun buildCornerPath(shapePath: i9.u_2, angle: Float, interpolation: Float, radius: Float)

        // Filled lazily by getShortcutSaver. It is volatile so a value set on one thread is seen
        // by others, but creation is not locked, so two threads may each build one.
        @JvmField
        @Volatile
        var shortcutSaver: ShortcutSaver? = null

        // Filled lazily by getShortcutListeners. Once set, it is never replaced.
        @JvmField
        @Volatile
        var shortcutListeners: ArrayList<Any?>? = null
        
        @JvmStatic
        @Throws(IOException::class)
        fun readFully(inputStream: InputStream, length: Int): ByteArray {
            // Reads exactly length bytes or fails. A length of 0 returns an empty array without
            // reading.
            val dataArray = ByteArray(length)
            var pos = 0
            // A single read may return fewer bytes than asked for, so keep reading until the array
            // is full.
            while(pos < length){
                val amt = inputStream.read(dataArray, pos, length - pos)
                // End of stream before the array is full is an error, not a short result.
                if (amt < 0) {
                    throw IllegalStateException("Not enough bytes to read: $length")
                }
                pos += amt
            }
            return dataArray
        }
        
        @JvmStatic
        @Throws(IOException::class)
        fun inflateStream(inputStream: FileInputStream, length: Int, uncompressedLength: Int): ByteArray {
            // length counts compressed bytes to consume and uncompressedLength sizes the output
            // array.
            val inflater = Inflater()
            return try {
                val dataArray = ByteArray(uncompressedLength)
                var inputBuffer = ByteArray(2048)
                var pos = 0
                var written = 0
                // Stops when the deflate stream ends, when a preset dictionary is needed, or when
                // length compressed bytes have been fed in.
                while(!inflater.finished() && !inflater.needsDictionary() && pos < length) {
                    val read = inputStream.read(inputBuffer)
                    if (read < 0) {
                        throw IllegalStateException("Invalid zip data. Stream ended after $pos bytes. Expected $length bytes")
                    }
                    inflater.setInput(inputBuffer, 0, read)
                    val remaining = uncompressedLength - written
                    try {
                        written += inflater.inflate(dataArray, written, remaining)
                        pos += read
                    } catch(exc: DataFormatException) {
                        // Malformed deflate data is reported as IllegalStateException, like the
                        // other failures here.
                        throw IllegalStateException(exc.message)
                    }
                }
                // The compressed byte count must match exactly. A stream that stops early or needs
                // a dictionary fails here or at the finished check.
                if (pos != length) {
                    throw IllegalStateException("Didn't read enough bytes during decompression. expected=$length actual=$pos")
                }
                if (!inflater.finished()) {
                    throw IllegalStateException("Inflater did not finish")
                }
                dataArray
            } finally {
                // Inflater holds native memory, so it is released on every path, including the
                // throws above.
                inflater.end()
            }
        }
        
        @JvmStatic
        @Throws(IOException::class)
        fun readLittleEndianLong(inputStream: InputStream, num: Int): Long {
            // Assembles num bytes, lowest byte first. Bytes 0x34, 0x12 with num = 2 give 0x1234.
            // Since Long shifts wrap at 64 bits, num above 8 overlaps earlier bytes.
            val bytes = readFully(inputStream, num)
            var value: Long = 0
            for(index in 0..num - 1) {
                // Masking with 0xFF keeps byte values 0x80..0xFF from sign-extending into the
                // higher bits.
                val valByte = bytes[index].toInt() and 0xFF
                val valLong = valByte.toLong()
                value += valLong shl index * 8
            }
            return value
        }
        
        @JvmStatic
        fun reportShortcutUsed2(context: Context, shortcutId: String) {
            context.getSystemService(ShortcutManager::class.java).reportShortcutUsed(shortcutId)
            val iterator = getShortcutListeners(context)!!.iterator()
            if (iterator.hasNext()) {
                Outlines.requireListener(iterator.next())
                Collections.singletonList(shortcutId)
                throw NullPointerException()
            }
        }
        
        @JvmStatic
        fun loadImage(imageView: ImageView, carouselItem: CarouselItem, drawable: Drawable?) {
            // Uses the application context, so the request follows the application lifecycle
            // rather than the view's screen.
            val requestManager = Glide.with(imageView.context.applicationContext)
            val value = carouselItem.headers
            var requestBuilder: RequestBuilder<*> = when {
                value == null -> requestManager.load("")
                value != null -> requestManager.load(GlideUrl("", ItemHeaders(carouselItem)))
                else -> requestManager.load(null as Drawable?)
            }
            // A placeholder is set only when one is given.
            if (drawable != null) {
                val requestBuilder2 = requestBuilder.placeholder(drawable) as RequestBuilder<*>
                requestBuilder = requestBuilder2
            }
            requestBuilder.into(imageView)
        }
        
        @JvmStatic
        fun setDrawableTint(drawable: Drawable, color: Int) {
            S1.a_2.g(drawable, color)
        }
        
        @JvmStatic
        fun setDrawableTintList(drawable: Drawable, colorStateList: ColorStateList?) {
            S1.a_2.h(drawable, colorStateList)
        }
        
        @JvmStatic
        fun setDrawableTintMode(drawable: Drawable, mode: PorterDuff.Mode?) {
            S1.a_2.i(drawable, mode)
        }
        
        @JvmStatic
        @Throws(JSONException::class)
        fun toJsonValue(value: Any?): Any? {
            if (value is Map<*, *>) {
                return toJsonObject(value)
            }
            
            if (value is Collection<*>) {
                val jsonArray = JSONArray()
                for(item in value) {
                    jsonArray.put(toJsonValue(item))
                }
                return jsonArray
            }
            
            if (value is Array<*>) {
                val jsonArray = JSONArray()
                for(item in value) {
                    jsonArray.put(toJsonValue(item))
                }
                return jsonArray
            }
            
            return value
        }
        
        @JvmStatic
        @Throws(JSONException::class)
        fun toJsonObject(values: Map<*, *>?): JSONObject? {
            if (values == null) {
                return null
            }
            val jsonObject = JSONObject()
            
            for(entry in values.entries) {
                val key = entry.key
                if (key as? String != null) {
                    val key2 = entry.key as? String
                    // org.json removes the key when the value is null, so null map values produce
                    // no entry.
                    jsonObject.put(key2, toJsonValue(entry.value))
                }
            }
            return jsonObject
        }
        
        @JvmStatic
        @Throws(JSONException::class)
        fun toMap(jsonObject: JSONObject): LinkedHashMap<String, Any?> {
            // LinkedHashMap keeps the order in which the JSONObject yields its keys.
            val map = LinkedHashMap<String, Any?>()
            val keys = jsonObject.keys()
            while(keys.hasNext()) {
                val key = keys.next()
                map.put(key, fromJsonValue(jsonObject.get(key)))
            }
            return map
        }
        
        @JvmStatic
        @Throws(IOException::class)
        fun writeLittleEndian(str: ByteArrayOutputStream, value: Long, pos: Int) {
            // pos is the number of bytes written, lowest byte first. Writing 0x1234 with pos = 2
            // gives 0x34, 0x12. Bytes above pos are dropped.
            val bytes = ByteArray(pos)
            for(index in 0..pos - 1) {
                val valLong = value shr index * 8 and 0xFFL
                bytes[index] = valLong.toByte()
            }
            str.write(bytes)
        }
        
        @JvmStatic
        @Throws(IOException::class)
        fun writeShort(str: ByteArrayOutputStream, value: Int) {
            // Only the low 16 bits of value are written.
            writeLittleEndian(str, value.toLong(), 2)
        }
        
        // Gives up the thread: re-dispatches the continuation, or runs the queued unconfined work.
        @JvmStatic
        fun runInDispatcher(continuation: ContinuationImpl): Any {
            val parentContext = continuation.context
            com.bumptech.glide.e_2.s(parentContext)
            val dispatched = af.a_2.b(continuation) as? Zf.h_2
            val result: Any
            if (dispatched == null) {
                result = Unit
            } else {
                val dispatcher = dispatched.d
                if (dispatcher.t0(parentContext)) {
                    dispatched.f = Unit
                    dispatched.c = 1
                    dispatcher.s0(parentContext, dispatched)
                    result = COROUTINE_SUSPENDED
                } else {
                    val yieldContext = Uf.g1_2(Uf.g1_2.c)
                    val yieldingContext = parentContext.plus(yieldContext)
                    dispatched.f = Unit
                    dispatched.c = 1
                    dispatcher.s0(yieldingContext, dispatched)
                    if (yieldContext.b) {
                        val eventLoop = Uf.V0_2.a()
                        val queue = eventLoop.e
                        if (queue != null && !queue.isEmpty()) {
                            if (eventLoop.z0()) {
                                dispatched.f = Unit
                                dispatched.c = 1
                                eventLoop.w0(dispatched)
                                result = COROUTINE_SUSPENDED
                            } else {
                                eventLoop.y0(true)
                                try {
                                    dispatched.run()
                                    while (eventLoop.B0()) {
                                    }
                                } catch (exception: Throwable) {
                                    try {
                                        dispatched.h(exception, null)
                                    } catch (fatal: Throwable) {
                                        eventLoop.v0(true)
                                        throw fatal
                                    }
                                }
                                eventLoop.v0(true)
                                result = Unit
                            }
                        } else {
                            result = Unit
                        }
                    } else {
                        result = COROUTINE_SUSPENDED
                    }
                }
            }
            // Any result other than COROUTINE_SUSPENDED is reported to the caller as Unit.
            if (result === COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }
        
        @JvmStatic
        @Throws(IOException::class)
        fun appendText(file: File, content: String) {
            // Opens in append mode, so existing content is kept. The text is written as UTF-8, and
            // use closes the stream even if the write fails.
            FileOutputStream(file, true).use {
                it.write(content.toByteArray(Charsets.UTF_8))
                it.flush()
            }
        }
        
        @JvmStatic
        fun isBetterFocusCandidate(direction: Int, source: Rect, rect1: Rect, rect2: Rect): Boolean {
            val isDir1 = isInDirection(direction, source, rect1)
            val isDir2 = isInDirection(direction, source, rect2)
            if (!isDir2 && isDir1) {
                // rect2 does not lie fully beyond the source in this direction
                val notBeyond = when (direction) {
                    17 -> source.left < rect2.right
                    33 -> source.top < rect2.bottom
                    66 -> source.right > rect2.left
                    130 -> source.bottom > rect2.top
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                if (notBeyond) {
                    return true
                }
                // For left and right, rect1 wins outright here. For up and down, rect1 wins only
                // when its gap is smaller than rect2's distance to its far edge.
                if (direction != 17 && direction != 66) {
                    val targetMinorWeight = getGapInDirection(direction, source, rect1)
                    val otherMinorWeight: Int
                    if (direction != 17) {
                        if (direction != 33) {
                            if (direction != 66) {
                                if (direction != 130) {
                                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                                } else {
                                    otherMinorWeight = rect2.bottom - source.bottom
                                }
                            } else {
                                otherMinorWeight = rect2.right - source.right
                            }
                        } else {
                            val i = source.top
                            otherMinorWeight = i - rect2.top
                        }
                    } else {
                        val i = source.left
                        otherMinorWeight = i - rect2.left
                    }
                    // Example moving up: source.top = 100, rect1.bottom = 80 gives a gap of 20,
                    // and rect2.top = 50 gives 50, so 20 < 50 returns true. The max with 1 keeps a
                    // zero or negative far distance from ever being beaten by a zero gap.
                    return targetMinorWeight < Math.max(1, otherMinorWeight)
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun isInDirection(direction: Int, source: Rect, rect: Rect): Boolean {
            // Checks overlap on the axis across the direction, with edges inclusive. For left and
            // right the vertical spans must touch; for up and down the horizontal spans must
            // touch.
            return when (direction) {
                17, 66 -> rect.bottom >= source.top && rect.top <= source.bottom
                33, 130 -> rect.right >= source.left && rect.left <= source.right
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }
        
        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            // Rejects zero and negative values.
            if (!(parallelism >= 1)) {
                val str = "Expected positive parallelism level, but got $parallelism"
                throw IllegalArgumentException(str)
            }
        }
        
        @JvmStatic
        @Throws(IOException::class)
        fun deflate(data: ByteArray): ByteArray {
            // Level 1 is the fastest deflate level.
            val deflater = Deflater(1)
            val baos = ByteArrayOutputStream()
            try {
                // Closing the DeflaterOutputStream finishes the compressed stream, so baos is
                // complete before toByteArray.
                DeflaterOutputStream(baos, deflater).use { dos ->
                    dos.write(data)
                }
            } finally {
                // A Deflater passed in from outside is not ended when the stream closes, so it is
                // ended here to free native memory.
                deflater.end()
            }
            return baos.toByteArray()
        }
        
        @JvmStatic
        fun createDataStore(corruptionHandler: q2.a_2?, migrations: List<Any?>, scope: Uf.K_2, produceFile: i0.n_2): s2.d_2 {
            val fileProducer = b0.j0_2(produceFile, 8)
            // A null corruptionHandler falls back to na.a_2().
            val handler: p2.a_2 = corruptionHandler ?: na.a_2()
            val initTasks = Xe.e_2.b(p2.c_2(migrations, null))
            val delegate = p2.I_2(fileProducer, initTasks, handler, scope)
            return s2.d_2(delegate)
        }
        
        @JvmStatic
        fun handleSpanDeletion(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            // Only plain key presses are handled. Any modifier leaves the key to default handling.
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) return false
            
            val selStart = Selection.getSelectionStart(editable)
            val selEnd = Selection.getSelectionEnd(editable)
            
            // Acts only on a caret, not a missing selection or a range.
            if (selStart == -1 || selEnd == -1 || selStart != selEnd) return false
            
            val spans = editable.getSpans(selStart, selEnd, w2.b_2::class.java)
            
            if (spans.isNullOrEmpty()) return false
            
            for (span in spans) {
                val spanStart = editable.getSpanStart(null)
                val spanEnd = editable.getSpanEnd(null)
                
                val shouldRemove = (forwardDelete && spanStart == selStart) ||
                        (!forwardDelete && spanEnd == selStart) ||
                        (selStart > spanStart && selStart < spanEnd)
                
                if (shouldRemove) {
                    editable.delete(spanStart, spanEnd)
                    return true
                }
            }
            return false
        }
        
        @JvmStatic
        fun encodeNullable(encoder: ig.d_2, serializer: fg.b_2, value: Any?) {
            // Non-null values always go through encoder.f. Null goes to encoder.d() unless
            // descriptor.i() is true.
            if (serializer.descriptor.i()) {
                encoder.f(serializer, value)
            } else if (value == null) {
                encoder.d()
            } else {
                encoder.f(serializer, value)
            }
        }
        
        @JvmStatic
        fun arraysEqual(a: IntArray, b: IntArray): Boolean {
            if (a.size != b.size) return false
            for (i in a.indices) {
                if (a[i] != b[i]) return false
            }
            return true
        }
        
        @JvmStatic
        fun findDecoderOrThrow(polymorphicSerializer: jg.b_2, decoder: ig.a_2, className: String?): fg.a_2 {
            val serializer = polymorphicSerializer.a(decoder, className)
            if (serializer != null) return serializer
            vb.f_2.U(className, polymorphicSerializer.c())
            throw NullPointerException()
        }
        
        @JvmStatic
        fun findEncoderOrThrow(polymorphicSerializer: jg.b_2, encoder: ig.d_2, value: Any): fg.j_2 {
            val serializer = polymorphicSerializer.b(encoder, value)
            if (serializer != null) return serializer
            val objClass = value.javaClass
            val kClass = objClass.kotlin
            val baseClass = polymorphicSerializer.c()
            // simpleName is null for anonymous classes, so the full class string is used then.
            val className = kClass.simpleName
            vb.f_2.U(className ?: kClass.toString(), baseClass)
            throw NullPointerException()
        }
        
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJsonValue(value: Any?): Any? {
            // Converts org.json values to plain Kotlin values: JSONObject becomes LinkedHashMap,
            // JSONArray becomes ArrayList, JSONObject.NULL becomes null, and others pass through.
            return when (value) {
                is JSONObject -> {
                    toMap(value)
                }
                is JSONArray -> {
                    val list = ArrayList<Any?>()
                    for (index in 0 until value.length()) {
                        list.add(fromJsonValue(value.get(index)))
                    }
                    list
                }
                is BigDecimal -> {
                    // BigDecimal becomes Double, which can lose precision for long or very exact
                    // numbers.
                    value.toDouble()
                }
                else -> {
                    if (value == JSONObject.NULL) {
                        null
                    } else {
                        value
                    }
                }
            }
        }
        
        @JvmStatic
        fun createViewModel(fragment: androidx.fragment.app.D_2, delegateFactory: androidx.lifecycle.y0_2): Zb.e_2 {
            val contracts = o9.b_2.S(Zb.b_2::class.java, fragment) as ec.k_2
            val store = contracts.a.a()
            // A null delegateFactory throws NullPointerException here.
            return Zb.e_2(store.b as Map<*, *>, Objects.requireNonNull(delegateFactory), store.c as Yb.a_2)
        }
        
        @JvmStatic
        fun createTag(javaClass: Class<*>): bb.a_2 {
            val vmName = System.getProperty("java.vm.name")
            // The name comparison ignores case. The second argument is 0 on a VM named Dalvik and
            // 1 on any other.
            return if (vmName.equals("Dalvik", ignoreCase = true)) {
                bb.a_2(javaClass.simpleName, 0)
            } else {
                bb.a_2(javaClass.simpleName, 1)
            }
        }
        
        @JvmStatic
        fun getShortcutListeners(context: Context): List<*>? {
            // Built once, on the first call, from the app's own package.
            if (shortcutListeners == null) {
                val listenerImpls = ArrayList<Any?>()
                val packageManager = context.packageManager
                val intent = Intent("androidx.core.content.pm.SHORTCUT_LISTENER")
                intent.setPackage(context.packageName)
                // 128 is PackageManager.GET_META_DATA. Without it activityInfo.metaData is null
                // and every entry would be skipped.
                val resolveInfoList = packageManager.queryIntentActivities(intent, 128)
                for(resolveInfo in resolveInfoList) {
                    // Entries with no activity info, no meta-data or no implementation class name
                    // are skipped.
                    val activityInfo = resolveInfo.activityInfo ?: continue
                    val activityMetaData = activityInfo.metaData ?: continue
                    val listenerImpl = activityMetaData.getString("androidx.core.content.pm.shortcut_listener_impl") ?: continue
                    try {
                        // initialize = false loads the class without running its static
                        // initialisers until getInstance is invoked.
                        val clazz = Class.forName(listenerImpl, false, ViewModelFactories::class.java.classLoader)
                        val method = clazz.getMethod("getInstance", Context::class.java)
                        Outlines.requireListener(method.invoke(null, context))
                        listenerImpls.add(null)
                    } catch(exception: Exception) {
                    }
                }
                // If another thread set the list in the meantime, that list is kept.
                if (shortcutListeners == null) {
                    shortcutListeners = listenerImpls
                }
            }
            return shortcutListeners
        }
        
        @JvmStatic
        fun getShortcutSaver(context: Context): ShortcutSaver? {
            if (shortcutSaver == null) {
                try {
                    // The class is looked up by name, so a missing sharetarget library only ends
                    // in the fallback below.
                    val clazz = Class.forName("androidx.sharetarget.ShortcutInfoCompatSaverImpl", false, ViewModelFactories::class.java.classLoader)
                    val method = clazz.getMethod("getInstance", Context::class.java)
                    shortcutSaver = method.invoke(null, context) as ShortcutSaver?
                } catch(exception: Exception) {
                }
                // If the lookup or the call fails, the plain ShortcutSaver is used, so after this
                // the field is non-null.
                if (shortcutSaver == null) {
                    shortcutSaver = ShortcutSaver()
                }
            }
            return shortcutSaver
        }
        
        @JvmStatic
        fun getViewPosition(helper: androidx.recyclerview.widget.R0_2, layoutManager: androidx.recyclerview.widget.u0_2?): Int {
            // -1 means there is no layout manager or the helper found no view.
            if (layoutManager == null) return -1
            val targetView = helper.d(layoutManager) ?: return -1
            return androidx.recyclerview.widget.u0_2.N(targetView)
        }
        
        @JvmStatic
        fun isOutsideInDirection(direction: Int, source: Rect, rect: Rect): Boolean {
            // True when rect lies further in the direction than source. For left, rect's left edge
            // must be strictly left of source's left, and its right edge left of source's right or
            // not past source's left.
            return when (direction) {
                17 -> (source.right > rect.right || source.left >= rect.right) && source.left > rect.left
                33 -> (source.bottom > rect.bottom || source.top >= rect.bottom) && source.top > rect.top
                66 -> (source.left < rect.left || source.right <= rect.left) && source.right < rect.right
                130 -> (source.top < rect.top || source.bottom <= rect.top) && source.bottom < rect.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }
        
        @JvmStatic
        fun getGapInDirection(direction: Int, source: Rect, rect: Rect): Int {
            // Distance from the source's leading edge to the near edge of rect, clamped at 0.
            // Moving left with source.left = 100 and rect.right = 60 gives 40, and overlapping
            // rects give 0.
            return Math.max(0, when(direction) {
                17 -> {
                    val sourceLeft = source.left
                    val rightMax = rect.right
                    (sourceLeft - rightMax)
                }
                33 -> {
                    val topMax = source.top
                    val bottomMax = rect.bottom
                    topMax - bottomMax
                }
                66 -> {
                    val bottomMax = rect.left
                    val leftMax = source.right
                    (bottomMax - leftMax)
                }
                130 -> {
                    val rightMax = rect.top
                    val sourceLeft = source.bottom
                    (rightMax - sourceLeft)
                }
                else -> {
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
            })
        }
        
        @JvmStatic
        fun getCenterDistance(direction: Int, source: Rect, rect: Rect): Int {
            // Distance between centres on the axis across the direction. The halving is integer,
            // so odd sizes round down.
            return when (direction) {
                17, 66 -> {
                    val sourceCenter = source.height() / 2 + source.top
                    val rectCenter = rect.height() / 2 + rect.top
                    Math.abs(sourceCenter - rectCenter)
                }
                33, 130 -> {
                    val sourceCenter = source.width() / 2 + source.left
                    val rectCenter = rect.width() / 2 + rect.left
                    Math.abs(sourceCenter - rectCenter)
                }
                else -> {
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
            }
        }
        
        @JvmStatic
        fun rememberAppFactory(composer: y0.n_2): b0.F0_2 {
            val composerImpl = composer as y0.r_2
            // The a0 calls and the t(false) calls pair up, three of each, so they must stay
            // balanced when branches change.
            composerImpl.a0(1809802212)
            composerImpl.a0(-1476348564)
            val context = composerImpl.m(g1.b0_2.b) as Context
            val configuration = composerImpl.m(b0.E0_2.a) as b0.D0_2?
            val effect = if (configuration != null) {
                composerImpl.a0(511388516)
                val invalidCheck = composerImpl.g(context) or composerImpl.g(configuration)
                var value = composerImpl.P()
                // The stored value is rebuilt when either check reports a change or the slot holds
                // y0.m_2.a. Otherwise the remembered value is reused.
                if (invalidCheck || value === y0.m_2.a) {
                    value = b0.j_2(context, configuration)
                    composerImpl.m0(value)
                }
                composerImpl.t(false)
                value as b0.F0_2
            } else {
                b0.C0_2.a
            }
            composerImpl.t(false)
            composerImpl.t(false)
            return effect
        }
