/*
 * Glide listener for any resource type that looks at the root causes of a failed load and returns
 * false from both callbacks, so Glide still shows the error placeholder or delivers the resource
 * to the target itself.
 */
package app.imageloading

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class LoggingRequestListener : RequestListener<Any> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any>,
        isFirstResource: Boolean
    ): Boolean {
        // A failure without a GlideException has no causes to read and goes straight to the
        // return.
        e?.let { glideException ->
            val allCauses = glideException.rootCauses
            if (allCauses.isNotEmpty()) {
                for (cause in allCauses) {
                }
            }
        }
        return false
    }

    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: Target<Any>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
