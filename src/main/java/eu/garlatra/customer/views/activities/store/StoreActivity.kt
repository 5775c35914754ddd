/*
 * Shows one store category screen: the store, branch, city and category ids come from the launch
 * extras, data is requested through the view model on every resume, and six StoreObserver
 * instances indexed 0 to 5 react to six view model LiveData states. bindStoreData fills a vertical
 * category list and a horizontal strip of section labels from the same StoreData, opens a lone
 * sub-category directly, or switches the list to a two-column product grid for a last category.
 * Quantity changes are collected in productsNotify and returned to the caller when the screen
 * finishes. The cart badge reads a count kept as a string in shared preferences, which the
 * companion and decrementCartCount raise and lower.
 */
package eu.garlatra.customer.views.activities.store

import account.observers.ActionDispatcher
import app.ui.adapters.CategoryAdapter
import app.ui.adapters.DateHolderState
import app.spacing.GridSpacingDecoration
import app.ui.adapters.MultiTypeAdapter
import app.analytics2.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import store.listeners.StoreScrollListener
import talbeno.BackPressCallback
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.ActivityStoreBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.domain.models.StoreData
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import app.search.GridSpanSizeLookup
import app.injection.ActivityInjectionBase
import items.CategoryListItem
import authorization.ProductItemListener
import prefs.PreferencesHolder
import app.result.ActivityResultHandler
import app.message.KeyValueItem
import store.listeners.SectionItemClickListener
import store.listeners.StoreClickListener
import store.StoreDataLoader
import store.listeners.StoreObserver
import store.listeners.StoreRunnable
import store.listeners.StoreStateSetter
import app.result.ApiResult
import store.listeners.StoreViewModel

class StoreActivity : ActivityInjectionBase(9) {
    var binding: ActivityStoreBinding? = null
    /**
     * The id fields start at DEFAULT_INDEX (0) and stay there when the activity is started without
     * extras.
     */
    var branchId: Int = DEFAULT_INDEX
    var storeId: Int = DEFAULT_INDEX
    var categoryId: Int = DEFAULT_INDEX
    var cityId: Int = DEFAULT_INDEX
    var categoryName: String? = null
    /** The date of birth sent from the age prompt, stored on the user once the server confirms. */
    var dateOfBirth: String? = null
    /**
     * Stays null unless the launch extra is non-zero; bindStoreData shows the toolbar promotion
     * icon only when it is set.
     */
    var specialId: Int? = null
    /**
     * Assigned only in bindStoreData, so reading it before the first data arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mStoreData: StoreData
    /**
     * Both lists are created in onCreate and handed to their adapters as the same instances, so
     * later code edits them in place and then calls notifyDataSetChanged.
     */
    var categoryList: ArrayList<CategoryListItem>? = null
    var productList: ArrayList<Product>? = null
    /**
     * Holds one entry per category, with the category name and its product count, for the
     * horizontal section strip.
     */
    val sectionItems = arrayListOf<KeyValueItem>()
    var categoryAdapter: CategoryAdapter? = null
    var sectionAdapter: MultiTypeAdapter? = null
    /**
     * Replaced by a new adapter each time bindStoreData binds a last category.
     */
    lateinit var mProductsGridAdapter: DateHolderState
    var isCategoryLoading: Boolean = false
    var pendingLoadCount: Int = DEFAULT_INDEX
    var pendingScrollPosition: Int = DEFAULT_INDEX
    lateinit var categoryLayoutManager: LinearLayoutManager
    lateinit var productsLayoutManager: LinearLayoutManager
    lateinit var pageRunnable: StoreRunnable
    lateinit var refreshRunnable: StoreRunnable
    lateinit var mainHandler: Handler
    var pendingQuery: String = ""
    var storeName = ""
    var cityName = ""
    /**
     * Gathers product id and quantity pairs for every quantity change made on this screen;
     * finishWithResult returns it to the caller.
     */
    val productsNotify = ProductsNotify()
    /**
     * Set by addToCart before its request is sent.
     */
    var selectedProduct: eu.garlatra.customer.domain.models.Product? = null
    var productDetailsLauncher: ActivityResultLauncher<Intent>? = null
    // ClickActionListener 0 (a category's "more" button) opens the category's store screen with it.
    val storeLauncher get() = productDetailsLauncher
    val viewModel: StoreViewModel by viewModels()

    /**
     * Each observer carries its own index, and onCreate attaches each one to a different view
     * model state.
     */
    val categoryObserver = StoreObserver(this, 0)
    val productsObserver = StoreObserver(this, 1)
    val cartCountObserver = StoreObserver(this, 2)
    val addToCartObserver = StoreObserver(this, 3)
    val removeFromCartObserver = StoreObserver(this, 4)
    val errorObserver = StoreObserver(this, 5)
    val scrollListener = StoreScrollListener(this)
    var selectedIndex = 0

    // The names the section strip's click handling reads these under.
    val categories get() = sectionItems
    val handler get() = mainHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoreBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // The loading state is shown before any data is requested; the first request is made in
        // onResume.
        showLoading()

        // Bundle.getInt gives 0 for a missing key, but a missing store or city name string makes
        // the !! throw.
        intent.extras?.let {
            branchId = it.getInt("tag_branch_id")
            categoryId = it.getInt("tag_category_id")
            categoryName = it.getString("tag_category_name")
            // A special id of 0 counts as no special, so specialId stays null.
            if (it.getInt("tag_opened_special") != 0) {
                specialId = it.getInt("tag_opened_special")
            }
            storeId = it.getInt("tag_store_id")
            storeName = it.getString("tag_store_name")!!
            cityName = it.getString("tag_city_name")!!
            cityId = it.getInt("tag_city_id")
        }

        // AndroidX requires the launcher to be registered before the activity reaches STARTED,
        // which is why this happens in onCreate.
        productDetailsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 22)
        )

        onBackPressedDispatcher.addCallback(this@StoreActivity, BackPressCallback(this, 3))

        // The observers are bound to this activity's lifecycle, so they get updates only while it
        // is at least started.
        viewModel.cartState.observe(this, categoryObserver)
        viewModel.orderState.observe(this, productsObserver)
        viewModel.addressState.observe(this, cartCountObserver)
        viewModel.storeState.observe(this, addToCartObserver)
        viewModel.userState.observe(this, removeFromCartObserver)
        viewModel.productState.observe(this, errorObserver)

        // The lists must exist before the adapters below are created, because the adapters keep
        // these same instances.
        categoryList = arrayListOf()
        productList = arrayListOf()
        binding?.toolbar?.binding?.checkboxView?.visibility = View.GONE
        // The ids and names passed here are the ones read from the extras above, so this has to
        // follow the extras block.
        categoryAdapter = CategoryAdapter(categoryList!!, this, branchId, storeId, cityId, storeName, cityName)
        mProductsGridAdapter = DateHolderState(this, productList!!)
        mProductsGridAdapter.screenName = "Product Detail"
        sectionAdapter = MultiTypeAdapter(2, sectionItems)
        mProductsGridAdapter.storeId = storeId
        mProductsGridAdapter.storeName = storeName
        mProductsGridAdapter.cityId = cityId
        mProductsGridAdapter.cityName = cityName
        // The handler runs on the main looper, so work posted to it through pageRunnable or
        // refreshRunnable can touch views.
        mainHandler = Handler(Looper.getMainLooper())
        pageRunnable = StoreRunnable(this, 0)
        refreshRunnable = StoreRunnable(this, 1)
        // The category list starts as a vertical list; bindStoreData swaps in a grid layout when
        // it binds a last category.
        categoryLayoutManager = LinearLayoutManager(this@StoreActivity, LinearLayoutManager.VERTICAL, false)
        binding?.rightList?.layoutManager = categoryLayoutManager
        binding?.rightList?.adapter = categoryAdapter
        // The section strip is a horizontal list driven by sectionItems.
        productsLayoutManager = LinearLayoutManager(this@StoreActivity, LinearLayoutManager.HORIZONTAL, false)
        binding?.pagerSlide?.layoutManager = productsLayoutManager
        binding?.pagerSlide?.adapter = sectionAdapter
        binding?.toolbar?.setOnBackPressListener(StoreClickListener(this, 0))
        // One ActionDispatcher with index 0 serves both product view clicks and item changes in
        // the category adapter.
        categoryAdapter?.productViewClickListener = ActionDispatcher(this, 0)
        categoryAdapter?.itemChangeListener = ActionDispatcher(this, 0)
        binding?.toolbar?.setOnBasketClickListener(StoreClickListener(this, 1))
        binding?.toolbar?.setOnRightSearchListener(StoreClickListener(this, 2))
        mProductsGridAdapter.clickListener = ProductItemListener(this, 1)
        sectionAdapter?.options = SectionItemClickListener(this)
        binding?.rightList?.addOnScrollListener(scrollListener)
        // Logs a Firebase view_item_list event with the category name and the branch id under the
        // key "Store".
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, categoryName)
        bundle.putInt("Store", branchId)
        AnalyticsManager.firebaseAnalytics?.logEvent("view_item_list", bundle)
    }

    override fun onResume() {
        super.onResume()
        // Data is requested on every resume, so returning from product details loads it again;
        // bindStoreData clears its lists first so repeated loads do not stack entries.
        StoreDataLoader(viewModel, 2).execute()
    }

    fun decrementCartCount() {
        // The count is stored as a string: a missing key reads as "0", a non-numeric value makes
        // toInt throw, and null preferences make the !! throw.
        val count = PreferencesHolder.prefs?.getString("tag_user_cart_items_count", "0")!!.toInt()
        // The count is lowered only when it is not 0, so "3" becomes 2 and "0" stays 0.
        val newCount = if (count != DEFAULT_INDEX) {count - 1} else {DEFAULT_INDEX}
        // A negative result such as -3 from a stored "-2" is not written; in every case the badge
        // is refreshed afterwards.
        if (newCount >= DEFAULT_INDEX) {
            val preferences = PreferencesHolder.prefs
            if (preferences != null) {
                val editor = preferences.edit()
                editor.putString("tag_user_cart_items_count", newCount.toString())
                editor.apply()
            }
        }
        updateCartBadge()
    }

    /** A product's quantity popup closed on it: the cart takes its quantity, answered to addToCartObserver. */
    fun addToCart(product: Product) {
        selectedProduct = product
        // A null addedFrom is sent as 0, and the untyped response is cast to ApiResult and passed
        // to StoreStateSetter with index 1.
        viewModel.productUseCase.sendProductRequest(product.id, product.quantity, branchId, product.addedFrom ?: 0) { StoreStateSetter(viewModel, 1).invoke(it as ApiResult<*>) }
    }

    /** A product's quantity popup took it down to 0: it leaves the cart, answered to removeFromCartObserver. */
    fun removeFromCart(product: Product) {
        // Only the product id and the branch go with this request; the product's quantity is not
        // sent.
        viewModel.productUseCase.loadProductDetails(product.id, branchId) { StoreStateSetter(viewModel, 4).invoke(it as ApiResult<*>) }
    }

    /**
     * Reads the same preference key that the increment and decrement methods write, with "0" when
     * it is missing.
     */
    fun updateCartBadge() {
        binding?.toolbar?.setCartCount(
            PreferencesHolder.prefs?.getString("tag_user_cart_items_count", "0")!!.toInt()
        )
    }

    /**
     * Passes the product, its list position and the store and city context as extras; the answer
     * comes back through the ActivityResultHandler registered in onCreate.
     */
    fun openProductDetails(product: Product, position: Int) {
        val bundle = Bundle().apply {
            putInt("tag_product_id", product.id)
            putInt("tag_product_count", product.quantity)
            putInt("tag_branch_id", branchId)
            putInt("tag_product_position", position)
            putString("tag_product_instructions", product.instructions)
            putString("tag_city_name", cityName)
            putInt("tag_city_id", cityId)
            putString("tag_store_name", storeName)
            putInt("tag_store_id", storeId)
            putString("tag_opened_from", "View More")
        }
        val intent = Intent(this, ProductDetailsActivity::class.java)
        intent.putExtras(bundle)
        productDetailsLauncher?.launch(intent)
        // The slide animation is applied after launch, so it affects the transition into the
        // product details screen.
        overridePendingTransition(R.anim.slide_bottom_up, R.anim.slide_bottom_down)
    }

    fun updateProductQuantity(
        quantity: Int?,
        position: Int,
        productId: Int,
        instructions: String?
    ) {
        val size: Int
        // A null productList throws inside this try, and the method then returns without changing
        // anything.
        try {
            size = productList!!.size
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            // The grid entry is changed only when position is inside productList; a null quantity
            // keeps the old value but still records it in productsNotify.
            if (size > position) {
                if (quantity != null) {
                    productList!![position].quantity = quantity
                }
                productsNotify.addProductForNotify(productList!![position].id, productList!![position].quantity)
                mProductsGridAdapter.notifyDataSetChanged()
            }
            // The same position is used as an index into categoryList, so an index out of range or
            // an entry of another type throws here and is caught below.
            val productsTemp = categoryList!![position] as CategoryProductsAndSubCategories
            for (i2 in productsTemp.products!!.indices) {
                // With a null quantity nothing in the categories changes, and at most one match in
                // this category is handled because of the break.
                if (productId == productsTemp.products!![i2].id && quantity != null) {
                    productsTemp.products!![i2].instructions = instructions
                    productsTemp.products!![i2].quantity = quantity
                    productsNotify.addProductForNotify(
                        productsTemp.products!![i2].id,
                        productsTemp.products!![i2].quantity
                    )
                    // The same product id can appear in several categories, so every category is
                    // scanned and each copy gets the new quantity; for example quantity 4 for
                    // product 15 sets 4 on each product with id 15.
                    for (i3 in categoryList!!.indices) {
                        if (categoryList!![i3] is CategoryProductsAndSubCategories) {
                            for (i4 in (categoryList!![i3] as CategoryProductsAndSubCategories).products!!.indices) {
                                val tempList =
                                    categoryList!![i3] as CategoryProductsAndSubCategories
                                if (tempList.products!![i4].id == productId) {
                                    (categoryList!![i3] as CategoryProductsAndSubCategories).products!![i4].quantity =
                                        quantity
                                    productsNotify.addProductForNotify(
                                        (categoryList!![i3] as CategoryProductsAndSubCategories).products!![i4].id,
                                        (categoryList!![i3] as CategoryProductsAndSubCategories).products!![i4].quantity
                                    )
                                }
                            }
                        }
                    }
                    categoryAdapter?.notifyDataSetChanged()
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The parameter shadows the productsNotify field, so the quantities applied come from the
     * caller's object.
     */
    fun applyChangedProducts(productsNotify: ProductsNotify) {
        if (categoryList != null) {
            for (i in categoryList!!) {
                if (i is CategoryProductsAndSubCategories) {
                    // A category whose products list is null makes the !! throw.
                    productsNotify.setQuantityOfChangedProducts(i.products!!)
                }
            }
        }
        // Both adapters are refreshed even when categoryList is null.
        categoryAdapter?.notifyDataSetChanged()
        mProductsGridAdapter.notifyDataSetChanged()
    }

    fun bindStoreData(storeData: StoreData) {
        isCategoryLoading = true
        mStoreData = storeData
        // Example: one sub-category and isLastCategory false means that sub-category's id, name
        // and special id replace the current ones and a new load starts.
        if (
            storeData.categoryProductsAndSubCategories != null &&
            storeData.categoryProductsAndSubCategories?.size == 1 &&
            !mStoreData.isLastCategory
        ) {
            // A lone sub-category is opened directly, so its data is requested instead of listing it
            categoryId = mStoreData.categoryProductsAndSubCategories!![0].id
            categoryName = mStoreData.categoryProductsAndSubCategories!![0].name
            specialId = mStoreData.categoryProductsAndSubCategories!![0].specialID
            // The flag is cleared because this bind ends with a new request instead of filled
            // lists.
            isCategoryLoading = false
            showLoading()
            StoreDataLoader(viewModel, 2).execute()
        } else {
            if (specialId != null) {
                binding?.toolbar?.setPromotionIconVisibility(View.VISIBLE)
            } else {
                binding?.toolbar?.setPromotionIconVisibility(View.INVISIBLE)
            }
            binding?.toolbar?.setTitle(categoryName)
            // Entries are appended, not replaced, so the lists are cleared first to avoid
            // duplicates on a repeated bind.
            this.categoryList!!.clear()
            this.sectionItems.clear()
            // For three categories this gives three section items, each holding its category's
            // product count, and only the first is marked selected.
            for (i6 in mStoreData.categoryProductsAndSubCategories!!.indices) {
                this.categoryList!!.add(mStoreData.categoryProductsAndSubCategories!![i6])
                this.sectionItems.add(
                    KeyValueItem(
                        mStoreData.categoryProductsAndSubCategories!![i6].name,
                        mStoreData.categoryProductsAndSubCategories!![i6].products!!.size
                    ).also {
                        if (i6 == 0) {
                            it.selected = true
                        }
                    }
                )
            }
        }
        // A last category shows its products directly: the section strip is hidden and every
        // category's products are joined into one list for a two-column grid.
        if (mStoreData.isLastCategory) {
            binding?.pagerSlide?.visibility = View.GONE
            val gridLayoutManager = GridLayoutManager(this, 2)
            gridLayoutManager.spanSizeLookup = GridSpanSizeLookup(this, 1)
            productList!!.clear()
            if (mStoreData.categoryProductsAndSubCategories != null) {
                for (i in mStoreData.categoryProductsAndSubCategories!!.indices) {
                    this.productList!!.addAll(mStoreData.categoryProductsAndSubCategories!![i].products!!)
                }
            }
            // A new grid adapter is built on each such bind, so the store and city fields are
            // copied onto it again.
            mProductsGridAdapter = DateHolderState(this, productList!!)
            mProductsGridAdapter.storeId = storeId
            mProductsGridAdapter.storeName = storeName
            mProductsGridAdapter.cityId = cityId
            mProductsGridAdapter.cityName = cityName
            // The featured header is set only when the first product is featured; an empty list
            // gets no header.
            if (productList!!.size > 0 && productList!![0].isFeatured) {
                mProductsGridAdapter.header = getString(R.string.featured)
            }
            // This grid uses ProductItemListener index 0 for clicks and index 1 for changes.
            mProductsGridAdapter.clickListener = ProductItemListener(this, 0)
            mProductsGridAdapter.changeListener = ProductItemListener(this, 1)
            binding?.rightList?.layoutManager = gridLayoutManager
            // The spacing decoration is added only once to the same list.
            if (binding?.rightList?.itemDecorationCount == 0) {
                binding?.rightList?.addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelSize(R.dimen.search_grid_spacing)))
            }
            binding?.rightList?.adapter = mProductsGridAdapter
        } else {
            // This branch runs for categories that are not last, including the lone sub-category
            // case, and refreshes both adapters with the current lists.
            categoryAdapter?.isLastCategory = mStoreData.isLastCategory
            categoryAdapter?.notifyDataSetChanged()
            this.sectionAdapter?.notifyDataSetChanged()
        }
    }

    // Hands the changed product quantities back to the caller once categories were loaded
    fun finishWithResult() {
        val returnIntent = Intent()
        // With no categories loaded no result is set, so the caller gets the default canceled
        // result; otherwise the collected changes and the category id go back with result code
        // 3794.
        if (categoryList!!.size != 0) {
            returnIntent.putExtra("tag_products_for_notify", productsNotify)
            returnIntent.putExtra("tag_category_id", categoryId)
            setResult(3794, returnIntent)
        }
        finish()
    }

    companion object {
        /**
         * Static, so the caller passes the activity whose badge must be refreshed once the stored
         * count has been raised.
         */
        fun incrementCartCount(activity: StoreActivity) {
            val count = PreferencesHolder.prefs?.getString("tag_user_cart_items_count", "0")!!.toInt()
            // Example: a stored "2" becomes 3; at Int.MAX_VALUE the addition wraps to a negative
            // number, which the check below then skips.
            val newCount = count + 1
            // A stored "-1" becomes 0 and is written; any lower count stays below 0 and is not
            // written.
            if (newCount >= DEFAULT_INDEX) {
                val preferences = PreferencesHolder.prefs
                if (preferences != null) {
                    val editor = preferences.edit()
                    editor.putString("tag_user_cart_items_count", newCount.toString())
                    editor.apply()
                }
            }
            activity.updateCartBadge()
        }
        /**
         * Serves both as the default for ids and counts and as the lowest cart count that gets
         * written.
         */
        const val DEFAULT_INDEX = 0
    }
}
