package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.GridSpanSizeLookup
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.QuanomexCompetition
import eu.garlatra.customer.domain.models.QuanomexOfferLinks
import eu.garlatra.customer.domain.models.QuanomexOfferPromo

/**
 * One tab of the offers screen (QuanomexOffersFragment): the promotion's products on a two-column
 * grid, with the offer period as a full-width header and, on the seasonal tab, the competition
 * as a full-width row (GridSpanSizeLookup kind 2 spans types 1, 3 and 4 over the row).
 */
class PromoList : Fragment() {

    var promo: QuanomexOfferPromo? = null
    var links: QuanomexOfferLinks? = null
    var competition: QuanomexCompetition? = null
    var adapter: RecyclerView.Adapter<*>? = null

    fun bindPromo(promo: QuanomexOfferPromo, links: QuanomexOfferLinks?, competition: QuanomexCompetition?) {
        this.promo = promo
        this.links = links
        this.competition = competition
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = GridSpanSizeLookup(this, 2)
        list.layoutManager = layoutManager
        val rows = Rows()
        adapter = rows
        list.adapter = rows
        return list
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    /** Header (type 1), products (type 2), competition (type 3). */
    inner class Rows : RecyclerView.Adapter<Rows.Row>() {
        override fun getItemCount(): Int =
            if (promo == null) 0 else 1 + promo!!.products.size + (if (competition?.name != null) 1 else 0)

        override fun getItemViewType(position: Int): Int = when {
            position == 0 -> 1
            position <= promo!!.products.size -> 2
            else -> 3
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
            Row(LayoutInflater.from(parent.context).inflate(R.layout.item_offer_promo, parent, false))

        override fun onBindViewHolder(holder: Row, position: Int) {
            val p = promo ?: return
            when (getItemViewType(position)) {
                1 -> {
                    holder.title.text = getString(R.string.offers_period, p.dateStart?.toString() ?: "", p.dateEnd?.toString() ?: "")
                    holder.price.text = ""
                }
                2 -> {
                    val product = p.products[position - 1]
                    holder.title.text = product.productName
                    holder.price.text = listOfNotNull(product.priceNow, product.priceWas?.let { getString(R.string.offers_was, it) }).joinToString("  ")
                }
                else -> {
                    holder.title.text = competition?.name
                    holder.price.text = competition?.desc
                }
            }
        }

        inner class Row(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.offer_promo_title)
            val price: TextView = view.findViewById(R.id.offer_promo_price)
        }
    }
}
