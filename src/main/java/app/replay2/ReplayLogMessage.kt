/*
 * Acts as a deferred callback whose work is chosen by type_replay: it formats a per-key timing
 * summary, resumes a continuation with latencyMs, or formats a latency warning. Each branch casts
 * payload to the type it expects, so a mismatched payload throws only when invoked.
 */
package app.replay2

import com.amplitude.android.sessionreplay.SessionReplay
import holders.AddSpecialContinuation
import holders.StarsViewHolder

// type_replay selects the work: 0 timing summary, 1 resume with latencyMs, else latency warning
class ReplayLogMessage(val payload: Any?, val latencyMs: Long, val type_replay: Int) : () -> Any? {

    /**
     * Stores the SessionReplay as payload and selects type 2, which reaches the warning branch.
     */
    constructor(latencyMs: Long, replay: SessionReplay) : this(replay, latencyMs, 2)

    override fun invoke(): Any? = when (type_replay) {
        0 -> {
            val timing = payload as SnapshotTiming
            "===== ${timing.key} - ${timing.totalDuration}ms - ${latencyMs}ms - ${timing.maxDuration}ms - ${timing.count} snapshots"
        }
        1 -> {
            ((payload as StarsViewHolder).host().horizontalImages()!! as AddSpecialContinuation).resume(latencyMs)
            Unit
        }
        else -> {
            val debouncer = (payload as SessionReplay).debouncer
            // The limit in the text is a fixed 500 ms; this branch only formats it and compares
            // nothing.
            val delayMs = 5 * 100L
            "Skipping snapshot processing since processing latency ($latencyMs) > ($delayMs)"
        }
    }
}
