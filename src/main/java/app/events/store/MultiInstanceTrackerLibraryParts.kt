// Library parts of the merged class MultiInstanceTracker (MultiInstanceTracker.kt), moved out of it verbatim: they are
// library internals (obfuscated library classes that cannot be had) that no app code reaches. This file is
// not compiled (src/build/excluded.txt); the blocks are kept in their original order.

// --- from line 3 of the first commit
import app.dispatch2.MultiHandler
import crash.CrashShield

// --- from line 8 of the first commit
import scaling.ScaleType
import kotlin.NoWhenBranchMatchedException
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.Java16RecordComponentsLoader

// --- from line 14 of the first commit
    @JvmField
    var cache: Java16RecordComponentsLoader.Cache? = null

// --- from line 17 of the first commit
    @JvmStatic
    fun computeScale(src_w: Int, src_h: Int, dst_w: Int, dst_h: Int, scaleType: ScaleType): Double {
        // These are Double divisions, so a zero source size gives Infinity or NaN rather than an
        // exception. Example: source 200x100 and destination 100x100 give ratios 0.5 and 1.0.
        // Ordinal 0 returns 1.0 and ordinal 1 returns 0.5.
        val widthRatio = dst_w.toDouble() / src_w.toDouble()
        val heightRatio = dst_h.toDouble() / src_h.toDouble()
        // The first scale type keeps the larger ratio, the second the smaller one
        return when (scaleType.ordinal) {
            0 -> Math.max(widthRatio, heightRatio)
            1 -> Math.min(widthRatio, heightRatio)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    @Synchronized
    fun persistEvent(accessTokenAppIdPair: AccessTokenAppIdPair, appEvents: SessionEvents) {
        // While shielded, the store file is left untouched.
        if (CrashShield.isShielded(MultiInstanceTracker::class.java)) {
            return
        }
        try {
            // The read clears the file, so stored events stay only in memory until the save below.
            // Both persist methods lock this object, so they do not interleave with each other.
            val result = AppUtil.readAndClearStore()
            result.addEvents(accessTokenAppIdPair, appEvents.getEventsToPersist())
            AppUtil.saveEventsToDisk(result)
        } catch (throwable: Throwable) {
            // Failures are reported to CrashShield and never reach the caller.
            CrashShield.reportCrash(MultiInstanceTracker::class.java, throwable)
        }
    }

    @JvmStatic
    @Synchronized
    fun persistEvents(eventsToPersist: MultiHandler) {
        if (CrashShield.isShielded(MultiInstanceTracker::class.java)) {
            return
        }
        try {
            val result = AppUtil.readAndClearStore()
            for (key in eventsToPersist.getStateKeys()) {
                // A key without state ends the loop before anything is saved. The throw is caught
                // and reported below.
                val sessionEventsState = eventsToPersist.getAccessToken(key) ?: throw IllegalStateException("Required value was null.")
                result.addEvents(key, sessionEventsState.getEventsToPersist())
            }
            AppUtil.saveEventsToDisk(result)
        } catch (throwable: Throwable) {
            CrashShield.reportCrash(MultiInstanceTracker::class.java, throwable)
        }
    }

    @JvmStatic
    fun plusOne(i: Int): Int {
        // 0..13 map to i + 1 and everything else gives 0, so 13 gives 14, 14 gives 0 and -1 gives
        // 0.
        return when (i) {
            in 0..13 -> i + 1
            else -> 0
        }
    }
