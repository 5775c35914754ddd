/*
 * Shows orders in a RecyclerView, split into active and past sections. Each time the view is
 * created it binds the layout, registers three MyOrdersObserver instances on the view model's
 * states, resets the order lists and page, and asks the view model for the first page. The
 * observers write back into this fragment's public fields, so activeOrders, pastOrders, orders,
 * page and reloading are state shared with MyOrdersObserver. The adapter is given the same orders
 * list the observer rebuilds.
 */
package myorders

import fragments.BaseFragment
import app.ui.adapters.MultiTypeAdapter
import app.ui.adapters.ProductLoaderHolder
import app.chat.callbacks.NavigationHelper
import app.databinding.FragmentMyOrdersBinding as ConditionalLayoutBinding
import screens.HomeScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.MyOrder

class MyOrdersFragment : BaseFragment() {
    /**
     * Selects the date-sorted branch in MyOrdersObserver when true; onViewCreated sets it false,
     * and isLoading exposes it for writers outside this class.
     */
    var reloading: Boolean = false
    var binding: ConditionalLayoutBinding? = null
    var pastOrders: ArrayList<MyOrder>? = null
    var adapter: MultiTypeAdapter? = null
    var activeOrders: ArrayList<MyOrder>? = null
    val pageSize = 25
    var page = 0
    val viewModel: MyOrdersViewModel by viewModels()
    /**
     * The second argument picks which result each observer handles: 0 the order list, 1 a single
     * order, 2 the add-to-cart response.
     */
    private val myOrdersObserver = MyOrdersObserver(this, 0)
    private val orderObserver = MyOrdersObserver(this, 1)
    private val responseObserver = MyOrdersObserver(this, 2)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_my_orders, container, false)
        binding = ConditionalLayoutBinding.bind(rootView)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to the view's lifecycle, so they are removed when the view is
        // destroyed and registered again when it is recreated.
        viewModel.myOrdersLiveData.observe(viewLifecycleOwner, myOrdersObserver)
        viewModel.orderLiveData.observe(viewLifecycleOwner, orderObserver)
        viewModel.responseLiveData.observe(viewLifecycleOwner, responseObserver)


        // Fresh lists are made on each view creation, so the pages the observer appends start from
        // empty rather than merging into an earlier view's orders.
        activeOrders = ArrayList()
        pastOrders = ArrayList()
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        binding!!.extra!!.layoutManager = layoutManager
        // The adapter is given the orders list instance, which the observer edits in place before
        // calling notifyDataSetChanged.
        adapter = MultiTypeAdapter(requireBaseActivity(), orders)
        binding!!.extra!!.adapter = adapter
        binding?.extra?.setHasFixedSize(true)
        adapter?.options = ProductLoaderHolder(this)
        // MyOrdersObserver dismisses this when a success or error result arrives.
        requireBaseActivity().showLoading()
        reloading = false
        // page is reset here, so on view recreation loading starts again from the first page.
        page = FIRST_PAGE
        viewModel.loadMyOrders(pageSize, page)
        NavigationHelper.navigate(requireBaseActivity(), HomeScreen.garlatraMyOrders)
    }

    internal var orders = ArrayList<Any>()

    // The names MainActivity.showMyOrders reloads the list by
    val orderList: ArrayList<Any> get() = orders
    val currentOrders: ArrayList<MyOrder>? get() = activeOrders
    val previousOrders: ArrayList<MyOrder>? get() = pastOrders
    var isLoading: Boolean
        get() = reloading
        set(value) { reloading = value }
    val requestType: Int get() = pageSize
    fun ordersViewModel(): MyOrdersViewModel = viewModel

    companion object {
        private const val FIRST_PAGE = 0
    }

}
