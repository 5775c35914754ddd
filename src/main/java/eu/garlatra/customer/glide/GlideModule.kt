/*
 * Registers a LoggingRequestListener as a global request listener on Glide's builder, so Glide
 * reports its image requests to it.
 */
package eu.garlatra.customer.glide

import com.bumptech.glide.module.AppGlideModule
import android.content.Context
import com.bumptech.glide.GlideBuilder
import app.imageloading.LoggingRequestListener

@Suppress("unused")
class GlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val listener = LoggingRequestListener()
        builder.addGlobalRequestListener(listener)
    }
}
