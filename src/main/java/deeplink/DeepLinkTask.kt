package deeplink

import android.os.Handler
import android.os.Looper
import app.deeplink.DeepLinkCallback
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Resolves a tracked marketing link (DeepLinkPatterns.linkPattern) in the background: the link is
 * requested without following redirects, and the redirect's target (its Location) goes to the
 * callback on the main thread. A link that does not redirect, or can't be reached, is handed on
 * as it is.
 */
class DeepLinkTask {
    var callback: DeepLinkCallback? = null

    fun execute(url: String) {
        executor.execute {
            var destination: String? = null
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.instanceFollowRedirects = false
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                try {
                    if (connection.responseCode in 300..399) {
                        destination = connection.getHeaderField("Location")
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val link = destination ?: url
            Handler(Looper.getMainLooper()).post { callback?.onLinkReceived(link) }
        }
    }

    private companion object {
        const val TIMEOUT_MS = 3000
        val executor = Executors.newSingleThreadExecutor()
    }
}
