package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.GridSpanSizeLookup
import app.ui.adapters.MultiTypeAdapter
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.QuanomexCompetition
import eu.garlatra.customer.domain.models.QuanomexOfferFooter
import eu.garlatra.customer.domain.models.QuanomexOfferHeader
import eu.garlatra.customer.domain.models.QuanomexOfferLinks
import eu.garlatra.customer.domain.models.QuanomexOfferPromo

/**
 * One tab of the offers screen (QuanomexOffersFragment): the promotion on MultiTypeAdapter's offers mode, a
 * two-column grid of the products under the offer period's header, then the competition (if any) and the
 * "view all" button as full-width rows (GridSpanSizeLookup kind 2 spans types 1, 3 and 4 over the row).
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
        showPromo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = GridSpanSizeLookup(this, 2)
        list.layoutManager = layoutManager
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPromo()
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    /** The rows of the promotion: header (type 1), products (type 2), competition (type 3), button (type 4). */
    private fun showPromo() {
        val list = view as RecyclerView? ?: return
        val p = promo ?: return
        val items = ArrayList<Any>()
        items.add(QuanomexOfferHeader(null, getString(R.string.offers_period, p.dateStart?.toString() ?: "", p.dateEnd?.toString() ?: "")))
        items.addAll(p.products)
        competition?.let { items.add(it) }
        items.add(QuanomexOfferFooter())
        val rows = MultiTypeAdapter(requireContext(), items, links)
        adapter = rows
        list.adapter = rows
    }
}
