package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * The store details lists: kind 0 opening hours (rows of day and hours, from (day, hours) pairs;
 * a day without hours reads "Closed"), kind 1 the store's services (one name a row).
 */
class InfoAdapter(private val kind: Int) : RecyclerView.Adapter<InfoAdapter.Row>() {

    private val items = ArrayList<Any?>()

    fun setData(data: List<*>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_store_info_row, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        if (kind == 0 && item is Pair<*, *>) {
            holder.label.text = item.first?.toString()
            holder.value.text = (item.second as String?) ?: holder.itemView.context.getString(R.string.store_closed)
            holder.value.visibility = View.VISIBLE
        } else {
            holder.label.text = item?.toString()
            holder.value.visibility = View.GONE
        }
    }

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.store_info_label)
        val value: TextView = view.findViewById(R.id.store_info_value)
    }
}
