package shopnow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsTracker
import app.storage.UserStorage
import app.ui.adapters.HomeFeedAdapter
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.ShopNowHeader
import fragments.BaseFragment
import qc.DeliveredItem

/**
 * The shop-now tab of QuanomexMainActivity: the feed of shop links (grocery, store finder,
 * leaflets, express, home and fashion, gift cards) under its header, followed by the feed items.
 */
class ShopNowFragment : BaseFragment() {

    var header: ShopNowHeader? = null
    val items = ArrayList<DeliveredItem>()
    private val rows = ArrayList<DeliveredItem>()
    private var adapter: HomeFeedAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_shop_now, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        header = ShopNowHeader()
        adapter = HomeFeedAdapter(rows, mActivity, UserStorage.getAvailableClients(), AnalyticsTracker.getUserType())
        val list = view.findViewById<RecyclerView>(R.id.shop_now_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        reloadItems()
    }

    /** Lists the header first and then the feed items. */
    fun reloadItems() {
        rows.clear()
        header?.let { rows.add(it) }
        rows.addAll(items)
        adapter?.notifyDataSetChanged()
    }
}
