/*
 * Cleans up session replay storage according to a state code. State 0 trims storage toward the
 * size limit, state 1 clears it and marks the replay inactive, and any other state just clears it.
 * Trimming sums file sizes across the directory tree, groups top-level files into sessions, and
 * deletes whole sessions in listing order until the total fits or only one session remains.
 */
package app.replay

import app.replay.upload.UriLogMessage
import com.amplitude.android.sessionreplay.SessionReplay
import java.io.File
import java.util.LinkedList

class StorageCleanupTask(val state: Int, val replay: SessionReplay) {

    fun execute() {
        when(state) {
            0 -> trimStorage()
            1 -> {
                replay.storage.clear()
                replay.replayState.isActive = false
            }
            else -> replay.storage.clear()
        }
    }

    private fun trimStorage() {
        // Walks the tree breadth-first, adding each regular file's length; if the storage path is
        // a plain file, its own length is used.
        var totalSize: Long = 0
        // Get current actual total size
        val start = replay.storage.directory

        if (start.exists()) {
            if (start.isDirectory) {
                val queue = LinkedList<File>()
                queue.add(start)
                while (!queue.isEmpty()) {
                    val f = queue.removeAt(0)
                    if (f.exists()) {
                        val children = f.listFiles()
                        // Empty or unlistable directories add nothing.
                        if (children == null || children.size == 0) {
                            continue
                        }
                        for (child in children) {
                            if (child.isDirectory) {
                                queue.add(child)
                            } else {
                                totalSize += child.length()
                            }
                        }
                    }
                }
            } else {
                totalSize = start.length()
            }
        }

        // If the storage limit is exceeded, trim the storage
        if (totalSize > replay.storageLimitBytes) {
            val sessions = ArrayDeque<String>()
            val sessionEvents = LinkedHashMap<String, MutableList<String>>()
            // Only top-level names are grouped, though the total above also counts files in
            // subdirectories.
            val filePaths = replay.storage.directory.listFiles()?.map { file -> file.name } ?: emptyList()

            filePaths.forEach { filePath ->
                val sessionId = filePath.substring(0, filePath.lastIndexOf('-'))

                var eventList = sessionEvents[sessionId]
                if (eventList == null) {
                    sessions.addLast(sessionId)
                    eventList = mutableListOf()
                    sessionEvents[sessionId] = eventList
                }
                eventList.add(filePath)
            }

            // The last remaining session is never removed, so storage can stay over the limit.
            while (sessions.size > 1 && totalSize > replay.storageLimitBytes) {
                // remove the oldest session
                val sessionToRemove = sessions.removeFirst()
                replay.sessionReplayLogger.logWarning("Storage limit reached, removing storage of $sessionToRemove")

                // remove old session trackings
                sessionEvents[sessionToRemove]?.forEach { uri ->
                    try {
                        // adjust total file size
                        val file = File(replay.storage.directory, uri)
                        // A missing file is logged and given size -1, which the check below skips.
                        val fileSize = if (!file.exists()) {
                            replay.storage.logger.logErrorMessage(UriLogMessage(uri, 2))
                            -1L
                        } else {
                            file.length()
                        }
                        if (fileSize > 0L) {
                            totalSize -= fileSize
                        }

                        // remove session event file
                        replay.storage.removeFile(uri)
                    } catch (e: Throwable) {
                        replay.sessionReplayLogger.logErrorMessage(LogErrorMessage(e, 0))
                    }
                }
            }
        }
    }
}
