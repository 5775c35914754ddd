package app.replay2

/** Tracks timing metrics for a single view type during snapshot capture */
internal class SnapshotTiming(var totalDuration: Long, var maxDuration: Long, val key: String) {
    /**
     * Starts at 1 because an instance is created for its first snapshot.
     */
    var count = 1
}
