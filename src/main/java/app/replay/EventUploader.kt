/*
 * Uploads one stored block of session replay events to the replay server over HTTP and settles its
 * outcome. sendEventsRequest takes the session and sequence numbers from the block name, posts the
 * events as JSON with client headers, and adds the sent bytes to the bandwidth throttler.
 * handleUploadResponse then deletes the block on a 200 status or keeps it for a later attempt.
 */
package app.replay

import android.util.Base64
import app.entries.ItemEntry
import app.messages.PayloadMessage
import app.network.UploadResponse
import app.replay.upload.BandwidthThrottler
import app.replay.upload.ReplayServer
import app.replay2.DelegatingLogger
import app.storage.VNode
import app.tasks.TaskThread
import app.utils.ContextUtils
import com.amplitude.android.sessionreplay.SessionReplay
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class EventUploader(
    val sessionReplay: SessionReplay,
    val storage: VNode,
    val scope: CoroutineScope,
    val networkDispatcher: CoroutineDispatcher,
    val storageDispatcher: CoroutineDispatcher,
    retryDispatcher: CoroutineDispatcher,
    val logger: DelegatingLogger,
    val historyStore: BandwidthThrottler) {

    /**
     * Block currently being uploaded; handleUploadResponse resets it to empty after any response.
     */
    var currentBlock: String = ""
    val nextSequence: AtomicInteger = AtomicInteger(0)
    val uploadCounter: AtomicInteger = AtomicInteger(1)
    var isRunning: Boolean = false
    var isPaused: Boolean = false
    val uploadChannel: Channel<Any> = Channel(Channel.UNLIMITED)
    val retryChannel: Channel<Any> = Channel(Channel.UNLIMITED)

    /**
     * Registers a TaskThread built from this uploader with code 4 as a JVM shutdown hook, so it is
     * started when the JVM begins shutting down.
     */
    init {
        Runtime.getRuntime().addShutdownHook(TaskThread(this, 4))
    }

    /**
     * The file is removed on the storage dispatcher, and join makes this call wait for that
     * removal before currentBlock is cleared; any other status leaves the file in storage.
     */
    suspend fun handleUploadResponse(response: UploadResponse, uri: String) {
        if (response.statusCode == 200) {
            scope.launch(storageDispatcher) {
                storage.removeFile(uri)
            }.join()
        } else {
            logger.logError("Error response: " + response.statusCode + ". Keeping data block for next upload attempt.")
        }
        currentBlock = ""
    }

    @Throws(IOException::class)
    fun sendEventsRequest(uri: String, dataItems: ArrayList<Any>) : UploadResponse {
        val w = this.sessionReplay
        val str_split = uri.split("-")
        val elementIndex = str_split.size
        val sessionId = str_split[elementIndex-2].toLong()
        val seqNumber = str_split[elementIndex-1].toInt()
        // A failure to serialize diagnostics is logged and an empty string is sent instead, so the
        // upload still goes ahead.
        val diagnostics = try {
            w.diagnostics.toJsonAndClear(w.gson)
        } catch (e: Throwable) {
            w.sessionReplayLogger.logException(e, LogErrorMessage(e, 1))
            ""
        }
        w.sessionReplayLogger.logDebugMessage(ItemEntry(2, dataItems))
        if (w.internalOptions.logPayloads) {
            w.getLogger()?.debug(w.prettyGson.toJson(dataItems))
        }

        val server = w.sessionReplayServer
        val serverUrl = w.getServerUrl(w.serverZone)
        val apiKey = w.apiKey
        val deviceId = w.deviceId
        val packageName = w.context.packageName
        val library = w.getLibrary()
        val sampleRate = w.sampleRate

        val queryParams = mapOf(
            "device_id" to deviceId,
            "session_id" to sessionId.toString(),
            "seq_number" to seqNumber.toString(),
            "mobile_translation" to "false")
        val requestData = mapOf<String, Any>(
            "version" to 2,
            "events" to dataItems)
        val body = ReplayServer.gson.toJson(requestData)
        // Diagnostics JSON is Base64-encoded without line breaks so that it fits in a single
        // header value.
        val headers = mapOf(
            "Content-Type" to "application/json",
            "Accept" to "*/*",
            "Authorization" to "Bearer $apiKey",
            "X-Client-Version" to 2.toString(),
            "X-Client-Bundle-Id" to packageName,
            "X-Client-Sample-Rate" to sampleRate.toString(),
            "X-Client-Library" to library,
            "X-Client-Platform" to "Android",
            "X-Client-Diagnostics" to String(Base64.encode(diagnostics.toByteArray(charset("UTF-8")), Base64.NO_WRAP), Charsets.UTF_8))

        val serverLogger = server.logger
        // Gives "&device_id=d&session_id=42&seq_number=7&mobile_translation=false", in map
        // insertion order.
        var query = ""
        for (entry in queryParams.entries) {
            query = query + "&" + entry.key + "=" + entry.value
        }
        // the first parameter opens the query string
        val connection = URL(serverUrl + query.replaceFirst("&", "?")).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        if (headers.isNotEmpty()) {
            for (key in headers.keys) {
                connection.setRequestProperty(key, headers[key])
            }
        }
        connection.doOutput = true
        connection.doInput = true
        connection.connectTimeout = 15000
        connection.readTimeout = 201000

        // Starts from placeholder values; if writing or reading throws, the error is logged and
        // any fields not yet set keep these values.
        val response = UploadResponse(null, -1, 0)
        try {
            val stream = BufferedOutputStream(connection.outputStream)
            val bytes = body.toByteArray(Charsets.UTF_8)
            val length = bytes.size
            stream.write(bytes, 0, length)
            stream.close()
            // Set before the response is read, so written bytes are counted even if reading the
            // response then fails.
            response.bytesSent = length
            response.responseBody = ContextUtils.readResponseBody(connection)
            response.statusCode = connection.responseCode
        } catch (e: Throwable) {
            serverLogger.logErrorMessage(LogErrorMessage(e, 6))
        } finally {
            connection.disconnect()
        }

        // track the bytes uploaded today
        val throttler = w.bandwidthThrottler
        val sentBytes = response.bytesSent
        // Counts bytes only when the throttler is enabled and something was written. With 1000
        // bytes already logged today, sending 500 stores "<today>|1500"; on a new day the count
        // restarts at 500.
        if (throttler.enabled && sentBytes != 0) {
            val today = BandwidthThrottler.DATE_FORMAT.format(Date())
            if (throttler.lastUploadDate == today) {
                throttler.uploadedBytes += sentBytes
            } else {
                throttler.uploadedBytes = sentBytes
            }
            throttler.store.write("upload-history", today + "|" + throttler.uploadedBytes)
        }
        w.sessionReplayLogger.logDebugMessage(PayloadMessage(21, dataItems, response))

        return response


    }







}
