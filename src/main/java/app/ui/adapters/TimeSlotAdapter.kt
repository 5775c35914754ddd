/*
 * Lists the times of one DeliverySlot as selectable rows. Each row shows the time, a fee or a text
 * label, a check mark when it is the selected row, and an optional long-interval marker. The
 * caller sets selectedPosition and lastPosition, which are read only while binding, so rows must
 * be bound again after they change. Row taps go to onTimeSlotClickListener with code 1 and the
 * time. The separator on a first row that has a long interval goes to onLongTimeSlotClickListener
 * with code 2 and the whole slot.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.checkout.schedule.SlotActionListener
import app.ui.DateFormatUtils
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.DeliverySlot

/**
 * deliverySlot and its times must be non-null whenever the list is measured or bound, or the !! operators
 * throw NullPointerException.
 */
class TimeSlotAdapter(var deliverySlot: DeliverySlot?,
                      val activity: BaseActivity, val currency: String?
) : RecyclerView.Adapter<ConversationViewHolder>() {

    /**
     * -1 matches no row, so no row is checked until the caller sets an index.
     */
    var selectedPosition = -1
    var lastPosition = -1

    var onLongTimeSlotClickListener: SlotActionListener? = null
    var onTimeSlotClickListener: SlotActionListener? = null

    override fun getItemCount(): Int {
        return deliverySlot!!.times!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        return ConversationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_time_item_v3, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val contactVH = holder
        val timeData = deliverySlot!!.times!![position]
        contactVH.nameText.text = timeData.time

        var isTimeUnavailable = false

        // A showPrice of true, or a fee of exactly 0.0, shows the transport text instead of a
        // price; a null showPrice falls through to the fee test. Example: showPrice false with fee
        // 3.5 shows the formatted fee.
        if (timeData.showPrice == true) {
            isTimeUnavailable = true


        } else if (timeData.deliveryFee == 0.0) {
            isTimeUnavailable = true
        }

        contactVH.subjectText.text = if (isTimeUnavailable)
            activity.getString(R.string.transport) else DateFormatUtils.formatPriceTemplate(
            timeData.deliveryFee,
            currency
        )

        if (selectedPosition == position) {
            contactVH.thumbnail.setImageResource(R.drawable.ic_check_circle)
        } else {
            contactVH.thumbnail.setImageResource(R.drawable.ic_circle)
        }

        // Both branches set the text and the background, because recycled rows keep whatever an
        // earlier bind set.
        if (timeData.longTimeInterval != null) {
            contactVH.timeText.text = timeData.longTimeInterval
            contactVH.avatar.setBackgroundResource(R.drawable.avatar_orange_bg)
        } else {
            contactVH.timeText.text = ""
            contactVH.avatar.setBackgroundResource(R.drawable.avatar_ripple)
        }

        contactVH.root.setOnClickListener { v ->
            onTimeSlotClickListener?.onTimeSelected(position, v, 1, timeData)
        }

        val countView = contactVH.countText
        val iconView = contactVH.checkIcon
        val countIcon = contactVH.statusIcon
        val separatorView = contactVH.separator

        // Only row 0 can get the available marker, and only when it has a long interval.
        // lastPosition picks another row for the coming-month text but never row 0, and with the
        // default -1 no row gets it.
        if (position == 0 && timeData.longTimeInterval != null) {
            separatorView.visibility = View.VISIBLE
            countIcon.visibility = View.VISIBLE
            iconView.visibility = View.VISIBLE
            countView.text = activity.getString(R.string.available)

            separatorView.setOnClickListener {
                onLongTimeSlotClickListener?.onSlotSelected(position, it, 2, deliverySlot)
            }

        } else if (position != 0 && position == lastPosition) {
            separatorView.visibility = View.VISIBLE
            countIcon.visibility = View.GONE
            iconView.visibility = View.GONE
            countView.text = activity.getString(R.string.coming_month)

        } else {
            separatorView.visibility = View.GONE
        }
    }


}
