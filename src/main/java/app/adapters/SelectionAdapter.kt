/*
 * Lists one of three kinds of selectable rows in a RecyclerView: countries, delivery dates or
 * tips, fixed by the constructor used. viewType records the kind, and every later method switches
 * on it to read host and items with the matching casts. Binding attaches an AdapterClickListener
 * to each row, and its kind-2, kind-4 or kind-5 branch calls back into this adapter. selectItem
 * then updates selectedPosition and notifies the object stored in listener. listener must be set
 * from outside after construction; until it is, taps on date or tip rows change nothing.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.callbacks.SelectionCallback
import app.checkout.schedule.DeliveryScheduleSheet
import app.observers.ViewUtils
import app.ui.adapters.DetailViewHolder
import app.ui.adapters.SeparatorViewHolder
import app.ui.adapters.TipSelectionCallback
import app.ui.adapters.TipViewHolder
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.domain.models.Tip
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

class SelectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index of the highlighted row, where -1 means none. It starts at 0 for tips, -1 for delivery
     * slots and 2 for countries.
     */
    var selectedPosition: Int = 0
    /**
     * 1 means countries, 2 means delivery slots, and 3 means tips. It is fixed at construction.
     */
    val viewType: Int
    /**
     * A Context for tips and delivery slots, but the country list for countries; items holds the
     * Context in that case. getItemCount and onBindViewHolder read them the same way.
     */
    val host: Any?
    val items: Any?
    var listener: Any? = null

    constructor(mActivity: Context, mTipList: List<*>) : super() {
        this.viewType = 3
        this.items = mTipList
        this.host = mActivity
        listener = null
        selectedPosition = 0
    }

    constructor(deliverySlots: ArrayList<*>?, mActivity: BaseActivity) : super() {
        this.viewType = 2
        this.items = deliverySlots
        this.host = mActivity
        listener = null
        // No delivery date is highlighted until one is tapped.
        selectedPosition = -1
    }

    constructor(mContext: BaseActivity, mCountryList: ArrayList<*>) : super() {
        this.viewType = 1
        this.items = mContext
        this.host = mCountryList
        listener = null
        selectedPosition = 2
    }

    /**
     * Handles a tap forwarded by AdapterClickListener. With no listener set, nothing happens.
     */
    fun selectItem(position: Int) {
        if (viewType == 2 && listener != null) {
            val deliverySlots = items as List<DeliverySlot>
            val slot = deliverySlots[position]
            val act = listener as SelectionCallback
            when (act.kind) {
                // Callback kind 0 hands the slot and its index to the checkout screen. Any other
                // kind updates a DeliveryScheduleSheet: it syncs that sheet's date adapter, stores
                // the slot, hides the slot list and reloads for the slot's date.
                0 -> (act.target as CheckoutActivity).selectDeliverySlot(slot, position)
                else -> (act.target as DeliveryScheduleSheet).let { sheet ->
                    sheet.dateAdapter?.let { it.selectedPosition = position; it.notifyDataSetChanged() }
                    sheet.selectedSlot = slot
                    sheet.binding!!.slotsContainer.visibility = View.GONE
                    sheet.onDateSelected(sheet.selectedSlot?.deliveryDate)
                }
            }
            // Stored without notifying, so this adapter's highlight only changes on its next
            // rebind.
            this.selectedPosition = position
            return
        } else if (listener != null) {
            val tips = items as List<Tip>
            // A custom tip is passed on without changing the highlight. selectCustomItem can move
            // the highlight later.
            if (tips[position].isCustom) {
                (listener as TipSelectionCallback).onCustomTipSelected(tips.get(position))
            } else {
                // A second tap on the same tip clears the selection. For example, with
                // selectedPosition 2, tapping 2 gives -1 and reports true; tapping 1 gives 1 and
                // reports false.
                this.selectedPosition = if (this.selectedPosition == position) -1 else position
                notifyDataSetChanged()
                (listener as TipSelectionCallback).onTipSelected(tips.get(position), this.selectedPosition == -1)
            }
            return
        }
    }

    /**
     * Highlights the first custom tip. When there is none, the selection is left as it was.
     */
    fun selectCustomItem() {
        val tips = items as List<Tip>
        for (i in 0 until tips.size) {
            if (tips.get(i).isCustom) {
                selectedPosition = i
                notifyDataSetChanged()
                return
            }
        }
    }

    /** Rebinds the rows after the tips changed in place (CheckoutObserver: a custom tip's label). */
    fun refreshItems() = notifyDataSetChanged()

    override fun getItemCount(): Int {
        // The count comes from whichever field holds the list for this viewType. Delivery slots
        // may be null, which counts as 0 rows.
        when (viewType) {
            0 -> return (items as Array<String>).size
            1 -> return (host as List<AvailableCountry?>).size
            2 -> return if ((items != null)) (items as List<DeliverySlot?>).size else 0
            else -> return (items as List<Tip?>).size
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            1 -> {
                val holder = viewHolder as DetailViewHolder
                val dialCode: String?
                val item = (this.host!! as List<AvailableCountry>)[position]
                holder.nameText.text = item.name
                dialCode = item.dialCode
                holder.dialCodeText.setText(dialCode)

                val layoutParams: ViewGroup.LayoutParams = holder.rowView.getLayoutParams()

                // Kind 2 routes the tap through the sheet reached via listener, not through
                // selectItem.
                val clickListener = AdapterClickListener(this, position, 2)
                holder.clickArea.setOnClickListener(clickListener)
                // The selected country row gets a 30dp top margin, converted to pixels by screen
                // density. At density 2.0 that is 60px; every other row is reset to 0, so recycled
                // views do not keep a stale margin.
                if (position == selectedPosition) {
                    (layoutParams as RecyclerView.LayoutParams).setMargins(
                        0,
                        (30 * (items as Context).getResources()
                            .getDisplayMetrics().density).toInt(), 0, 0
                    )
                    holder.rowView.layoutParams = layoutParams
                } else {
                    (layoutParams as RecyclerView.LayoutParams).setMargins(
                        0,
                        0,
                        0,
                        0
                    )
                    holder.rowView.layoutParams = layoutParams
                }
            }
            2 -> {
                val holder = viewHolder as SeparatorViewHolder
                val items = this.items as ArrayList<DeliverySlot>
                val item = items[position]

                holder.weekDayText.text = item.weekDay

                holder.dayText.text = item.day
                val selectedTextColor = (host as BaseActivity).resources.getColor(R.color.white)
                val unselectedTextColor = (host as BaseActivity).resources.getColor(R.color.gray_text)
                // The selected date is drawn with button_background and white text; the others
                // with the plain background and gray or standard text color.
                if (selectedPosition == position) {
                    holder.backgroundView.setBackgroundResource(R.drawable.button_background)
                    holder.weekDayText.setTextColor(selectedTextColor)
                    holder.dayText.setTextColor(selectedTextColor)
                } else {
                    holder.backgroundView.setBackgroundResource(R.drawable.button_background_no_comment)
                    holder.weekDayText.setTextColor(unselectedTextColor)
                    holder.dayText.setTextColor(ContextCompat.getColor(host as BaseActivity, R.color.colorText))
                }
                val params = RelativeLayout.LayoutParams(-2, -2)
                // A negative margin of -10dp makes neighbouring date cells overlap; at density 3.0
                // it is -30px.
                val margin = (-10 * (host as BaseActivity).getResources().getDisplayMetrics().density).toInt()
                // The first cell overlaps only on its right and the last only on its left. A
                // single-item list takes the first-cell case.
                if (position == 0) {
                    params.setMargins(0, 0, margin, 0)
                    holder.rootLayout.layoutParams = params
                } else if (position == itemCount - 1) {
                    params.setMargins(margin, 0, 0, 0)
                    holder.rootLayout.layoutParams = params
                } else {
                    params.setMargins(margin, 0, margin, 0)
                    holder.rootLayout.layoutParams = params
                }

                holder.rootLayout.setOnClickListener(
                    AdapterClickListener(
                        this,
                        position,
                        4
                    )
                )
                ViewUtils.addClickEffect(holder.rootLayout)
            }
            else -> {

                val holder = viewHolder as TipViewHolder
                val items = this.items as List<Tip>
                val item = items[position]

                holder.labelText.text = item.label

                val selectedTextColor = (host as Context).getResources().getColor(R.color.white)
                val unselectedTextColor = (host as Context).getResources().getColor(R.color.colorText)
                val params = RelativeLayout.LayoutParams(-2, -2)
                if (selectedPosition == position) {
                    holder.labelText.background =
                        ContextCompat.getDrawable(host as Context, R.drawable.button_background)
                    holder.labelText.setTextColor(selectedTextColor)
                } else {
                    holder.labelText.background = ContextCompat.getDrawable(
                        host as Context,
                        R.drawable.button_background_no_comment
                    )
                    holder.labelText.setTextColor(unselectedTextColor)
                }

                holder.container.setOnClickListener(
                    AdapterClickListener(
                        this,
                        position,
                        5
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parameter viewType is ignored; the adapter-wide viewType picks the layout, so all
        // rows in one adapter share one holder type.
        when (this.viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.region_list_item, parent, false)
                return DetailViewHolder(view)
            }
            2 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_delivery_date, parent, false)
                return SeparatorViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_tip, parent, false)
                return TipViewHolder(view)
            }
        }
    }
}
