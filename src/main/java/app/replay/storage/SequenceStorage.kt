/*
 * Appends serialized replay events to size-capped files in an app-private directory, and uses
 * SharedPreferences to remember which file is current. writeData finds or creates the current
 * file, serializes the event through the ReplayStorage session, and appends it followed by the
 * delimiter. readEntries splits a file back into its non-empty records. createFileUri builds each
 * new name from the prefix, the session id and a persisted index, and deletes the previous file if
 * it holds no entries.
 */
package app.replay.storage

import app.dom.ReplayEvent
import app.replay.ReplayStorage
import app.replay2.DelegatingLogger
import cf.AddressListContinuation
import com.amplitude.android.sessionreplay.Diagnostics
import android.content.Context
import android.content.SharedPreferences
import java.io.File

/**
 * Subclasses are expected to also be ReplayStorage, because writeData and createFileUri cast this
 * to it without checking.
 */
internal abstract class SequenceStorage(
    context: Context,
    @JvmField val logger: DelegatingLogger,
    @JvmField val diagnostics: Diagnostics?,
) {
    @JvmField
    val storageKey: String = "replay-sequence"

    @JvmField
    val maxFileSize: Long = MAX_FILE_SIZE

    @JvmField
    val delimiter: String = DELIMITER

    /**
     * The preferences file name resolves to "amplitude-session-replay-replay-sequence".
     */
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences(
        "$STORAGE_PREFIX-$storageKey",
        Context.MODE_PRIVATE,
    )

    /**
     * apply() persists asynchronously, but a following getString on the same preferences already
     * sees the new value.
     */
    fun savePreference(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    @JvmField
    val directory: File = context.getDir(
        STORAGE_PREFIX,
        Context.MODE_PRIVATE,
    )

    fun writeData(data: ReplayEvent) {
        // This runs outside the try, so a failure in createFileUri propagates to the caller
        // instead of being logged.
        val uri = readPreference(PREFERENCE_KEY_CURRENT_STORAGE_FILE)
            ?: createFileUri()
        try {
            var estimatedSize = 0L
            val stringifiedEvents =
                listOf<Any>(data).map { event ->
                    val replayStorage = this as ReplayStorage
                    val serializedEvent =
                        if (event is ReplayEvent) replayStorage.session.packFn(event) else null
                    if (serializedEvent == null) {
                        logger.logMessage("Failed to serialize data")
                        return@map null
                    }
                    // readEntries splits on the delimiter, so a record containing it would come
                    // back as several fragments.
                    if (serializedEvent.contains(delimiter)) {
                        val errorMessage = "Data contains delimiter, rejecting data"
                        logger.logMessage(errorMessage)
                        diagnostics?.errorMessages?.add(errorMessage)
                        return@map null
                    }
                    // Size in bytes, or -1 if it cannot be determined
                    val eventSize = try {
                        serializedEvent.toByteArray(Charsets.UTF_8).size.toLong()
                    } catch (e: Throwable) {
                        -1L
                    }
                    estimatedSize += eventSize
                    logger.logVerboseMessage { "Estimated size of data: $eventSize bytes" }
                    serializedEvent
                }
            // With every record rejected, joinToString still emits the postfix, so a lone
            // delimiter is appended. readEntries drops the resulting empty record.
            val stringToAppend = stringifiedEvents.filterNotNull().joinToString(
                prefix = "",
                separator = delimiter,
                postfix = delimiter,
            )

            var file = File(directory, uri)
            // Start a new file when the current one would grow past the size limit
            if (file.length() + estimatedSize > maxFileSize) {
                file = File(directory, createFileUri())
            }
            ensureFileCreatedOrExists(file)
            try {
                file.appendText(stringToAppend)
                logger.logDebugMessage {
                    "Successfully saved data to storage: $file"
                }
                // Returning only after a successful append lets a failed write fall through to the
                // diagnostics and logging.
                return
            } catch (e: Throwable) {
                diagnostics?.errorMessages?.add("Error writing content to file: ${e.message}")
                logger.logErrorMessage { e.message }
            }
        } catch (e: Throwable) {
            logger.logErrorMessage { e.message }
        }
    }

    fun readPreference(key: String): String? = preferences.getString(key, null)

    /**
     * Returns false after logging when the file is absent, otherwise the result of File.delete.
     */
    fun deleteFile(uri: String): Boolean {
        val file = File(directory, uri)
        if (!file.exists()) {
            logger.logErrorMessage { "File $uri does not exist, attempt to delete" }
            return false
        }
        return file.delete()
    }

    fun createFileUri(): String {
        // The old name is read before it is overwritten, so the empty-file cleanup below can still
        // find it.
        val previousUri = readPreference(PREFERENCE_KEY_CURRENT_STORAGE_FILE)
        val replayStorage = this as ReplayStorage
        val fileUri =
            "${replayStorage.filePrefix}-${replayStorage.session.sessionId}-${replayStorage.fileIndex}"
        val nextIndex = ++replayStorage.fileIndex
        replayStorage.savePreference(replayStorage.fileIndexKey, nextIndex.toString())
        savePreference(PREFERENCE_KEY_CURRENT_STORAGE_FILE, fileUri)
        // The previous file is removed when it holds no entries
        if (previousUri != null) {
            val entries = readEntries(previousUri)
            // A null result covers a missing or unreadable file, and deleting a missing file only
            // logs and returns false.
            if (entries == null || entries.isEmpty()) {
                deleteFile(previousUri)
            }
        }
        return fileUri
    }

    fun readEntries(uri: String): ArrayList<String>? {
        val file = File(directory, uri)
        if (!file.exists()) {
            logger.logErrorMessage { "File $uri does not exist, attempt read" }
            return null
        }
        val fileContent = AddressListContinuation.readFileText(file) ?: return null
        // The trailing delimiter leaves an empty last piece, for example "a", NUL, "b", NUL splits
        // into "a", "b" and "". The filter drops it.
        return fileContent.split(delimiter).filterTo(ArrayList()) { it.isNotEmpty() }
    }

    private fun ensureFileCreatedOrExists(file: File) {
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }
    }

    protected companion object {
        const val STORAGE_PREFIX = "amplitude-session-replay"
        const val PREFERENCE_KEY_CURRENT_STORAGE_FILE = "persistent-storage-current-file-uri"
        /**
         * 9 MiB, which is 9,437,184 bytes.
         */
        const val MAX_FILE_SIZE = 9L * 1024L * 1024L
        const val DELIMITER = "\u0000"
    }
}
