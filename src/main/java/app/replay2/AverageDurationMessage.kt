/*
 * Builds a log message from SnapshotTimer's averageDurationMs divided by snapshotCount.
 */
package app.replay2

internal object AverageDurationMessage : () -> Any? {
    override fun invoke(): String {
        val average = SnapshotTimer.averageDurationMs / SnapshotTimer.snapshotCount
        return "===== Average snapshot duration: ${average}ms ====="
    }
}
