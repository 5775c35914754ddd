/*
 * Backs a RecyclerView in one of three row styles chosen by mode: membership billing details,
 * toggle rows drawn as checked or unchecked buttons, or HTML text rows with a radio image. The
 * primary constructor is private and each secondary constructor fixes the mode, so an instance
 * never switches style. In modes 0 and 1, selectedIndex doubles as the view type returned for
 * every row. In mode 2 it marks which row shows the selected radio. The activity field supplies
 * the context for colors and fonts in mode 1, and it is the same storage that onItemClick reads
 * and writes.
 */
package app.ui.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdapterClickListener
import app.base.BaseActivity
import app.message.NamedToggles
import androidx.core.content.ContextCompat
import fonts.FontLoader
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.MembershipBillingDetails

// mode 0: membership billing rows, 1: toggle rows, 2: selectable HTML text rows
class MixedListAdapter private constructor(
    val mode: Int,
    val items: ArrayList<Any?>?,
    var selectedIndex: Int,
    var activity: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Builds toggle mode with selectedIndex 1. The list is cast to ArrayList<Any?> without checks,
     * so its elements are only checked when onBindViewHolder casts each one to NamedToggles.
     */
    constructor(activity: BaseActivity, items: ArrayList<*>) : this(1, items as ArrayList<Any?>, 1, activity)

    /**
     * MediaStoreBottomSheet hands the radio rows' click listener under this name (a
     * ListPickerCallback, as ListPickerSheet's activity is).
     */
    var onItemClick: Any?
        get() = activity
        set(value) {
            // Writing onItemClick overwrites activity, so a listener that is not a BaseActivity
            // makes the mode 1 cast in onBindViewHolder throw.
            activity = value
        }

    /**
     * Builds HTML radio mode. Activity starts null here, and selectedIndex is the row position
     * that shows radio_selected.
     */
    constructor(selectedIndex: Int, items: ArrayList<Any?>) : this(2, items, selectedIndex, null)

    /**
     * Builds billing mode with selectedIndex 1; items may be passed as null here.
     */
    constructor(items: ArrayList<Any?>?, activity: BaseActivity) : this(0, items, 1, activity)

    /**
     * In modes 0 and 1 every position reports the same type, selectedIndex, so one holder type
     * serves all rows; mode 2 uses the default type, 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            0 -> {
                selectedIndex
            }
            1 -> {
                selectedIndex
            }
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                // Because getItemViewType returns selectedIndex, rows normally take this branch.
                // payment_details_item is inflated only when the requested view type differs from
                // the current selectedIndex, for example after selectedIndex is reassigned.
                if (viewType == selectedIndex) {
                    val root = LayoutInflater.from(parent.context)
                        .inflate(R.layout.order_status_item, parent, false)
                    return BillingDetailsViewHolder(root)
                } else {
                    val root = LayoutInflater.from(parent.context)
                        .inflate(R.layout.payment_details_item, parent, false)
                    return BillingDetailsViewHolder(root)
                }
            }

            1 -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.time_slot_image_label_item, parent, false)
                return ImageLabelHolder(root)
            }

            else -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.image_text_item, parent, false)
                return ImageTextViewHolder(root)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (mode) {
            0 -> {
                // Rows whose view type differs from selectedIndex keep their inflated contents.
                // Only matching rows get the four text fields from the MembershipBillingDetails at
                // that position.
                if (holder.itemViewType == selectedIndex) {
                    (holder as BillingDetailsViewHolder)
                    val model = items!![position] as MembershipBillingDetails
                    holder.typeText.text = model.type
                    holder.priceText.text = model.price
                    holder.dateText.text = model.date
                    holder.statusText.text = model.status
                }
            }

            1 -> {
                val activity = activity as BaseActivity?
                if (holder.itemViewType == selectedIndex) {
                    (holder as ImageLabelHolder)

                    // The first toggle row is hidden entirely, so the visible list starts at index
                    // 1.
                    if (position == 0) {
                        holder.container.visibility = View.GONE
                    } else {
                        holder.container.visibility = View.VISIBLE
                    }

                    holder.label.text = (items!![position] as NamedToggles).name

                    // isSelected is checked before isEnabled, so a selected row gets the regular
                    // font weight. An enabled but unselected row looks the same apart from the
                    // medium font. Only rows that are neither selected nor enabled get the
                    // disabled colors and the unchecked image.
                    if ((items[position] as NamedToggles).isSelected) {
                        holder.container.setBackgroundColor(
                            ContextCompat.getColor(activity!!, R.color.colorActiveButton)
                        )
                        holder.image.setImageResource(R.drawable.checked)
                        holder.label.setTextColor(
                            ContextCompat.getColor(activity!!, R.color.colorWhite)
                        )

                        val robotoTypeFace = FontLoader.load(R.font.roboto_regular, activity!!)
                        holder.label.typeface = robotoTypeFace
                    } else if ((items[position] as NamedToggles).isEnabled) {
                        holder.container.setBackgroundColor(
                            ContextCompat.getColor(activity!!, R.color.colorActiveButton)
                        )
                        holder.image.setImageResource(R.drawable.checked)
                        holder.label.setTextColor(ContextCompat.getColor(activity!!, R.color.colorWhite))

                        val mediumTypeface = FontLoader.load(R.font.roboto_medium, activity!!)
                        holder.label.typeface = mediumTypeface
                    } else {
                        holder.container.setBackgroundColor(
                            ContextCompat.getColor(activity!!, R.color.colorDisabled)
                        )
                        holder.image.setImageResource(R.drawable.unchecked)
                        holder.label.setTextColor(
                            ContextCompat.getColor(activity!!, R.color.colorPlaceHolderLight)
                        )

                        val mediumTypeface = FontLoader.load(R.font.roboto_medium, activity!!)
                        holder.label.typeface = mediumTypeface
                    }
                }
            }

            else -> {
                (holder as ImageTextViewHolder)

                val text = items!![position] as String

                // Each string is parsed as HTML, so markup in an item shows as formatting rather
                // than as raw tags.
                holder.textView.text = Html.fromHtml(text)

                if (selectedIndex == position) {
                    holder.imageView.setImageResource(R.drawable.radio_selected)
                } else {
                    holder.imageView.setImageResource(R.drawable.radio_unselected)
                }

                // A new listener is attached on every bind, built from this adapter, the row
                // position and mode 3. A change to selectedIndex only moves the radio once rows
                // are bound again.
                val clickListener = AdapterClickListener(this, position, 3)
                holder.item.setOnClickListener(clickListener)
            }
        }
    }

    /**
     * Every mode counts the same list, so a null items list throws NullPointerException here.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> {
                items!!.size
            }
            1 -> {
                items!!.size
            }
            else -> {
                items!!.size
            }
        }
    }
}
