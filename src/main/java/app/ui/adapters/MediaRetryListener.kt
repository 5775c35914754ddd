/*
 * Watches the Glide load of an incoming media row. When the load fails, it asks the record's
 * Twilio message for a fresh temporary media URL through MediaUrlCallback with code 3, passing on
 * the same shared record and holder cells. Both callbacks return false, so Glide still runs its
 * own failure and success handling on the target. The message is asserted non-null.
 */
package app.ui.adapters

import android.graphics.drawable.Drawable
import app.message.MessageRecord
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.jvm.internal.Ref

internal class MediaRetryListener(
    private val messageRef: Ref.ObjectRef<Any?>,
    private val adapter: ChatMessageAdapter,
    private val holderRef: Ref.ObjectRef<out FooterMediaViewHolder>
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        val message = (messageRef.element as MessageRecord).message
        message!!.getMediaContentTemporaryUrl(
            MediaUrlCallback(messageRef, adapter, holderRef, 3)
        )
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
