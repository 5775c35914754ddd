/*
 * Lists dated opening hours. setData replaces the whole list and redraws it, and each row shows
 * its date in English next to its hours, or the activity's closed text when the hours are null.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The store's special (seasonal) opening hours: one row a date, as "Mon 24 Dec" and its hours. */
class SeasonalHoursAdapter(private val activity: QuanomexStoreDetailsActivity) :
    RecyclerView.Adapter<SeasonalHoursAdapter.Row>() {

    private val items = ArrayList<Pair<LocalDate, String?>>()
    /**
     * Locale.UK keeps the day and month names in English whatever the device language, and no year
     * is shown.
     */
    private val format = DateTimeFormatter.ofPattern("EEE d MMM", Locale.UK)

    fun setData(data: List<Pair<LocalDate, String?>>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(activity).inflate(R.layout.item_store_info_row, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val (date, hours) = items[position]
        holder.label.text = date.format(format)
        // A null hours value marks that date as closed. Rows reuse the store info row layout, so
        // the label and value ids match InfoAdapter's.
        holder.value.text = hours ?: activity.getString(R.string.store_closed)
    }

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.store_info_label)
        val value: TextView = view.findViewById(R.id.store_info_value)
    }
}
