/*
 * Shows one branch's store page as a list of categories and products, and switches between that
 * list, a "don't deliver" view and an empty state. onViewCreated reads the branch from the
 * arguments, builds CategoryAdapter over the shared categories list, ties six StoreStateObserver
 * instances to the view model's states and starts the orders and details requests. Answers go
 * through StateDispatcher into those states and on to the observers, which read and refill this
 * fragment's public fields. Quantity changes from popups, the cart screen and search are written
 * into the same list and redrawn with notifyDataSetChanged.
 */
package app.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsTracker
import app.chat.callbacks.NavigationHelper
import config.AppFlavor
import app.databinding.ConditionalLayoutBinding
import app.databinding.ToolbarSwitchBinding
import app.home.MainMenuClickListener
import account.observers.ActionDispatcher as ProductActionListener
import app.fragment.HomeClickListener as CartClickListener
import items.CategoryListItem
import prefs.PreferencesHolder
import app.requests.BannerClickForwarder
import app.result.ApiResult
import screens.HomeScreen
import app.ui.adapters.CategoryAdapter
import extensions.getParcelableCompat
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.LiveOrders
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.domain.models.StoreDataBanner
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.customviews.CustomDontDeliverView

@AndroidEntryPoint
class CartFragment : HiltBaseFragment() {
    // region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated unattached, because the fragment manager adds the returned root to
        // the container itself.
        val view = inflater.inflate(R.layout.fragment_cart, container, false)

        // Initialize binding
        val fragmentBinding = ToolbarSwitchBinding.bind(view)
        // Later methods reach the views through this field, so every binding!! below needs
        // onCreateView to have run first.
        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Extract data from arguments
        if (arguments != null) {
            // getInt returns 0 when the key is absent, so a missing branch id becomes branch 0 and
            // never the -1 "no delivery" case.
            branchId = requireArguments().getInt("tag_branch_id")
            // A non-null message later selects the empty state in place of any request.
            message = requireArguments().getString("tag_message", null)
            storeId = requireArguments().getInt("tag_store_id")
            // liveOrders is read only when present; otherwise it stays null and the footer image
            // is hidden further down.
            if (requireArguments().containsKey("tag_live_orders")) {
                liveOrders = requireArguments().getParcelableCompat("tag_live_orders", LiveOrders::class.java)
            }
        }

        (binding!!.third as RecyclerView).layoutManager = LinearLayoutManager(baseActivity())

        // Initialize adapter
        adapter = CategoryAdapter(categories, baseActivity(), branchId, storeId, cityId, storeName, cityName)
        (binding!!.third as RecyclerView).adapter = adapter
        // This cast needs a MainActivity host and throws under any other activity, although
        // openSearch also handles StoreActivity.
        val activity = baseActivity() as MainActivity
        // Only in this flavor does the toolbar show its icon, which opens main-menu entry 6, and
        // its action view.
        if (AppFlavor.getFlavor() == "Quanomex") {
            activity.binding?.toolbar?.binding?.iconView?.apply {
                visibility = View.VISIBLE
                setOnClickListener(MainMenuClickListener(activity, 6))
            }
            activity.binding?.toolbar?.binding?.actionView?.visibility = View.VISIBLE
        }

        // Observers
        getViewModel().storeState.observe(viewLifecycleOwner, categoriesObserver)
        // Each state feeds an observer whose index is not the state's StateDispatcher index:
        // storeState→1, categoriesState→2, bannerState→3, cartState→4, ordersState→5,
        // notifyState→0. For example, addToCart's StateDispatcher 1 writes categoriesState, which
        // productsObserver (index 2) receives.
        getViewModel().categoriesState.observe(viewLifecycleOwner, productsObserver)
        getViewModel().bannerState.observe(viewLifecycleOwner, storeObserver)
        getViewModel().cartState.observe(viewLifecycleOwner, bannerObserver)
        getViewModel().ordersState.observe(viewLifecycleOwner, cartObserver)
        getViewModel().notifyState.observe(viewLifecycleOwner, ordersObserver)

        // Adapter callbacks
        adapter?.setOnItemChangeListener(ProductActionListener(this, 1))
        adapter?.setOnSearchAndCategoriesClicked(SearchAndCategoriesListener(this))
        adapter?.setOnProductViewClickListener(ProductActionListener(this, 1))
        // Product taps (code 5), the add-to-cart popup (7) and a category's "more" (-7) come back here.
        adapter?.itemClickListener = ComponentHolder(this)
        // A second ComponentHolder instance takes the adapter's cart clicks, apart from the
        // item-click one.
        adapter?.cartClickListener = ComponentHolder(this)

        // Events
        (binding!!.first as ImageView).setOnClickListener(CartClickListener(this, 0))

        (binding!!.fourth as CustomDontDeliverView).binding?.actionButton?.setOnClickListener(CartClickListener(this, 1))

        ((binding!!.second as ConditionalLayoutBinding).view as LinearLayout).setOnClickListener(CartClickListener(this, 2))

        // The message is checked before the branch id, so a page with a message never shows the
        // don't-deliver view or sends a request.
        if (message != null) {
            showEmptyState()
        } else {
            // A branch id of -1 means the store does not deliver here
            if (branchId == -1) {
                showDontDeliver(true)
            } else {
                showDontDeliver(false)

                // The loader is shown before the orders request; the details request below fills
                // storeName, cityName and cityId.
                baseActivity().showLoading()
                val storeViewModel = getViewModel()
                storeViewModel.storeUseCase.fetchOrders(
                    BannerClickForwarder(storeViewModel, branchId, null, null, 6),
                    branchId
                )
                // The branch's store and city (cartObserver fills storeName, cityName, cityId)
                storeViewModel.amplitudeDetailsUseCase.fetchAmplitudeDetails(branchId, StateDispatcher(storeViewModel, 2))
            }
        }

        // Footer image priority: onlyWoodies wins over showConversation, which wins over the plain
        // order footer. If both flags are true, woodies_footer is shown.
        if (liveOrders != null) {
            (binding!!.first as ImageView).visibility = View.VISIBLE

            if (liveOrders?.onlyWoodies == true) {
                (binding!!.first as ImageView).setImageResource(R.drawable.woodies_footer)
            } else if (liveOrders?.showConversation == true) {
                (binding!!.first as ImageView).setImageResource(R.drawable.chat_head_new)
            } else {
                (binding!!.first as ImageView).setImageResource(R.drawable.order_footer)
            }
            // Makes the adapter draw its footer row; the redraw below shows it together with any
            // visibility change.
            adapter?.showFooter = true
        } else {
            (binding!!.first as ImageView).visibility = View.GONE
        }
        adapter?.notifyDataSetChanged()

        NavigationHelper.openScreen(baseActivity(), HomeScreen.garlatraShopScreen)
    }

    // endregion

    /** The store page's load again, for an open page the main screen reloads in place (its list is rebuilt on the answer). */
    fun reload() {
        // Sends the same orders request as onViewCreated, without the details request or the
        // visibility switch, so the store and city fields keep their values.
        baseActivity().showLoading()
        val storeViewModel = getViewModel()
        storeViewModel.storeUseCase.fetchOrders(
            BannerClickForwarder(storeViewModel, branchId, null, null, 6),
            branchId
        )
    }

    /**
     * Empties the shared list and redraws it before hiding the recycler, so the adapter keeps no
     * stale rows. checkNotNull throws IllegalStateException if this runs before onCreateView.
     */
    fun showEmptyState() {
        checkNotNull(binding)
        categories.clear()
        adapter?.notifyDataSetChanged()
        (binding!!.fourth as CustomDontDeliverView).visibility = View.VISIBLE
        (binding!!.third as RecyclerView).visibility = View.GONE
        ((binding!!.second as ConditionalLayoutBinding).view as LinearLayout).visibility = View.GONE
        ((binding!!.second as ConditionalLayoutBinding).view as LinearLayout).visibility = View.GONE
    }

    /**
     * true shows only the don't-deliver view; false hides it and shows the list and the
     * conditional bar, as on a normal load.
     */
    fun showDontDeliver(bShow: Boolean) {
        if (bShow) {
            (binding!!.fourth as CustomDontDeliverView).visibility = View.VISIBLE
            (binding!!.third as RecyclerView).visibility = View.GONE
            ((binding!!.second as ConditionalLayoutBinding).view as LinearLayout).visibility = View.GONE
        } else {
            (binding!!.fourth as CustomDontDeliverView).visibility = View.GONE
            (binding!!.third as RecyclerView).visibility = View.VISIBLE
            ((binding!!.second as ConditionalLayoutBinding).view as LinearLayout).visibility = View.VISIBLE
        }
    }

    /**
     * The JvmName gives the generated getter another name, so on the JVM it does not clash with
     * getViewModel().
     */
    @get:JvmName("viewModelProperty")
    private val viewModel: StoreViewModel by viewModels()
    fun getViewModel(): StoreViewModel {
        return viewModel
    }
    /**
     * Comes from the arguments; -1 means no delivery. It is also passed as the branch to every
     * request made here.
     */
    var branchId = 0
    var storeId = 0
    /**
     * cityId, storeName and cityName keep their defaults until cartObserver fills them. The
     * adapter receives the values they hold when it is built, before that answer arrives.
     */
    var cityId = 0
    var storeName = ""
    var cityName = ""
    var message: String? = null

    var binding: ToolbarSwitchBinding? = null
    var adapter: CategoryAdapter? = null
    // The list's adapter, as the main screen's back handler reads it (BackPressHandler: its quantity popup closes).
    val categoryAdapter get() = adapter
    /**
     * The same list instance is held by CategoryAdapter and exposed as items, so edits show after
     * notifyDataSetChanged without passing the adapter a new list.
     */
    val categories: MutableList<CategoryListItem> = java.util.ArrayList()
    var storeBanner: StoreDataBanner? = null
    var liveOrders: LiveOrders? = null
    var pendingIndex = 0
    var selectedProduct: Product? = null
    var searchQuery: String = ""
    var dateOfBirth: String? = null

    // The names the store page's observer reads these under; its requests are made per branch.
    val items get() = categories
    /**
     * A property-reference delegate: reading or writing insertIndex reads or writes pendingIndex
     * itself.
     */
    var insertIndex by ::pendingIndex
    val requestCode get() = branchId
    fun viewModel() = getViewModel()
    /** The header's search bar (HomeClickListener's other id). */
    fun performHeaderAction() = openSearch()

    /**
     * Indices 0 to 5 choose how each observer handles its state; onViewCreated sets which state
     * each one watches.
     */
    val ordersObserver = StoreStateObserver(this, 0)
    val categoriesObserver = StoreStateObserver(this, 1)
    val productsObserver = StoreStateObserver(this, 2)
    val storeObserver = StoreStateObserver(this, 3)
    val bannerObserver = StoreStateObserver(this, 4)
    val cartObserver = StoreStateObserver(this, 5)

    /**
     * Finds the product by id in the category at index. With a non-null quantity it stores the
     * instructions and quantity there, then copies only the quantity to every product with that id
     * in all categories. Example: product 42 is listed in categories 1 and 3, and the call has
     * index 1 and quantity 2. Both copies end at 2, but only category 1's copy gets the
     * instructions. A null quantity changes nothing.
     */
    fun updateProductQuantity(quantity: Int?, index: Int, productId: Int, instructions: String?) {
        try {
            val categoryItem = categories[index] as CategoryProductsAndSubCategories
            for (i in 0 until categoryItem.products!!.size) {
                if (productId == categoryItem.products!![i].id && quantity != null) {
                    categoryItem.products!![i].instructions = instructions
                    categoryItem.products!![i].quantity = quantity
                    for (j in categories.indices) {
                        if (categories[j] is CategoryProductsAndSubCategories) {
                            for (i1 in 0 until (categories[j] as CategoryProductsAndSubCategories).products!!.size) {
                                if ((categories[j] as CategoryProductsAndSubCategories).products!![i1].id == productId) {
                                    (categories[j] as CategoryProductsAndSubCategories).products!![i1].quantity = quantity
                                }
                            }
                        }
                    }

                    // One redraw per call; the break stops after the first match in the indexed
                    // category.
                    adapter?.notifyDataSetChanged()
                    break
                }
            }
        } catch (e: Exception) {
            // Any failure, such as an index out of range, a non-product item at index or null
            // products, is only printed. Assignments made before it are kept.
            e.printStackTrace()
        }
    }

    /** The cart screen's changes as the main screen's result handler hands them on (result 9452). */
    fun notifyProducts(productsForChange: ProductsNotify?) = productsForChange?.let { applyChangedProducts(it) }

    /**
     * Passes each product category's list to ProductsNotify to update in place, then redraws once.
     * A category with null products throws here, because nothing catches it.
     */
    fun applyChangedProducts(productsForChange: ProductsNotify) {
        for (i in categories.indices) {
            if (categories[i] is CategoryProductsAndSubCategories) {
                val categoryItem = categories[i] as CategoryProductsAndSubCategories
                productsForChange.setQuantityOfChangedProducts(categoryItem.products!!)
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /** A product's quantity popup closed on it: the cart takes its quantity, answered to productsObserver. */
    fun addToCart(product: Product) {
        // A product with no addedFrom is sent with 0.
        getViewModel().productUseCase.sendProductRequest(product.id, product.quantity, branchId, product.addedFrom ?: 0) { StateDispatcher(getViewModel(), 1).invoke(it as ApiResult<*>) }
    }

    /** A product's quantity popup took it down to 0: it leaves the cart, answered to storeObserver. */
    fun removeFromCart(product: Product) {
        getViewModel().productUseCase.loadProductDetails(product.id, branchId) { StateDispatcher(getViewModel(), 5).invoke(it as ApiResult<*>) }
    }

    /**
     * If the host is neither MainActivity nor StoreActivity, or its launcher is null, no screen
     * opens, but the click is still tracked.
     */
    fun openSearch() {
        AnalyticsTracker.trackShopClick("Search")
        val intent = Intent(baseActivity(), SearchActivity::class.java)
        intent.putExtra("tag_branch_id", branchId)
        intent.putExtra("tag_store_id", storeId)
        intent.putExtra("tag_city_name", cityName)
        intent.putExtra("tag_city_id", cityId)
        intent.putExtra("tag_store_name", storeName)
        if (baseActivity() is MainActivity) {
            (baseActivity() as MainActivity).activityLauncher?.launch(intent, null)
        } else if (baseActivity() is StoreActivity) {
            (baseActivity() as StoreActivity).productDetailsLauncher?.launch(intent, null)
        }
    }

    companion object {
        const val DEFAULT_QUANTITY = 0

        // Lowers the stored cart item count by one, never below zero
        @JvmStatic
        fun decrementCartCount(fragment: CartFragment) {
            // A null prefs or a stored value that is not an integer throws below, at the !! or at
            // toInt.
            val prefManager = PreferencesHolder.prefs
            var cnt = (prefManager?.getString(
                "tag_user_cart_items_count",
                "0"
            )
            )!!.toInt()

            // Example: a stored "3" is written back as "2"; a stored "0" stays 0 and is written
            // back as "0".
            if (cnt != 0) {
                cnt -= 1
            }
            // A stored negative count, such as "-2", drops to -3 and fails this check, so nothing
            // is written.
            if (cnt >= 0) {
                PreferencesHolder.prefs?.edit {
                    putString("tag_user_cart_items_count", cnt.toString())
                }
            }
            (fragment.baseActivity() as MainActivity).updateCartCount()
        }
    }
}
