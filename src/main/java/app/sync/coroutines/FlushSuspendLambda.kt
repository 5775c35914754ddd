/*
 * Runs SyncManager housekeeping under its lock, doing nothing unless it is initialized and not
 * closed. It trims, then rebuilds the journal at 2000 or more operations. Each step catches its
 * own IOException and sets a flag, so a failed trim still lets the rebuild run.
 */
package app.sync.coroutines

import coroutines.CoroutineScope
import sink.DiscardingSink
import util.Preconditions
import java.io.IOException

internal class FlushSuspendLambda(private val syncManager: SyncManager) {

    suspend operator fun invoke(scope: CoroutineScope) {
        synchronized(syncManager) {
            if (!syncManager.initialized || syncManager.closed) {
                return@synchronized
            }

            try {
                syncManager.trim()
            } catch (exception: IOException) {
                syncManager.trimFailed = true
            }

            try {
                if (syncManager.operationCount >= 2000) {
                    syncManager.rebuildJournal()
                }
            } catch (exception: IOException) {
                syncManager.rebuildFailed = true
                // After a failed rebuild, later writes go to a buffer over DiscardingSink.
                syncManager.writer = Preconditions.buffer(DiscardingSink())
            }
        }
    }
}
