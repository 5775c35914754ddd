/*
 * Turns a list of chat message records into RecyclerView rows of six kinds: unsent, outgoing or
 * incoming text, automated incoming text, and outgoing or incoming media. getItemViewType picks
 * the kind from the record's delivery status, its message type, whether its author matches the
 * user id stored in preferences, and an IsAutomated attribute. onCreateViewHolder inflates one
 * layout per kind, and onBindViewHolder fills it. Media rows load through Glide. A temporary media
 * URL is requested from the Twilio message through MediaUrlCallback when the record has no body or
 * when Glide fails.
 */
package app.ui.adapters

import android.content.Context
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.chat.DeliveryStatus
import app.chat.ItemViewType
import app.message.MessageRecord
import prefs.PreferencesHolder
import app.ui.DateFormatUtils
import app.ui.TextHelpers
import util.StringUtils
import chat.ChatActionListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.twilio.conversations.Message
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.User
import kotlin.jvm.internal.Ref

class ChatMessageAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps the caller's list by reference without copying it, so later edits show only after the
     * caller notifies the adapter. Every element must be a MessageRecord, since each method casts
     * items[i] unchecked.
     */
    constructor(context: BaseActivity,
                mItems: ArrayList<out Any>)  {
        this.context = context
        this.items = mItems
    }
    private val items: ArrayList<out Any>
    val context: Context
    var listener: ChatActionListener? = null



    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The checks run in order. An unsent status wins before the message is read, so such records
     * may carry a null message. A TEXT message is then split by author and automation flag. Every
     * other type, including a null message, falls to the media kinds.
     */
    override fun getItemViewType(i:Int): Int {
        if ((items[i] as MessageRecord).status == DeliveryStatus.DidntSend) {
            return ItemViewType.DidntSend.ordinal
        }
        if ((items[i] as MessageRecord).message?.type == Message.Type.TEXT) {
            // The stored user JSON is parsed again on every call. With no stored user the safe
            // call gives null, and toString turns it into the string "null", so the message counts
            // as outgoing only if its author is literally "null". The match is case-sensitive.
            if ((items[i] as MessageRecord).message?.author
                    .equals(
                        Gson().fromJson(
                            PreferencesHolder.prefs?.getString(
                                "user_data_consumer",
                                null
                            ),
                            User::class.java
                        )?.id.toString(),
                        false
                    )
            ) {
                return ItemViewType.TEXT_MESSAGE_OUT.ordinal
            } else {
                // Only incoming text is checked for automation. A message counts as automated when
                // its attributes hold a JSON object whose IsAutomated entry reads true. The
                // org.json getBoolean call throws if that entry is neither a boolean nor the text
                // true or false.
                if ((items[i] as MessageRecord).message?.attributes != null) {
                    if (((items[i] as MessageRecord).message?.attributes?.jsonObject != null)) {
                        if ((items[i] as MessageRecord).message?.attributes?.jsonObject!!.has("IsAutomated")) {
                            if ((items[i] as MessageRecord).message?.attributes?.jsonObject!!.getBoolean(
                                    "IsAutomated"
                                )
                            ) {
                                return ItemViewType.TEXT_MESSAGE_IN_ADMIN.ordinal
                            }
                        }
                    }
                }
                return ItemViewType.TEXT_MESSAGE_IN.ordinal
            }
        } else {
            if ((items[i] as MessageRecord).message?.author.equals(Gson().fromJson(
                    PreferencesHolder.prefs?.getString(
                        "user_data_consumer",
                        null
                    ), User::class.java)?.id.toString(),
                    false
                )) {
                return ItemViewType.MEDIA_MESSAGE_OUT.ordinal
            } else {
                return ItemViewType.MEDIA_MESSAGE_IN.ordinal
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the ordinal that getItemViewType returned, looked up in ItemViewType.types.
        // The non-null assertion throws if an ordinal has no entry. onBindViewHolder casts each
        // holder back to the class built here.
        return when (ItemViewType.types[viewType]!!) {
            ItemViewType.TEXT_MESSAGE_OUT -> {
                ChatManager(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_in_message, parent, false
                    )
                )
            }
            ItemViewType.TEXT_MESSAGE_IN_ADMIN -> {
                TitleViewHolder2(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_date_seperator, parent, false)
                )
            }
            ItemViewType.TEXT_MESSAGE_IN -> {
                DatePickerHelper(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_out_message, parent, false)
                )
            }
            ItemViewType.MEDIA_MESSAGE_OUT -> {
                ActionConfig(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_out_image, parent, false)
                )
            }
            ItemViewType.MEDIA_MESSAGE_IN -> {
                FooterMediaViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_in_image, parent, false)
                )
            }
            ItemViewType.DidntSend -> {
                ActionViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_didnt_send, parent, false)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i:Int) {
        when(ItemViewType.types[holder.itemViewType]!!) {

            ItemViewType.TEXT_MESSAGE_OUT ->{
                holder as ChatManager
                holder.b.text = DateFormatUtils.convertToLocalTime((items[i] as MessageRecord).message!!.dateCreated)
                holder.a.text = (items[i] as MessageRecord).message!!.messageBody
            }
            ItemViewType.TEXT_MESSAGE_IN_ADMIN -> {
                val holder = (holder as TitleViewHolder2)
                val date = (items[i] as MessageRecord).message!!.dateCreated
                val dateTxt = DateFormatUtils.convertToLocalTime((date))

                var body = (items[i] as MessageRecord).message?.messageBody
                // Keep only the text after the "System:" marker
                if (body != null && body.contains("System:")) {
                    // split returns every piece, and only the piece after the first marker is
                    // kept. "System: Order ready" gives " Order ready" with its leading space,
                    // while "A System: B System: C" gives " B " and drops C.
                    val parts = body.split("System:")
                    if (parts.size > 1) {
                        body = parts[1]
                    }
                }

                // dateTxt goes in both inside the joined string and on its own, with the font
                // twice and a colour span from button_yellow. getFont is asserted non-null, so a
                // font that fails to load throws here.
                val finalDateString =
                    StringUtils.concat(body, "  ", dateTxt)
                TextHelpers.setStyledSpan(
                    holder.title,
                    finalDateString,
                    dateTxt,
                    ResourcesCompat.getFont(context, R.font.suisse_intl_mono)!!,
                    ResourcesCompat.getFont(context, R.font.suisse_intl_mono)!!,
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.button_yellow))
                )
            }
            ItemViewType.TEXT_MESSAGE_IN ->{
            holder as DatePickerHelper
            holder.b.text = DateFormatUtils.convertToLocalTime((items[i] as MessageRecord).message!!.dateCreated)
            holder.a.text = (items[i] as MessageRecord).message!!.messageBody
            }
            ItemViewType.MEDIA_MESSAGE_OUT -> {
                holder as ActionConfig
                // The holder and the record are wrapped in cells so that MediaUrlCallback,
                // MediaFallbackListener and ImageZoomClickListener all receive the same references
                // when they run later.
                val holderRef = Ref.ObjectRef<ActionConfig>().apply {
                    element = holder
                }
                val messageRef = Ref.ObjectRef<Any?>().apply {
                    element = items[i]
                }

                holder.a.text = DateFormatUtils.convertToLocalTime(
                    (messageRef.element as MessageRecord).message!!.dateCreated
                )

                // TextUtils.isEmpty also treats a null body as empty, which makes the row request
                // a temporary URL with code 0. Otherwise the body is handed to Glide with full
                // disk caching and centre crop. On failure, MediaFallbackListener requests a URL
                // itself.
                if (TextUtils.isEmpty((messageRef.element as MessageRecord).body)) {
                    (messageRef.element as MessageRecord).message!!.getMediaContentTemporaryUrl(
                        MediaUrlCallback(messageRef, this, holderRef, 0)
                    )
                }else
                {
                    Glide.with(context).load((messageRef.element as MessageRecord).body)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                        .listener(MediaFallbackListener(messageRef, this, holderRef)).into(holder.b)
                }

                // setOnClickListener replaces whatever listener a recycled holder kept from an
                // earlier record.
                holder.b.setOnClickListener(ImageZoomClickListener(messageRef, this, 0))
            }
            ItemViewType.MEDIA_MESSAGE_IN -> {
                holder as FooterMediaViewHolder
                val holderRef = Ref.ObjectRef<FooterMediaViewHolder>().apply {
                    element = holder
                }
                val messageRef = Ref.ObjectRef<Any?>().apply {
                    element = items[i]
                }

                holder.dateText.text = DateFormatUtils.convertToLocalTime(
                    (messageRef.element as MessageRecord).message!!.dateCreated
                )

                // Mirrors the outgoing branch but passes code 1 and uses MediaRetryListener, whose
                // failure path passes code 3.
                if (TextUtils.isEmpty((messageRef.element as MessageRecord).body)) {
                    (messageRef.element as MessageRecord).message!!.getMediaContentTemporaryUrl(
                        MediaUrlCallback(messageRef, this, holderRef, 1)
                    )
                }else
                {
                    Glide.with(context).load((messageRef.element as MessageRecord).body)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                        .listener(MediaRetryListener(messageRef, this, holderRef))
                        .into(holder.image)
                }

                holder.image.setOnClickListener(ImageZoomClickListener(messageRef, this, 1))
            }
            ItemViewType.DidntSend -> {
                holder as ActionViewHolder
                // The click listener gets the position i as it was at bind time, not a live
                // adapter position.
                val action = Ref.ObjectRef<Any?>().apply {
                    element = items[i]
                }
                holder.a.text = ((action.element as MessageRecord).sid).toString()
                holder.b.setOnClickListener(UnsentMessageClickListener(this, action, i))
            }
        }
    }

}
