package app.ui.adapters

import app.message.MessageRecord
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.twilio.conversations.CallbackListener
import kotlin.jvm.internal.Ref

/**
 * Receives a photo message's temporary URL, keeps it as the record's body and shows the photo:
 * mode 0 and 2 in a sent-photo row, 1 and 3 in a received one (2 and 3 after a failed load, so no
 * further retry).
 */
internal class MediaUrlCallback(
    private val messageRef: Ref.ObjectRef<Any?>,
    private val adapter: ChatMessageAdapter,
    private val holderRef: Ref.ObjectRef<out Any>,
    private val mode: Int
) : CallbackListener<String> {

    override fun onSuccess(url: String) {
        (messageRef.element as MessageRecord).body = url
        val request = Glide.with(adapter.context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
        when (mode) {
            0 -> request.listener(MediaFallbackListener(messageRef, adapter, holderRef as Ref.ObjectRef<ActionConfig>))
                .into((holderRef.element as ActionConfig).b)
            1 -> request.listener(MediaRetryListener(messageRef, adapter, holderRef as Ref.ObjectRef<FooterMediaViewHolder>))
                .into((holderRef.element as FooterMediaViewHolder).image)
            2 -> request.into((holderRef.element as ActionConfig).b)
            else -> request.into((holderRef.element as FooterMediaViewHolder).image)
        }
    }
}
