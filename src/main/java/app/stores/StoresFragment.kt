/*
 * Shows a three-column grid of stores under a header with the delivery address, a promotion
 * banner, a live-order button and a "don't deliver" view. The content comes from the host
 * MainActivity's storesBody and liveOrders. onViewCreated builds the grid, adapter and click
 * handlers, then calls updateUi. refresh calls updateUi again to redraw. The three header views
 * share HomeClickListener, told apart by positions 0, 1 and 2.
 */
package app.stores

import fragments.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.ClickActionListener
import app.databinding.ToolbarLayoutBinding
import com.squareup.picasso.Picasso
import prefs.PreferencesHolder
import app.spacing.GridSpacingDecoration
import app.ui.adapters.MultiViewAdapter
import app.ui.TextHelpers
import com.google.gson.Gson
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.NewStore
import eu.garlatra.customer.domain.models.StoresBody
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.customviews.CustomDontDeliverView

class StoresFragment:BaseFragment() {

    /**
     * Set only in onViewCreated. While it is null, updateUi skips the store list but still updates
     * the live-order button.
     */
    private var stores:ArrayList<NewStore>? = null
    private var adapter: MultiViewAdapter? = null
    private var binding: ToolbarLayoutBinding? = null
    /**
     * Stays null when the host is not a MainActivity. Every later use goes through safe calls.
     */
    var mainActivity: MainActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.toolbar_layout, container, false)
        binding = ToolbarLayoutBinding.bind(view)
        return binding!!.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (baseActivity is MainActivity)
            mainActivity = baseActivity as MainActivity
        stores = ArrayList<NewStore>()
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(baseActivity, 3)
        binding?.let {
            val recyclerView = it.extraObject as RecyclerView
            recyclerView.layoutManager = layoutManager
            // The adapter is given the fragment's stores list. updateUi refills that list in place
            // and then calls notifyDataSetChanged.
            adapter = MultiViewAdapter(3, stores!! as ArrayList<Any?>)
            recyclerView.addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelSize(R.dimen.search_grid_spacing)))
            recyclerView.adapter = adapter
        }
        // The adapter receives a StoreItemClickListener bound to this fragment through its context
        // property.
        adapter?.context = StoreItemClickListener(this)
        (binding?.actionButton as ImageView?)?.setOnClickListener(
            HomeClickListener(
                this,
                NO_POSITION
            )
        )
        (binding?.listGroup as View?)?.setOnClickListener(HomeClickListener(this, 1))
        (binding?.toolbarView as CustomDontDeliverView?)?.setOnOkButtonClickListener(HomeClickListener(this, 2))
        // Runs once here so the screen is filled as soon as the view exists.
        updateUi()
    }


    /** The store list on top again: it is redrawn from the main screen's stores data. */
    fun refresh() = updateUi()

    /**
     * Does nothing before onCreateView has set the binding.
     */
    fun updateUi() {
        if (binding != null) {
            if (stores != null) {
                val data: StoresBody? = (baseActivity as MainActivity).storesBody
                val gson = Gson()
                val userDetails =
                    PreferencesHolder.prefs?.getString("user_data_consumer",
                        null)
                // Gson returns null for a null string. Without saved user data, or without
                // storesBody, the list and header are left unchanged.
                if (gson.fromJson(userDetails, User::class.java) != null && data != null) {
                    stores?.clear()
                    baseActivity.dismissLoading()
                    val message = data.message
                    val listGroup: View = binding!!.listGroup as View
                    val titleView: TextView = binding!!.titleView as TextView
                    val toolbarView: CustomDontDeliverView = binding!!.toolbarView as CustomDontDeliverView
                    // Any message other than exactly "success" takes the error branch below.
                    if ((message != null) && ("success" == data.message)) {
                        mainActivity?.binding?.toolbar?.setTitleText("")
                        listGroup.visibility = View.VISIBLE
                        if (data.stores != null) stores?.addAll(data.stores!!)
                        val primaryAddress = data.primaryAddress
                        if (primaryAddress != null) setAddress(primaryAddress)
                        // If a successful response contains no stores, the grid is replaced by the
                        // "don't deliver" view.
                        if (stores?.size == 0) toolbarView.visibility =
                            View.VISIBLE else toolbarView.visibility = View.GONE
                        adapter?.notifyDataSetChanged()
                        val promotionBanners1 = data.promotionBanners
                        val mainBanner = binding!!.countryPicker as ImageView
                        // The banner image and its link both come from the same promotion object.
                        // Without one, the banner is hidden.
                        if (promotionBanners1 != null) {
                            mainBanner.visibility = View.VISIBLE
                            val imageLoader = Picasso.get()
                            imageLoader.load(promotionBanners1.imageUrl).into(mainBanner, null)
                            mainBanner.setOnClickListener { TextHelpers.openInChrome(requireContext(), promotionBanners1.redirectUrl) }
                        } else {
                            mainBanner.visibility = View.GONE
                        }
                        val user =
                            gson.fromJson(userDetails, User::class.java)
                        // The account view is shown unless isGuest is exactly true, so a null
                        // isGuest counts as a registered user.
                        if ((user == null) || (user.isGuest != true)) {
                            mainActivity?.binding?.accountView?.visibility = View.VISIBLE
                        }
                        titleView.visibility = View.GONE
                    } else {
                        val extras = baseActivity.intent.extras
                        // If the activity was launched with the out-of-zone flag set to true, the
                        // "don't deliver" view is shown. Otherwise the response message replaces
                        // the list.
                        if (extras != null && extras.containsKey("tag_out_of_zone_message") && baseActivity.intent.extras!!
                                .getBoolean("tag_out_of_zone_message")
                        ) {
                            toolbarView.visibility = View.VISIBLE
                        } else {
                            toolbarView.visibility = View.GONE
                            titleView.visibility = View.VISIBLE
                            titleView.text = data.message
                            listGroup.visibility = View.GONE
                        }
                    }
                }
            }
            val liveOrders = mainActivity?.liveOrders
            var orderIds: ArrayList<Int>? = null
            if (liveOrders != null)
                orderIds = liveOrders.orderIds
            val actionButton = binding!!.actionButton as ImageView
            // This reduces to "liveOrders has a non-empty orderIds list". For example, ids [] hide
            // the button, while ids [7] show it and hide the promotion banner.
            if ((orderIds != null) && (mainActivity == null || mainActivity?.liveOrders == null || (mainActivity?.liveOrders?.orderIds == null) || mainActivity?.liveOrders?.orderIds?.size != 0)) {
                actionButton.visibility = View.VISIBLE
                (binding!!.countryPicker as ImageView).visibility = View.GONE
                // Icon priority is the Woodies bell, then the chat icon, then the plain bell.
                if (mainActivity?.liveOrders?.onlyWoodies==true){
                    actionButton.setImageResource(R.drawable.ic_woodies_bell_icon)
                }else  if (mainActivity?.liveOrders?.showConversation==true){
                    actionButton.setImageResource(R.drawable.ic_new_chat)
                }else{
                    actionButton.setImageResource(R.drawable.ic_bell)
                }
            } else actionButton.visibility = View.GONE
        }
    }

    fun setAddress(addressText:String) {
        (binding?.subtitleView as TextView?)?.text = addressText
    }
    companion object{
        /**
         * Matches position 0 in HomeClickListener, so the action button triggers the live-order
         * branch.
         */
        const val NO_POSITION = 0
    }
}
