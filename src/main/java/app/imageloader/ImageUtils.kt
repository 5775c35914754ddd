/*
 * Stateless helpers for the image loader that derive a MIME type from a URL, recognise asset file
 * URIs, give each ImageView one request disposable, turn a request into a numeric priority and
 * make sure the cache directory exists.
 */
package app.imageloader

import request.ViewRequestDisposable
import size.PrioritizedRequest
import size.ScaleType

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.ImageView

import androidx.core.app.a0_2

import eu.garlatra.customer.R

import java.io.Closeable
import java.io.File

import okhttp3.Headers

object ImageUtils {
    val allowedConfigs = arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)

    val hardwareConfig: Bitmap.Config = Bitmap.Config.HARDWARE

    val emptyHeaders: Headers = Headers.Builder().build()

    /**
     * Unchecked exceptions from close propagate to the caller, while checked ones are swallowed.
     */
    fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            // Do nothing.
        }
    }

    fun getMimeType(
        mimeTypeMap: MimeTypeMap,
        url: String?,
    ): String? {
        if (url.isNullOrBlank()) return null
        // Remove the fragment and query components of the uri.
        val path = url.substringBefore('#').substringBefore('?')
        // Remove the preceding path segments.
        val filename = path.substringAfterLast('/', path)
        // Remove the preceding filename.
        val extension = filename.substringAfterLast('.', "")

        return mimeTypeMap.getMimeTypeFromExtension(extension)
    }

    fun isAndroidAssetUir(uri: Uri): Boolean {
        // Matches only file-scheme URIs whose first path segment is android_asset.
        return uri.scheme == ContentResolver.SCHEME_FILE && uri.pathSegments.firstOrNull() == "android_asset"
    }

    fun getViewDisposable(view: ImageView): ViewRequestDisposable {
        fun getTag(): ViewRequestDisposable? {
            return view.getTag(R.id.request_view_disposable) as? ViewRequestDisposable
        }

        // The tag is read again inside the lock so that two racing callers cannot each create and
        // register a disposable for the same view.
        return getTag()
                ?: synchronized(view) {
                    getTag() ?: ViewRequestDisposable().also {
                        view.addOnAttachStateChangeListener(it)
                        view.setTag(R.id.request_view_disposable, it)
                    }
                }
    }

    fun getPriority(
        priority: a0_2,
        scaleType: ScaleType,
    ): Int {
        // An explicit sequence wins; otherwise END sorts lowest and HEAD highest.
        return if (priority is PrioritizedRequest) {
            priority.sequence
        } else {
            when (scaleType) {
                ScaleType.END -> Int.MIN_VALUE
                ScaleType.HEAD -> Int.MAX_VALUE
            }
        }
    }

    fun getCacheDirectory(context: Context): File {
        val value = context.cacheDir
        // Throws IllegalStateException if the context has no cache directory, and ignores the
        // result of mkdirs.
        return checkNotNull(value) { "cacheDir == null" }.apply { mkdirs() }
    }
}
