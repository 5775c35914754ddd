/*
 * Accumulates snapshot durations per view class name across a view tree, in state shared through
 * this singleton. Recording happens only while a logger is set and allows DEBUG.
 */
package app.replay2

import logging.LogMode
import app.dom.ViewInfo

object SnapshotTimer {
    internal var logger: DelegatingLogger? = null
    internal val snapshotsByKey = mutableMapOf<String, SnapshotTiming>()
    internal var snapshotCount = 0
    internal var totalCount = 0
    internal var averageDurationMs = 0.0f

    internal fun recordSnapshot(view: ViewInfo) {
        // The recursion sits inside this check, so with logging off the children are skipped too.
        if (logger != null && logger!!.isLogModeEnabled(LogMode.DEBUG)) {
            val className = view.viewClassName
            // A view without extras counts as zero duration.
            val duration = view.extras?.durationMs ?: 0L

            // Example: durations 3 then 5 for one class give total 8, max 5, count 2.
            if (snapshotsByKey.containsKey(className)) {
                val timing = snapshotsByKey[className]!!
                timing.totalDuration += duration
                if (duration > timing.maxDuration) {
                    timing.maxDuration = duration
                }
                timing.count++
            } else {
                // The first sighting seeds total and max with this duration, and SnapshotTiming
                // starts count at 1.
                snapshotsByKey[className] = SnapshotTiming(duration, duration, className)
            }

            // Recursively process children
            view.children?.forEach { child ->
                recordSnapshot(child)
            }
        }
    }
}
