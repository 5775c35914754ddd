package eu.garlatra.customer.glide

import S6.AddressMapper
import android.content.Context
import com.bumptech.glide.GlideBuilder
import app.imageloading.LoggingRequestListener
import java.util.ArrayList

/**
 * Every request this module configures gets a LoggingRequestListener appended to the builder's
 * listener list.
 */
@Suppress("unused")
class GlideModule : AddressMapper() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val listener = LoggingRequestListener()
        // The builder's listener list is created on first use
        if (builder.p == null) {
            builder.p = ArrayList()
        }
        // Adds to the list rather than replacing it, so listeners already on the builder are kept.
        builder.p.add(listener)
    }
}
