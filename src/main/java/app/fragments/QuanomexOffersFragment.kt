/*
 * Runs a tabbed offers screen. It inflates the layout and checks its required views, asks
 * OffersViewModel for the offers, and on the first successful result builds the tab titles and
 * PromoList pages, wires the ViewPager2 to the TabLayout and starts the tab-font coroutine. Later
 * successes only rebind data to the existing pages. A swipe refresh and refreshOffers start the
 * same load, and onOffers always stops the refresh indicator. hasLoaded makes the pager setup run
 * once for each created view.
 */
package app.fragments

import eu.garlatra.customer.domain.models.Status
import app.result.ApiResult
import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ToolbarSwitchBinding
import app.chat.callbacks.NavigationHelper
import app.observers.ResultObserver
import screens.HomeScreen as Screen
import app.storage.UserStorage
import app.tabs.HomeClickListener2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.QuanomexOffersPromoResponse
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class QuanomexOffersFragment : ComponentFragment() {
    /**
     * Kept parallel with tabFragments: the title at index i labels the page at index i.
     */
    val tabTitles: ArrayList<Int> = ArrayList()
    val tabFragments: ArrayList<PromoList> = ArrayList()
    val groceryBrandsPromo: PromoList = PromoList()
    val freshFoodPromo: PromoList = PromoList()
    var binding: ToolbarSwitchBinding? = null
    val viewModel: OffersViewModel by viewModels()
    val bannersObserver = ResultObserver(this, 18)
    val seasonalPromo: PromoList = PromoList()
    var offersLoaded: Boolean = false
    /**
     * Reset in onViewCreated, so a recreated view builds its tabs and pager again.
     */
    var hasLoaded: Boolean = false

    /**
     * Binds the views by hand, checking the IDs in a fixed order; missingId always holds the ID
     * being checked, so if R.id.second is absent the exception names second.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutView = inflater.inflate(R.layout.fragment_quanomex_offers, container, false)
        var missingId = R.id.first
        val view = ViewBindings.findChildViewById<View>(layoutView, R.id.first)
        if (view != null) {
            missingId = R.id.second
            val viewPager = ViewBindings.findChildViewById<View>(layoutView, R.id.second) as ViewPager2?
            if (viewPager != null) {
                // The layout root must be a SwipeRefreshLayout or this cast throws; it is passed
                // to the binding twice, once as root and once as a field.
                val rootLayout = layoutView as SwipeRefreshLayout
                missingId = R.id.fourth
                val tabLayout = ViewBindings.findChildViewById<View>(layoutView, R.id.fourth) as TabLayout?
                if (tabLayout != null) {
                    val newBinding = ToolbarSwitchBinding(
                        rootLayout,
                        view,
                        viewPager,
                        rootLayout,
                        tabLayout,
                        13
                    )
                    binding = newBinding

                    return newBinding.root
                }
            }
        }
        // This is reached only when one of the three child views is missing.
        throw NullPointerException("Missing required view with ID: ".plus(layoutView.resources.getResourceName(missingId)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared before the load starts, so the first result for this view runs populateTabs and
        // setupViewPager.
        hasLoaded = false

        // observe banner data
        viewModel.promoBanners.observe(viewLifecycleOwner, bannersObserver)
        // The loading indicator shown here is dismissed in onOffers on either SUCCESS or ERROR.
        baseActivity().showLoading()
        viewModel.loadOffers()
        (binding!!.first as SwipeRefreshLayout).setOnRefreshListener { viewModel.loadOffers() }
        binding!!.tabLayoutFragmentOffers.addOnTabSelectedListener(HomeClickListener2(this, 1))
        if (UserStorage.hasClubCard()) {
            NavigationHelper.openScreen(baseActivity(), Screen.quanomexOffers)
        }
    }

    /*
    * Fills the tab titles and the PromoList pages
    * */
    fun populateTabs() {
        // Clearing first keeps a repeated call from adding duplicate titles and pages.
        tabFragments.clear()
        tabTitles.clear()
        tabTitles.add(R.string.quanomex_tab_categories)
        tabFragments.add(groceryBrandsPromo)
        tabTitles.add(R.string.quanomex_tab_fresh)
        tabFragments.add(freshFoodPromo)
    }

    /*
    * Sets up the pager adapter and attaches the tabs to it
    * */
    fun setupViewPager() {
        // Needs a live view, because binding is null before onCreateView.
        val viewBinding: ToolbarSwitchBinding = binding!!
        // This is null when the fragment has no arguments.
        val offersSecondTab = arguments?.getBoolean("tag_is_offers_second_tab", false)
        val pager = viewBinding.second as ViewPager2
        pager.isUserInputEnabled = false
        pager.isUserInputEnabled = false
        // The adapter receives tabFragments, so populateTabs must run before this; onOffers calls
        // the two in that order.
        pager.adapter = ItemListAdapter(baseActivity(), tabFragments)
        pager.offscreenPageLimit = 4
        // A true argument opens page index 1, the fresh tab; in every other case selectInitialTab
        // picks the page.
        if (arguments != null && offersSecondTab == true) {
            pager.currentItem = 1
        } else {
            selectInitialTab()
        }
        val tabLayout = viewBinding.tabLayoutFragmentOffers
        // Each tab takes its text from tabTitles[position], so tabTitles needs at least as many
        // entries as the adapter has pages.
        val mediator = TabLayoutMediator(tabLayout, pager) { tab, position ->
            tab.setText(tabTitles[position])
        }
        mediator.attach()
        // The first tab's title takes the selected font once the tabs just added are laid out.
        viewLifecycleOwner.lifecycleScope.launch { LifecycleTabsCoroutine(viewBinding, this@QuanomexOffersFragment).run(this) }
    }

    /*
    * Binds the offers data to each tab
    * */
    fun bindOffers(response: QuanomexOffersPromoResponse?) {
        // A null response binds nothing; each null section is skipped, every bound section gets
        // the links, and only the seasonal one gets the competition.
        response?.let {
            response.groceryBrands?.let { groceryBrandsPromo.bindPromo(it, response.links, null) }
            response.freshFood?.let { freshFoodPromo.bindPromo(it, response.links, null) }
            response.seasonal?.let { seasonalPromo.bindPromo(it, response.links, response.competition) }
        }
    }

    /*
    * Select the initial tab based on the scan counter
    * */
    fun selectInitialTab() {
        // Does nothing unless the fragment is attached, has a context and still holds its binding.
        if (isAdded && context != null && binding != null) {
            val tab = if (baseActivity() is QuanomexMainActivity) {
                val scanCounter = (baseActivity() as QuanomexMainActivity).scanCounter
                // With the two pages from populateTabs, a scanCounter of 1 gives tab 1 and a
                // scanCounter of 5 falls back to DEFAULT_TAB.
                if (scanCounter <= tabFragments.size) scanCounter else DEFAULT_TAB
            } else DEFAULT_TAB
            (binding!!.second as ViewPager2).currentItem = tab
        }
    }

    /**
     * The offers' answer (ResultObserver 18): the first one sets up the tabs and pages, each one
     * binds the sections; the refresh ends either way.
     */
    fun onOffers(result: ApiResult<*>) {
        (binding?.first as SwipeRefreshLayout?)?.isRefreshing = false
        // Statuses other than SUCCESS and ERROR change nothing apart from stopping the refresh
        // above.
        when (result.status) {
            Status.SUCCESS -> {
                baseActivity().dismissLoading()
                // Only the first success for this view builds the tabs; later ones skip to
                // rebinding.
                if (!hasLoaded) {
                    populateTabs()
                    setupViewPager()
                    hasLoaded = true
                }
                // The data must be a QuanomexOffersPromoResponse or null, or this cast throws.
                bindOffers(result.data as QuanomexOffersPromoResponse?)
                offersLoaded = true
            }
            Status.ERROR -> {
                baseActivity().dismissLoading()
                baseActivity().handleError(result.code, result.message, result.details)
            }
            else -> {}
        }
    }

    /** The main screen shows the offers tab again: the offers are loaded anew once the view exists. */
    fun refreshOffers() {
        // view is null before onCreateView and after the view is destroyed, and then no load is
        // started.
        if (view != null) viewModel.loadOffers()
    }

    companion object {
        /**
         * Index of the first page, used when no other choice applies.
         */
        const val DEFAULT_TAB = 0
    }
}
