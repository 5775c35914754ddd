/*
 * Binds the entries of `items` into a RecyclerView, and the listener decides the row layout.
 * onCreateViewHolder inflates a plain image row when no listener is set. Otherwise it inflates a
 * gift card, voucher or image-layout binding according to the listener's kind. onBindViewHolder
 * then fills that binding from a string stored under "tag_item" in the item's extras. The listener
 * is shared state read by both methods, so its kind at holder creation must match its kind at
 * binding.
 */
package decoration

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.CountryClickListener
import carousel.OrderTrackerCarouselListener
import app.ui.adapters.ClickActionListener
import app.ui.adapters.ItemClickListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import androidx.core.content.ContextCompat
import app.databinding.GiftCardBinding
import app.databinding.ImageLayoutBinding
import app.databinding.VoucherBigBinding
import app.model.DateRange
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.GiftCardViewModel
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.customviews.QuanomexGiftCardsListHorizontal
import eu.garlatra.customer.views.customviews.QuanomexVoucherBigListHorizontal
import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector
import extensions.downloadImage
import extensions.isVoucherActive
import formatting.formatCurrency
import formatting.formatDayMonth
import formatting.formatEuro
import formatting.weekdayDateFormatter
import imagecache.CacheStrategy
import itembinding.ImageItemBinding
import listeners.CarouselListener
import models.CarouselGravity
import models.CarouselItem
import models.CarouselType
import textutil.groupDigits
import viewbinding.ViewBindingHolder
import java.time.format.TextStyle
import java.util.Locale
import kotlin.NoWhenBranchMatchedException

/**
 * imageScaleType and fallbackImage are used only for plain image rows. showcaseEnabled only has an
 * effect together with CarouselType.SHOWCASE.
 */
open class CarouselAdapter(
        val recyclerView: RecyclerView,
        val carouselType: CarouselType,
        val carouselGravity: CarouselGravity,
        val showcaseEnabled: Boolean,
        val imageScaleType: ImageView.ScaleType,
        val fallbackImage: Drawable?) : RecyclerView.Adapter<CarouselViewHolder>() {

    /**
     * Null selects plain image rows with no click handlers; onCreateViewHolder and
     * onBindViewHolder both read it.
     */
    var listener: CarouselListener? = null
    /**
     * Backing list for getItemCount and getItem; nothing in this class notifies the RecyclerView
     * when it changes.
     */
    val items = ArrayList<CarouselItem>()

    /**
     * Returns null for a position at or past the end instead of throwing, e.g. position 3 of a
     * 3-item list; onBindViewHolder then binds nothing. A negative position still throws from
     * ArrayList.
     */
    open fun getItem(position: Int): CarouselItem? {
        return if (position < items.size) items[position] else null
    }

    /**
     * onBindViewHolder passes every adapter index through here before getItem. The remapped value
     * is also the position handed to the click listeners.
     */
    open fun adjustPosition(position: Int): Int {
        return position
    }

    /**
     * The raw list size; an override of adjustPosition does not change the count.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * When getItem returns null, the holder is left as it was, so a recycled row keeps its
     * previous content.
     */
    final override fun onBindViewHolder(holder: CarouselViewHolder, i: Int) {
        val position = adjustPosition(i)
        val item = getItem(position)
        if (null != item) {
            // Only a fixed, non-negative width (not MATCH_PARENT or WRAP_CONTENT) that fits twice
            // into the list is widened. Example: list 1000, row 400 gives 800 ≤ 1000, so the width
            // becomes 501. A later bind then sees 1002 > 1000 and leaves it alone.
            if (showcaseEnabled && carouselType == CarouselType.SHOWCASE && holder.itemView.layoutParams.width >= 0
                    && holder.itemView.layoutParams.width * 2 <= recyclerView.width) {
                holder.itemView.layoutParams.width = recyclerView.width / 2 + 1
            }
            if (holder.binding is ImageItemBinding) {
                val binding = holder.binding
                binding.img.scaleType = imageScaleType
                if (fallbackImage != null) {
                    downloadImage(binding.img, item, fallbackImage)
                } else {
                    downloadImage(binding.img, item, null)
                }

                // Handlers are set again on every bind so a recycled holder reports its new
                // position and item.
                if (listener != null) {
                    holder.itemView.setOnClickListener(
                        ItemClickListener(
                            listener!!,
                            position,
                            item,
                            9
                        )
                    )
                    // CarouselLongClickListener always returns true, so the long press is consumed
                    // and no click follows it.
                    holder.itemView.setOnLongClickListener(
                        CarouselLongClickListener(
                            listener!!,
                            position,
                            item
                        )
                    )
                }
            }
            // The listener must be an OrderTrackerCarouselListener, or the cast throws. Its kind
            // must be the same as when the holder was created, or the binding casts below throw;
            // a holder created before the listener keeps the plain image binding bound above.
            if (listener != null && holder.binding !is ImageItemBinding) {
                val carouselListener = listener as OrderTrackerCarouselListener
                // kind 0 shows gift cards, 1 shows vouchers, any other value shows gift card images
                when (carouselListener.kind) {
                    0 -> {
                        val itemMap = item.extras
                        // A non-String value under "tag_item" throws ClassCastException here.
                        val amount = itemMap?.get("tag_item") as String?
                        val item = holder.binding as GiftCardBinding
                        // The result is cast to a non-null GiftCard, so a null result throws.
                        val giftCard = Gson().d(GiftCard::class.java, amount) as GiftCard
                        val price = formatCurrency(giftCard.value, giftCard.currency)
                        val context = carouselListener.container as QuanomexGiftCardsListHorizontal
                        // The resource text is the default label; it is replaced only when the
                        // card's label is neither null nor empty.
                        var label = context.context.getString(2131951984)
                        if (!TextUtils.isEmpty(giftCard.label)) {
                            label = giftCard.label!!
                        }

                        // Locale.US fixes the formatting of the template regardless of the device
                        // locale.
                        item.value.text = String.format(Locale.US, context.context.getString(2131952768), price)
                        item.number.text = groupDigits(giftCard.number.toString())
                        item.pin.text = groupDigits(giftCard.pin.toString())
                        item.label.text = label
                        // Queued with post, so it runs after this bind returns rather than during
                        // it.
                        item.container.post(com.google.firebase.messaging.o_2(12, item, giftCard))
                        item.number.setOnClickListener(
                            ClickActionListener(
                                    6,
                                    item, context
                            )
                        )
                    }

                    1 -> {
                        val binding = holder.binding as VoucherBigBinding
                        val amount1 = item.extras?.get("tag_item") as String?
                        val voucher = Gson().d(Voucher::class.java, amount1) as Voucher?
                        val context = carouselListener.container as QuanomexVoucherBigListHorizontal
                        // The whole link text is underlined, from index 0 to its length.
                        val view_vouchers = context.context.getString(2131953133)
                        val spannableString = SpannableString(view_vouchers)
                        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
                        binding.link.text = spannableString
                        val listener1 = ClickActionListener(
                                7,
                                voucher, context
                        )
                        binding.link.setOnClickListener(listener1)
                        binding.voucherNumber.text = groupDigits(voucher?.voucherNumber.toString())

                        // weekDay ends up as the resource text plus one space, and it prefixes
                        // most expiry texts below.
                        var weekDay = context.context.getString(2131953179)
                        val space: String? = " "
                        weekDay = weekDay + space
                        // branches follow the declaration order of the DateRange constants
                        val voucherExpireDate = when (com.bumptech.glide.d_2.m(voucher!!.localDateExpire).ordinal) {
                            0 -> context.context.getString(2131953973)
                            1 -> weekDay + context.context.getString(2131953975)
                            2 -> weekDay + context.context.getString(2131953976)
                            // Ordinals 3 and 4 show the full weekday name of the expiry date,
                            // always in English via Locale.UK.
                            3, 4 -> {
                                val day = voucher.localDateExpire.dayOfWeek
                                weekDay + day?.getDisplayName(TextStyle.FULL, Locale.UK)
                            }
                            // Ordinals 5 and 6 insert the value from d_2.l into a resource
                            // template, after the weekDay prefix and "in ".
                            5, 6 -> weekDay + "in " +
                                            context.context.getString(2131953974,
                                                    com.bumptech.glide.d_2.l(voucher.localDateExpire))
                            else -> throw NoWhenBranchMatchedException()
                        }

                        binding.expiry.text = voucherExpireDate
                        // Inactive vouchers get one colour and active ones another. Active
                        // vouchers that expire TODAY or TOMORROW instead get a third colour.
                        val isActive = isVoucherActive(voucher)
                        val resourceId = if (isActive) 2131101097 else 2131099839
                        val expiryColour =
                                ContextCompat.getColor(context.context, resourceId)

                        // This is the same range computed for the expiry text. The enum constants
                        // are compared by identity.
                        val range = com.bumptech.glide.d_2.m(voucher.localDateExpire)
                        if (isActive
                                && (range === DateRange.TODAY || range === DateRange.TOMORROW)) {
                            binding.expiry.setTextColor(ContextCompat.getColor(context.context, 2131099811))
                        } else {
                            binding.expiry.setTextColor(expiryColour)
                        }

                        val background = binding.background
                        val message = binding.message
                        val valueTextView = binding.value
                        val valueText = binding.promo
                        // Hidden first because holders are recycled; only voucherType 9 shows the
                        // stamp again.
                        binding.stamp.visibility = View.GONE
                        when (voucher.voucherType) {
                            // Types 5 and 9 share the message format but differ in value template,
                            // background and stamp.
                            5 -> {
                                valueTextView.text = String.format(Locale.US, context.context.getString(2131953045), formatCurrency(voucher.voucherValue, null))
                                message.text = context.context.getString(2131953481, voucher.localDateExpire.format(weekdayDateFormatter))
                                valueText.visibility = View.GONE
                                background.background = ContextCompat.getDrawable(context.context, 2131231949)
                            }
                            9 -> {
                                valueTextView.text = String.format(Locale.US, context.context.getString(2131953040), formatCurrency(voucher.voucherValue, null))
                                message.text = context.context.getString(2131953481, voucher.localDateExpire.format(weekdayDateFormatter))
                                valueText.visibility = View.GONE
                                binding.stamp.visibility = View.VISIBLE
                                background.background = ContextCompat.getDrawable(context.context, 2131231948)
                            }
                            else -> {
                                // The remaining types show "value <resource text> spend". Both
                                // amounts are formatted as euros, whatever the voucher's currency.
                                val formattedValue = formatEuro(voucher.voucherValue)
                                val formattedSpend = formatEuro(voucher.voucherSpend)
                                valueTextView.text = formattedValue + " " + context.context.getString(2131953181) + " " + formattedSpend
                                background.background = ContextCompat.getDrawable(context.context, 2131231954)

                                // Reset to hidden before the check, so a recycled row does not
                                // keep a previous voucher's promo text.
                                valueText.visibility = View.GONE
                                if (!voucher.promoText.isNullOrEmpty()) {
                                    valueText.visibility = View.VISIBLE
                                    valueText.text = voucher.promoText.toString()
                                }

                                // The message spans the eligible date to the expiry date, both as
                                // day and month.
                                message.text = context.context.getString(2131953972,
                                                formatDayMonth(voucher.localDateEligible),
                                                formatDayMonth(voucher.localDateExpire))
                            }
                        }

                        // Also queued, so it runs only after the voucher fields above are set.
                        binding.container.post(com.google.firebase.messaging.o_2(14, voucher, binding))
                        binding.button.setOnClickListener(CountryClickListener(binding, context, voucher, 2))
                    }

                    else -> {
                        // Any kind other than 0 or 1 lands here, matching the ImageLayoutBinding
                        // that onCreateViewHolder inflates for that kind.
                        val binding = holder.binding as ImageLayoutBinding
                        val itemMap1 = item.extras
                        val image1 = itemMap1?.get("tag_item") as String?
                        val image = Gson().d(GiftCardViewModel::class.java, image1) as GiftCardViewModel

                        val container1 = carouselListener.container as GiftCardSelector
                        // The container's context ties the load to that view.
                        Glide.with(container1.context).load(image.imageUrl).e(CacheStrategy.DEFAULT).g().into(binding.image)
                    }
                }
            }

            // Only showcase carousels get the layout listener, which receives this adapter and the
            // holder.
            if (carouselType == CarouselType.SHOWCASE) {
                holder.itemView.viewTreeObserver.addOnGlobalLayoutListener(CarouselGlobalLayoutListener(this, holder))
            }
        }
    }

    /**
     * The view type `i` is ignored, so all holders share one layout, picked from the listener at
     * creation time. For example, a null listener gives ImageItemBinding and kind 1 gives
     * VoucherBigBinding.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, i: Int): CarouselViewHolder {
        val binding: ViewBindingHolder?

        if (null == listener) {
            binding = null;
        } else {

            // Each layout is inflated with attachToParent false, because RecyclerView attaches
            // rows itself.
            val inflater = LayoutInflater.from(parent.context)
            binding = when ((listener as OrderTrackerCarouselListener).kind) {
                0 -> GiftCardBinding.inflate(inflater, parent, false)
                1 -> VoucherBigBinding.inflate(inflater, parent, false)
                else -> ImageLayoutBinding.inflate(inflater, parent, false)
            }
        }

        return if(null == binding) CarouselViewHolder(ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) else CarouselViewHolder(binding)
    }
}
