/*
 * Shows a RecyclerView list that mixes a text header row with address rows, all taken from
 * mAddresses, where each item reports its own view type. onCreateViewHolder maps that type to a
 * header or address layout, and onBindViewHolder fills the row in. The header wording depends on
 * addressCount, not on the list size. Address rows pass edit, delete and row taps to three
 * optional callbacks that the owner sets after construction.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.AddressCallback
import androidx.core.content.ContextCompat
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import formatting.format
import qc.DeliveredItem
import viewtypes.ItemViewType

internal class AddressListAdapter(
        private val addressCount : Int,
        private val mContext : Context,
        private val mAddresses: ArrayList<DeliveredItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each callback is read at tap time, so one set after binding still applies; a null callback
     * makes that tap do nothing.
     */
    var deleteListener : AddressCallback? = null
    var editListener : AddressCallback? = null
    var primaryListener : AddressCallback? = null

    override fun getItemCount() = mAddresses.size

    override fun getItemViewType(position: Int) = mAddresses[position].getItemType()

    override fun onBindViewHolder(pHolder: RecyclerView.ViewHolder, position: Int) {
        // first throws NoSuchElementException if no ItemViewType has this value, so every item
        // type must match an entry.
        when (ItemViewType.values().first { it.value == pHolder.itemViewType }) {

            // With addressCount 2 or more the header shows ml_sub_title_10; with 0 or 1 it shows
            // ml_sub_title_9.
            ItemViewType.TEXT -> (pHolder as TextHolder).mLabelTV.text = if (addressCount >= 2) {
                mContext.getString(R.string.ml_sub_title_10)
            } else {
                mContext.getString(R.string.ml_sub_title_9)
            }

            ItemViewType.BASKET_ITEM -> {
                val item = mAddresses[position] as Address
                val viewHolder = pHolder as AddressViewHolder

                viewHolder.mEditIV.setColorFilter(ContextCompat.getColor(mContext, R.color.appTheme))
                viewHolder.mDeleteIV.setColorFilter(ContextCompat.getColor(mContext, R.color.appTheme))

                viewHolder.mAddressTV.text = item.format()

                // Both branches set visibility because holders are recycled: without the else, a
                // row could keep the badge of the item it showed before. A null isValid counts as
                // valid, and a null isPrimary counts as not primary.
                if (item.isValid == false) {
                    viewHolder.mInvalidV.visibility = View.VISIBLE
                } else {
                    viewHolder.mInvalidV.visibility = View.GONE
                }

                if (item.isPrimary == true) {
                    viewHolder.mPrimaryV.visibility = View.VISIBLE
                } else {
                    viewHolder.mPrimaryV.visibility = View.GONE
                }

                viewHolder.mEditIV.setOnClickListener { editListener?.invoke(item) }
                viewHolder.mDeleteIV.setOnClickListener { deleteListener?.invoke(item) }
                viewHolder.item.setOnClickListener { primaryListener?.invoke(item) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ItemViewType.values().first { it.value == viewType }) {
            ItemViewType.TEXT -> TextHolder(inflate(parent, R.layout.item_text_header))
            ItemViewType.BASKET_ITEM -> AddressViewHolder(inflate(parent, R.layout.item_address))
        }
    }

    private fun inflate(parent: ViewGroup, layout: Int) = LayoutInflater.from(parent.context).inflate(layout, parent, false)
}
