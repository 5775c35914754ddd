/*
 * Wraps one object in the field wrapped and implements many unrelated callback interfaces, each of
 * which casts wrapped to the type it needs, so the constructor used decides which methods can run
 * without a ClassCastException. Groups of methods share one shape of wrapped: an ArrayList of
 * CueGroup windows kept sorted by start time for the timing lookups, a message list guarded by
 * this object's monitor, a nested migration map, or an OutputStream for the ASN.1 writers. The
 * ASN.1 writers hand each primitive to acceptVisitor, which passes this holder to encode as its
 * writer, while writeTaggedBytes and writeSetOf build output from writeByte, writeLength and
 * writeBytesRange.
 */
package app.holder

import camera.MediaUrlCallback

import config.BannerClickForwarder
import config.ChatManager
import config.DispatchRunnable
import config.OrderRepository

import media.MimeTypeUtil
import media.ParcelableHolder
import media.TrackFormat

import mediautil.ParsableBytes
import mediautil.Platform

import android.content.ClipDescription
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputContentInfo

import androidx.appcompat.widget.p0_2
import androidx.media3.datasource.AssetDataSource.AssetDataSourceException
import androidx.media3.datasource.ContentDataSource.ContentDataSourceException
import androidx.media3.datasource.FileDataSource.FileDataSourceException
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import androidx.media3.datasource.RawResourceDataSource.RawResourceDataSourceException
import androidx.media3.datasource.UdpDataSource.UdpDataSourceException
import androidx.recyclerview.widget.a0_2
import androidx.recyclerview.widget.i0_2
import androidx.recyclerview.widget.l0_2
import androidx.viewpager2.widget.ViewPager2

import video.ActionViewHolder
import video.FrameReleaseListener
import video.VideoRenderer

import inapp.DeepLinkCallback
import inapp.InAppManager
import inapp.IncomingMessage
import inapp.ViewTypeSwitchMap

import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import java.io.InterruptedIOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Enumeration
import java.util.TreeMap

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.utils.DFS

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import asn1.Asn1Encodable
import asn1.Asn1Primitive
import asn1.EncodedOutput

import collect.ArrayImmutableSequence
import collect.ImmutableSequence

import camera2.CaptureOptions
import checks.Preconditions
import common.ValueSupplier
import concurrent.Completer
import concurrent.CompleterResolver
import cues.CueGroup
import display.DisplayHolder
import encoding.EncodableObject
import extractor.ExtractorInput
import fonts.FontEntry
import future.ListFuture
import imaging.DecoderSupport
import inputcontent.ContentInfoImpl
import listutil.ListUtils
import logging.Logger
import metadata.FramePredicate
import migration.Migration
import pager.PagerController
import renderer.Capabilities
import subtitle.CuesResolver
import tags.TagDecoder
import typeface.StyleExtractor
import window.DisplayApplier

open class ObjectHolder : p0_2, MediaUrlCallback, BannerClickForwarder,
    CompleterResolver, StyleExtractor, ContentInfoImpl, CuesResolver, DecoderSupport, ValueSupplier, a0_2, l0_2,
    FrameReleaseListener, ActionViewHolder, DeepLinkCallback, ViewTypeSwitchMap, DFS.Neighbors<ClassDescriptor>,
    DisplayApplier {

    /**
     * Holds whatever object the active interface methods cast to; it is null only after the
     * two-Int constructor.
     */
    @JvmField
    var wrapped: Any? = null

    /**
     * The default shape is a ByteArrayOutputStream, which the byte, length and ASN.1 writers need.
     */
    constructor() {
        wrapped = ByteArrayOutputStream()
    }

    constructor(kind: Int) {
        // Picks the wrapped container by kind: 5 an OrderRepository, 14 a HashMap, 25 a
        // LinkedHashMap, 21 a FramePredicate, 22 an ArrayList, 23 a ParsableBytes of 10 bytes, and
        // any other value an ArrayDeque.
        wrapped = when (kind) {
            5 -> OrderRepository.create()
            14 -> HashMap<Any?, Any?>()
            25 -> LinkedHashMap<Any?, Any?>()
            21 -> FramePredicate(1)
            22 -> ArrayList<Any?>()
            23 -> ParsableBytes(10)
            else -> ArrayDeque<Any?>()
        }
    }

    constructor(value: Any?) {
        wrapped = value
    }

    /**
     * Leaves wrapped null, so every method that casts wrapped fails until a value is assigned.
     */
    constructor(first: Int, second: Int)

    companion object {
        @JvmStatic
        fun create(stream: ByteArrayOutputStream, encoding: String): ObjectHolder {
            // The result is typed ObjectHolder, so EncodedOutput is a subtype; "DER" selects mode
            // 0, "DL" mode 1, and any other string gives a plain holder around the same stream.
            if (encoding == "DER") {
                return EncodedOutput(stream, 0)
            }
            if (encoding == "DL") {
                return EncodedOutput(stream, 1)
            }
            return ObjectHolder(stream)
        }

        @JvmStatic
        fun wrapCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): ObjectHolder =
            ObjectHolder(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))
    }

    override fun resolve(name: String?): String? = null

    /**
     * Returns the cues of the latest window starting at or before leftTime. With starts [0, 100,
     * 200] and leftTime 150, parseTimestamp gives 2, so window 1 is used.
     */
    override fun parsePing(leftTime: Long): ImmutableSequence {
        var index = parseTimestamp(leftTime)
        // Zero means no window has started yet, so there is nothing to show.
        if (index == 0) {
            return ArrayImmutableSequence.EMPTY
        }
        @Suppress("UNCHECKED_CAST") val windows = wrapped as ArrayList<CueGroup>
        index--
        val window = windows[index]
        val endTimeUs = window.endTimeUs
        // An end of -9223372036854775807 makes the window open-ended; otherwise a window that
        // ended at or before leftTime (start 100, end 140, time 150) yields an empty sequence.
        return if (endTimeUs != -9223372036854775807L && leftTime >= endTimeUs) {
            ArrayImmutableSequence.EMPTY
        } else {
            window.cues
        }
    }

    /**
     * Add, remove, find and copy all synchronize on this holder, so the list in wrapped is never
     * changed while another of them reads it.
     */
    @Synchronized
    override fun addMessage(message: IncomingMessage) {
        @Suppress("UNCHECKED_CAST") val list = wrapped as MutableList<IncomingMessage>
        list.add(message)
    }

    @Synchronized
    override fun findMessageById(messageId: String): IncomingMessage? {
        @Suppress("UNCHECKED_CAST") val list = wrapped as List<IncomingMessage>
        for (msg in list) {
            if (msg.messageId == messageId) return msg
        }
        return null
    }

    override fun F(positionStart: Int, itemCount: Int) {
        (wrapped as i0_2).notifyItemRangeRemoved(positionStart, itemCount)
    }

    override fun removeFirstItem() = (wrapped as VideoRenderer).updateDroppedBufferCounters(0, 1)

    override fun getContentInfo(): Any? = (wrapped as InputContentInfo)

    override fun getTrackType(trackInfo: Any?): Int = (trackInfo as FontEntry).weight

    override fun getFirstIndex(trackInfo: Any?): Boolean = (trackInfo as FontEntry).italic

    /**
     * Inserts the window so starts stay ascending, placing it after any window with an equal
     * start. Returns true only when the new window covers presentationTimeUs and no window that
     * sorts after it has started by then, so it becomes the one parsePing would pick.
     */
    override fun addSortedWindow(window: CueGroup, presentationTimeUs: Long): Boolean {
        val windowTimeUs = window.startTimeUs
        androidx.core.app.a0_2.k(windowTimeUs != -9223372036854775807L)
        // Covered means started at or before the time and either open-ended or ending after it.
        var avoid = (windowTimeUs <= presentationTimeUs)
            && (window.endTimeUs == -9223372036854775807L || presentationTimeUs < window.endTimeUs)
        @Suppress("UNCHECKED_CAST") val windows = wrapped as ArrayList<CueGroup>
        var i = windows.size - 1
        while (i >= 0) {
            // Scanning from the end finds the last start not greater than the new one, which keeps
            // the insert stable for equal starts.
            if (windowTimeUs >= windows[i].startTimeUs) {
                windows.add(i + 1, window)
                return avoid
            }
            // A window that will sort after the new one but has already started hides it, so the
            // result becomes false.
            if (windows[i].startTimeUs <= presentationTimeUs) {
                avoid = false
            }
            i--
        }
        // Reached when every existing start is greater, including when the list is empty.
        windows.add(0, window)
        return avoid
    }

    /**
     * Returns the start of the window covering offset, or the end of the window before it when
     * offset lies in a gap. With windows [0 to 50] and [100, open], offset 30 gives 0 and offset
     * 70 gives 50.
     */
    override fun findPreviousPeriodStart(offset: Long): Long {
        @Suppress("UNCHECKED_CAST") val windows = wrapped as ArrayList<CueGroup>
        if (!windows.isEmpty() && offset >= windows[0].startTimeUs) {
            for (i in 1 until windows.size) {
                val nextBegin = windows[i].startTimeUs
                // An offset exactly on a window start returns that start without looking at the
                // previous window.
                if (offset == nextBegin) return nextBegin
                if (offset < nextBegin) {
                    val previous = windows[i - 1]
                    val previousEnd = previous.endTimeUs
                    return if (previousEnd == -9223372036854775807L || previousEnd > offset) previous.startTimeUs else previousEnd
                }
            }
            // Past every later start, the last window decides in the same way as the previous
            // window does inside the loop.
            val last = ListUtils.last(windows) as CueGroup
            val lastEnd = last.endTimeUs
            return if (lastEnd == -9223372036854775807L || offset < lastEnd) last.startTimeUs else lastEnd
        }
        // An empty list or an offset before the first start gives the open-ended sentinel.
        return -9223372036854775807L
    }

    override fun N(positionStart: Int, itemCount: Int, payload: Any?) {
        (wrapped as i0_2).notifyItemRangeChanged(positionStart, itemCount, payload)
    }

    @Synchronized
    override fun removeMessage(message: IncomingMessage) {
        @Suppress("UNCHECKED_CAST") val list = wrapped as MutableList<IncomingMessage>
        list.remove(message)
    }

    /**
     * The state check fails on a second call, so a completer is attached only once; the returned
     * string labels the future by this holder.
     */
    override fun attachCompleter(completer: Completer): Any? {
        Preconditions.checkState((wrapped as ListFuture).completer == null, "The result can only set once!")
        (wrapped as ListFuture).completer = completer
        return "ListFuture[$this]"
    }

    /**
     * Removes every window whose start is at or before timeUs; with starts [0, 100, 200] and
     * timeUs 150 the first two go.
     */
    override fun discardBefore(timeUs: Long) {
        val index = parseTimestamp(timeUs)
        if (index > 0) {
            (wrapped as ArrayList<*>).subList(0, index).clear()
        }
    }

    /**
     * Builds a two-level map from start version to a TreeMap from end version to Migration,
     * creating the inner map on first use. Migrations 1 to 2 and 1 to 3 share key 1 and stay
     * ordered by end version.
     */
    open fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            val startVersion = migration.startVersion
            @Suppress("UNCHECKED_CAST") val targetMap = wrapped as MutableMap<Int, Any?>
            var subMap = targetMap[startVersion]
            if (subMap == null) {
                subMap = TreeMap<Int, Migration>()
                targetMap[startVersion] = subMap
            }
            @Suppress("UNCHECKED_CAST") val versionMap = subMap as TreeMap<Int, Migration>
            val endVersion = migration.endVersion
            // A repeated start and end pair replaces the earlier migration and logs a warning
            // instead of failing.
            if (versionMap.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration " + versionMap[endVersion] + " with " + migration)
            }
            versionMap[endVersion] = migration
        }
    }

    open fun toByteArray2(): ByteArray = (wrapped as ByteArrayOutputStream).toByteArray()

    /**
     * IO and other failures are rethrown unchecked, keeping the message and the original cause.
     */
    open fun writeEncoded(obj: EncodableObject) {
        try {
            (wrapped as ByteArrayOutputStream).write(obj.encoded)
        } catch (ex: Exception) {
            throw RuntimeException(ex.message, ex)
        }
    }

    open fun writeBytes(buf: ByteArray) {
        try {
            (wrapped as ByteArrayOutputStream).write(buf)
        } catch (ex: Exception) {
            throw RuntimeException(ex.message, ex)
        }
    }

    open fun getDerEncoder(): EncodedOutput = EncodedOutput(wrapped as OutputStream, 0)

    open fun getDlEncoder(): EncodedOutput = EncodedOutput(wrapped as OutputStream, 1)

    /**
     * Looks up owner, then key, and returns the first element of the float array. A missing owner
     * or key, a null array or an empty array all give NaN.
     */
    open fun getFloat(key: String, owner: Any?): Float {
        @Suppress("UNCHECKED_CAST") val outer = wrapped as HashMap<Any?, Any?>
        if (!outer.containsKey(owner)) {
            return Float.NaN
        }
        val map = outer[owner] as HashMap<*, *>?
        if (map != null && map.containsKey(key)) {
            val values = map[key] as FloatArray? ?: return Float.NaN
            if (values.size > 0) {
                return values[0]
            }
        }
        return Float.NaN
    }

    /**
     * Returns the number of windows whose start is at or before the time, because starts are
     * ascending; one past the last index when all have started.
     */
    open fun parseTimestamp(presentationTimeUs: Long): Int {
        @Suppress("UNCHECKED_CAST") val windows = wrapped as ArrayList<CueGroup>
        for (i in windows.indices) {
            if (presentationTimeUs < windows[i].startTimeUs) return i
        }
        return windows.size
    }

    override fun getLog(): Any? = wrapped

    /**
     * Reads a big-endian short at the absolute offset, returning -1 when fewer than two bytes
     * remain past offset.
     */
    open fun getShortAt(offset: Int): Short {
        val buffer = wrapped as ByteBuffer
        return if (buffer.remaining() - offset >= 2) buffer.getShort(offset) else (-1).toShort()
    }

    @Throws(
        AssetDataSourceException::class, ContentDataSourceException::class, FileDataSourceException::class,
        HttpDataSourceException::class, RawResourceDataSourceException::class, UdpDataSourceException::class,
        EOFException::class, InterruptedIOException::class
    )
    /**
     * Peeks consecutive 10-byte tag headers, decodes only the first tag, and skips the bodies of
     * the rest. It then resets the peek position and advances it past every tag seen, so the next
     * peek starts after all of them.
     */
    open fun peekMetadata(input: ExtractorInput, framePredicate: FramePredicate?): ParcelableHolder? {
        val scratch = wrapped as ParsableBytes
        var metadata: ParcelableHolder? = null
        var peekedBytes = 0
        while (true) {
            try {
                // Running out of input while reading a header ends the loop normally instead of
                // failing.
                input.peekFully(0, 10, scratch.data)
            } catch (e: EOFException) {
                break
            }
            scratch.setPosition(0)
            // stop at the first block that does not start with the tag header magic
            if (scratch.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips the three bytes after the 3-byte magic, so the size is read at offset 6 of the
            // header.
            scratch.skipBytes(3)
            val size = scratch.readSize()
            // The total length adds the 10 header bytes already peeked to the body size.
            val tagLength = size + 10
            if (metadata == null) {
                val tagData = ByteArray(tagLength)
                // The header bytes already in scratch are copied in so the decoder gets the
                // complete tag.
                System.arraycopy(scratch.data, 0, tagData, 0, 10)
                input.peekFully(10, size, tagData)
                metadata = TagDecoder(framePredicate).decode(tagData, tagLength)
            } else {
                input.advancePeekPosition(size)
            }
            peekedBytes += tagLength
        }
        input.resetPeekPosition()
        input.advancePeekPosition(peekedBytes)
        return metadata
    }

    override fun clear() {
        (wrapped as ArrayList<*>).clear()
    }

    open fun setRequestOption(key: CaptureRequest.Key<*>, value: Any?) {
        val option = CaptureOptions.createOption(key)
        (wrapped as OrderRepository).insert(option, value)
    }

    /**
     * Returns 4 for jpeg, webp, bmp and png, and for heif from SDK 26 up. Other image types, and
     * heif below 26, get 1; non-image formats get 0.
     */
    open fun getImageFormatFlags(format: TrackFormat): Int {
        val mimeType = format.sampleMimeType
        if (mimeType != null && ("image" == MimeTypeUtil.getTopLevelType(mimeType) || "application/x-image-uri" == mimeType)) {
            when (format.sampleMimeType) {
                "image/heif" -> if (Platform.sdkInt >= 26) {
                    return Capabilities.create(4, 0, 0, 0)
                }
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> return Capabilities.create(4, 0, 0, 0)
            }
            return Capabilities.create(1, 0, 0, 0)
        }
        return Capabilities.create(0, 0, 0, 0)
    }

    /**
     * Writes the int big-endian as four bytes; 0x01020304 becomes 01 02 03 04.
     */
    open fun writeInt(value: Int) {
        val stream = wrapped as ByteArrayOutputStream
        stream.write((value ushr 24).toByte().toInt())
        stream.write((value ushr 16).toByte().toInt())
        stream.write((value ushr 8).toByte().toInt())
        stream.write(value.toByte().toInt())
    }

    @Throws(IOException::class)
    open fun writeByte(b: Int) = (wrapped as OutputStream).write(b)

    override fun getDescription(): ClipDescription = (wrapped as InputContentInfo).description

    @Throws(IOException::class)
    open fun writeBytesRange(buf: ByteArray, off: Int, len: Int) {
        (wrapped as OutputStream).write(buf, off, len)
    }

    /**
     * Targets the page before the current one but calls b only when the controller's H0 flag is
     * set; it returns true either way.
     */
    override fun moveToPreviousPage(view: View): Boolean {
        val pager = view as ViewPager2
        val controller = wrapped as PagerController
        val target = pager.currentItem - 1
        val viewPager = controller.viewPager
        if (viewPager.H0) {
            viewPager.b(target, true)
        }
        return true
    }

    @Throws(IOException::class)
    open fun writeAll(val1: Enumeration<*>) {
        while (val1.hasMoreElements()) {
            acceptVisitor((val1.nextElement() as Asn1Encodable).toAsn1Primitive(), true)
        }
    }

    /**
     * A non-empty body is parsed for the "inAppMessages" array; entries that do not parse are
     * skipped. Sync and the lastSyncTime update happen only when that array is present, and
     * malformed JSON is logged rather than thrown.
     */
    override fun onResponse(body: String?) {
        val manager = wrapped
        if (body != null && !body.isEmpty()) {
            try {
                val messages = ArrayList<IncomingMessage>()
                val array: JSONArray? = JSONObject(body).optJSONArray("inAppMessages")
                if (array != null) {
                    for (i in 0 until array.length()) {
                        val message = IncomingMessage.fromJson(array.optJSONObject(i), null)
                        if (message != null) {
                            messages.add(message)
                        }
                    }
                    InAppManager.syncMessages(manager as InAppManager, messages)
                    manager.lastSyncTime = System.currentTimeMillis()
                }
            } catch (e: JSONException) {
                Logger.log("IterableInAppManager", e.toString())
            }
        } else {
            (manager as InAppManager).onEmptyResponse()
        }
    }

    @Throws(IOException::class)
    open fun writeTaggedBytes(tag: Int, withTag: Boolean, bytes: ByteArray) {
        if (withTag) writeByte(tag)
        writeLength(bytes.size)
        writeBytesRange(bytes, 0, bytes.size)
    }

    @Synchronized
    override fun getMessages(): ArrayList<IncomingMessage> {
        @Suppress("UNCHECKED_CAST") val list = wrapped as List<IncomingMessage>
        return ArrayList(list)
    }

    @Throws(IOException::class)
    open fun writeTaggedRange(buf: ByteArray, off: Int, len: Int, explicit: Boolean) {
        writeTagAndLength(off, len, explicit)
        writeLength(buf.size)
        writeBytesRange(buf, 0, buf.size)
    }

    /**
     * The sentinel result of the call on outputSurface is not used; the dispatch is posted only
     * when the dispatcher has a handler, but the flag is set regardless.
     */
    override fun onFirstFrameRendered() {
        val renderer = wrapped as VideoRenderer
        androidx.core.app.a0_2.p(renderer.outputSurface)
        val surface = renderer.outputSurface
        val dispatcher = renderer.eventDispatcher
        val handler = dispatcher.handler
        if (handler != null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            handler.post(DispatchRunnable(1, elapsedRealtime, dispatcher, surface))
        }
        renderer.firstFrameRendered = true
    }

    @Throws(IOException::class)
    open fun writeSetOf(tag: Int, isExplicit: Boolean, objs: Array<Asn1Encodable>) {
        if (isExplicit) writeByte(tag)
        writeByte(0x80)
        for (obj in objs) {
            acceptVisitor(obj.toAsn1Primitive(), true)
        }
        writeByte(0x00)
        writeByte(0x00)
    }

    /**
     * For each supertype, collects its classifier as a ClassDescriptor, replaced by customizer.f's
     * result when that is non-null. Classifiers that are not class descriptors are dropped.
     */
    override fun m(current: ClassDescriptor): Iterable<ClassDescriptor> {
        val customizer = wrapped as JvmBuiltInsCustomizer
        val supertypes: Collection<KotlinType> = current.i().a()
        val result = ArrayList<ClassDescriptor>()
        for (type in supertypes) {
            val classifier: ClassifierDescriptor? = type.L0().b()
            var mapped: ClassDescriptor? = null
            val original = classifier?.a()
            val classDescriptor = original as? ClassDescriptor
            if (classDescriptor != null) {
                mapped = customizer.f(classDescriptor)
                if (mapped == null) {
                    mapped = classDescriptor
                }
            }
            if (mapped != null) {
                result.add(mapped)
            }
        }
        return result
    }

    @Throws(IOException::class)
    open fun writeLength(length: Int) {
        if (length > 127) {
            // long form: count of length bytes first, then the length big-endian
            var size = 1
            var value = length
            while (true) {
                value = value ushr 8
                if (value == 0) break
                size++
            }
            writeByte((size or 0x80).toByte().toInt())
            for (i in (size - 1) * 8 downTo 0 step 8) {
                writeByte((length shr i).toByte().toInt())
            }
        } else {
            writeByte(length.toByte().toInt())
        }
    }

    override fun n(fromPosition: Int, toPosition: Int) {
        (wrapped as i0_2).notifyItemMoved(fromPosition, toPosition)
    }

    @Throws(IOException::class)
    open fun writeObject(obj: Asn1Encodable?) {
        // A null object is reported as an IOException before any byte is written.
        if (obj == null) throw IOException("null object detected")
        acceptVisitor(obj.toAsn1Primitive(), true)
    }

    /**
     * Returns the next boundary after offset: the end of the window in progress if it ends before
     * the next start, else the next start. With windows [0 to 50] and [100, open], offset 30 gives
     * 50 and offset 70 gives 100; Long.MIN_VALUE means no later boundary.
     */
    override fun findNextPeriodStart(offset: Long): Long {
        @Suppress("UNCHECKED_CAST") val windows = wrapped as ArrayList<CueGroup>
        if (windows.isEmpty()) return Long.MIN_VALUE
        if (offset < windows[0].startTimeUs) return windows[0].startTimeUs
        for (i in 1 until windows.size) {
            val window = windows[i]
            if (offset < window.startTimeUs) {
                val previousEnd = windows[i - 1].endTimeUs
                val nextBegin = window.startTimeUs
                // An open-ended, already passed or overlapping previous end is ignored in favour
                // of the next start.
                return if (previousEnd == -9223372036854775807L || previousEnd <= offset || previousEnd >= nextBegin)
                    nextBegin else previousEnd
            }
        }
        val lastEnd = (ListUtils.last(windows) as CueGroup).endTimeUs
        return if (lastEnd != -9223372036854775807L && offset < lastEnd) lastEnd else Long.MIN_VALUE
    }

    /**
     * Double dispatch: the primitive chooses its own encoding and writes it back through this
     * holder.
     */
    @Throws(IOException::class)
    open fun acceptVisitor(obj: Asn1Primitive, isExplicit: Boolean) = obj.encode(this, isExplicit)

    override fun getComponent(): ChatManager = wrapped as ChatManager

    @Throws(IOException::class)
    open fun writeTagAndLength(tag: Int, length: Int, explicit: Boolean) {
        if (!explicit) return
        if (length < 31) {
            writeByte(tag or length)
        } else {
            writeByte(tag or 0x1f)
            if (length < 128) {
                writeByte(length)
            } else {
                // high tag numbers are written base-128, continuation bit on all but the last byte
                val stream = ByteArray(5)
                var pos = 4
                var value = length
                stream[4] = (value and 0x7f).toByte()
                do {
                    value = value shr 7
                    pos--
                    stream[pos] = ((value and 0x7f) or 0x80).toByte()
                } while (value > 127)
                writeBytesRange(stream, pos, 5 - pos)
            }
        }
    }

    override fun getContentUri2(): Uri = (wrapped as InputContentInfo).contentUri

    override fun requestPermission2() {
        (wrapped as InputContentInfo).requestPermission()
    }

    override fun getLinkUri2(): Uri? = (wrapped as InputContentInfo).linkUri

    override fun unregister() {}

    override fun getPlayerInfo(): OrderRepository = wrapped as OrderRepository

    override fun w(positionStart: Int, itemCount: Int) {
        (wrapped as i0_2).notifyItemRangeInserted(positionStart, itemCount)
    }

    /**
     * Hands the default display of the wrapped WindowManager to the metrics holder.
     */
    override fun applyDisplay(metrics: DisplayHolder) {
        metrics.setDisplay((wrapped as WindowManager).defaultDisplay)
    }
}
