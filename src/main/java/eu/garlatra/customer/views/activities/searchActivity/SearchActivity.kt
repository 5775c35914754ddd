/*
 * Runs a product search screen for one store branch. onCreate binds nine required views and then
 * calls onCreateContent. That step reads branch, store and city extras and subscribes six
 * observers to the view model. It also sets up three lists (a two-column results grid, recent
 * searches and suggestions), restores saved suggestions from preferences and makes an empty
 * requestSearch. Finally it wires the toolbar's search box, listeners and keyboard events.
 * performSearch sends two analytics events, clears the lists and calls searchProducts with the
 * cleaned query, while requestSearch calls loadStoreProducts. Suggestions and the cart count are
 * kept in PreferencesHolder.prefs under "search_suggestions" and "tag_user_cart_items_count".
 */
package eu.garlatra.customer.views.activities.searchActivity

import app.ui.adapters.DateHolderState
import app.spacing.GridSpacingDecoration
import app.ui.adapters.MultiTypeAdapter
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsTracker
import android.content.Intent
import android.os.BaseBundle
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import talbeno.BackPressCallback
import app.injection.ActivityInjectionBase
import app.result.ActivityResultHandler as ActivityCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ScanContract
import app.databinding.ToolbarLayoutBinding
import editor.SearchEditorActionListener
import eu.garlatra.customer.domain.models.IncludeInCategory
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.domain.models.SearchSuggestionItem
import eu.garlatra.customer.views.customviews.ActionToolbar
import eu.garlatra.customer.views.customviews.NoSearchResultsView
import app.search.SearchKeyboardListener
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import authorization.ProductItemListener
import app.adapters.SearchResultHolder
import androidx.activity.result.ActivityResultLauncher as ActivityLauncher
import app.search.GridSpanSizeLookup
import app.search.SearchClickListener
import app.search.SearchHolder
import app.search.SearchObserver
import app.search.SearchViewModel
import app.spacing.EdgeSpacingDecoration
import prefs.PreferencesHolder
import app.ui.TextHelpers
import app.checkout.ui.ClearTextListener
import app.productdetails.listeners.ActivityViewModelLambda
import androidx.viewbinding.ViewBindings
import app.watcher.MultiTextWatcher
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

class SearchActivity : ActivityInjectionBase(4) {

    /**
     * Null until onCreate has bound all nine views; onCreateContent runs only after it is set.
     */
    @JvmField
    var binding: ToolbarLayoutBinding? = null
    /**
     * These ids stay 0 when the intent has no extras, and they are passed as they are to the view
     * model and analytics.
     */
    @JvmField
    var branchId: Int = 0
    @JvmField
    var storeId: Int = 0
    @JvmField
    var cityId: Int = 0

    @JvmField
    var resultsAdapter: DateHolderState? = null
    @JvmField
    var suggestionsAdapter: MultiTypeAdapter? = null
    @JvmField
    var recentSearchAdapter: SearchResultHolder? = null
    @JvmField
    var searchRunnable: Runnable? = null
    /**
     * When true, requestSearch sends null instead of trackItemsSelection.
     */
    @JvmField
    var isTrackingItems: Boolean = false
    @JvmField
    var isSearchPending = false
    @JvmField
    var selectedProduct: Product? = null
    @JvmField
    var resultLauncher: ActivityLauncher<Intent>? = null

    @JvmField
    val viewModelLazy: ViewModelLazy<SearchViewModel>

    init {
        val factoryProducer = ActivityViewModelLambda<ViewModelProvider.Factory>(this, 6)
        viewModelLazy = ViewModelLazy(
            SearchViewModel::class,
            ActivityViewModelLambda<ViewModelStore>(this, 7),
            factoryProducer,
            app.reorder.ui.ActivityExtrasSupplier(this, 1)
        )
    }

    /**
     * Starts as "", but getString can store null here when an extra is missing, so readers must
     * allow null.
     */
    @JvmField
    var storeName: String? = ""
    @JvmField
    var cityName: String? = ""
    /**
     * clearResults empties searchResults, productList and suggestionList together; productList
     * backs resultsAdapter, suggestionList backs suggestionsAdapter and recentSearchList backs
     * recentSearchAdapter.
     */
    @JvmField
    val searchResults = ArrayList<Product>()
    @JvmField
    val productList = ArrayList<Product>()
    @JvmField
    val suggestionList = ArrayList<IncludeInCategory>()
    @JvmField
    val recentSearchList = ArrayList<Any>()

    /** The search observer's names for the full result list and the offers adapter. */
    val productsFiltered get() = searchResults
    // The shown products, as the product page's result handler (ActivityResultHandler 20) reads them.
    val mAllProducts get() = productList
    /**
     * Null until onCreateContent creates suggestionsAdapter.
     */
    val categoriesAdapter get() = suggestionsAdapter

    /**
     * Holds the restored suggestions plus every one added in this session; only the last four are
     * written back to preferences.
     */
    @JvmField
    var searchSuggestions: ArrayList<SearchSuggestionItem> = ArrayList()
    @JvmField
    val DEBOUNCE_DELAY_MS = 500

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Starts true and is set to false by the first performSearch with a non-empty query.
     */
    @JvmField
    var isInitialLoad = true
    /**
     * -1 means no selection and is the value when the "tag_opened_for_track_items" extra is
     * absent; performSearch and requestSearch turn -1 into null.
     */
    @JvmField
    var trackItemsSelection: Int = -1
    @JvmField
    var searchText = ""

    /** The date of birth sent from the age prompt; the save observer reads it back as searchText. */
    var dateOfBirth: String
        get() = searchText
        set(value) { searchText = value }

    @JvmField
    val productsNotify = ProductsNotify()

    /**
     * Set to the raw, uncleaned text by both performSearch and requestSearch.
     */
    @JvmField
    var lastQuery = ""

    /**
     * Observers 0 to 5 are attached in this order to searchResults, subCategoryResults,
     * productResults, liveOrderResults, userResults and cartResults in onCreateContent.
     */
    @JvmField
    val searchResultsObserver = SearchObserver(this, 0)
    @JvmField
    val subCategoryObserver = SearchObserver(this, 1)
    @JvmField
    val productObserver = SearchObserver(this, 2)
    @JvmField
    val liveOrderObserver = SearchObserver(this, 3)
    @JvmField
    val userObserver = SearchObserver(this, 4)
    @JvmField
    val cartObserver = SearchObserver(this, 5)

    val viewModel: SearchViewModel
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater = layoutInflater
        val rootView = layoutInflater.inflate(2131558468, null, false)
        // id follows the view being looked up, so a failed lookup makes the error name that view.
        var id = 2131362260
        val noResultsView = ViewBindings.findChildViewById(rootView, 2131362260) as NoSearchResultsView?
        if (noResultsView != null) {
            id = 2131363256
            val messageView = ViewBindings.findChildViewById(rootView, 2131363256) as TextView?
            if (messageView != null) {
                id = 2131363620
                val frameLayout = ViewBindings.findChildViewById(rootView, 2131363620) as FrameLayout?
                if (frameLayout != null) {
                    id = 2131363621
                    val contentLayout = ViewBindings.findChildViewById(rootView, 2131363621) as LinearLayout?
                    if (contentLayout != null) {
                        id = 2131364080
                        val firstList = ViewBindings.findChildViewById(rootView, 2131364080) as RecyclerView?
                        if (firstList != null) {
                            id = 2131364081
                            val secondList = ViewBindings.findChildViewById(rootView, 2131364081) as RecyclerView?
                            if (secondList != null) {
                                id = 2131364082
                                val thirdList = ViewBindings.findChildViewById(rootView, 2131364082) as RecyclerView?
                                if (thirdList != null) {
                                    id = 2131364399
                                    val toolbarView = ViewBindings.findChildViewById(rootView, 2131364399) as ActionToolbar?
                                    if (toolbarView != null) {
                                        id = 2131364483
                                        val overlayView = ViewBindings.findChildViewById<View>(rootView, 2131364483)
                                        if (overlayView != null) {
                                            val newBinding = ToolbarLayoutBinding(
                                                rootView as LinearLayout, noResultsView, messageView, frameLayout,
                                                contentLayout, firstList, secondList, thirdList, toolbarView, overlayView
                                            )
                                            binding = newBinding
                                            setContentView(newBinding.root)
                                            // onCreateContent reads binding throughout, so it must
                                            // run after binding is assigned and the content view
                                            // is set.
                                            onCreateContent()
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun onCreateContent() {
        // The callback is tied to this activity's lifecycle and is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 1))

        // Result launchers must be registered before the activity is started, which is why this
        // happens during onCreate.
        resultLauncher = registerForActivityResult(ScanContract(), ActivityCallback(this, 20))

        // With no extras the ids stay 0, the names stay "", trackItemsSelection stays -1 and
        // setResult is not called.
        val extras: BaseBundle? = intent.extras
        if (extras != null) {
            branchId = extras.getInt("tag_branch_id")
            storeId = extras.getInt("tag_store_id")
            storeName = extras.getString("tag_store_name")
            cityName = extras.getString("tag_city_name")
            cityId = extras.getInt("tag_city_id")
            // getInt returns 0 for a missing key, so without this check an absent extra would
            // replace -1 with 0.
            if (extras.containsKey("tag_opened_for_track_items")) {
                trackItemsSelection = extras.getInt("tag_opened_for_track_items")
            }
            // The result code is set as soon as extras arrive, so the caller receives it unless a
            // later call changes it.
            setResult(4732)
        }

        viewModel.searchResults.observe(this, searchResultsObserver)
        viewModel.subCategoryResults.observe(this, subCategoryObserver)
        viewModel.productResults.observe(this, productObserver)
        viewModel.liveOrderResults.observe(this, liveOrderObserver)
        viewModel.userResults.observe(this, userObserver)
        viewModel.cartResults.observe(this, cartObserver)

        // The grid adapter is backed by productList, not searchResults.
        val newResultsAdapter = DateHolderState(this, productList)
        resultsAdapter = newResultsAdapter
        newResultsAdapter.screenName = "Search"

        suggestionsAdapter = MultiTypeAdapter(3, suggestionList)

        val storeAdapter = resultsAdapter
        if (storeAdapter != null) {
            storeAdapter.storeId = storeId
            storeAdapter.storeName = storeName
            storeAdapter.cityId = cityId
            storeAdapter.cityName = cityName
        }
        // The grid has two columns; each item's span width comes from GridSpanSizeLookup.
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = GridSpanSizeLookup(this, 0)

        val listBinding = binding
        if (listBinding != null) {
            val searchResultsRv = listBinding.searchResultsRv as RecyclerView
            searchResultsRv.layoutManager = layoutManager
            searchResultsRv.addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelSize(2131166837)))
            searchResultsRv.adapter = resultsAdapter
            // With no item animator, the results list shows changes without item animations.
            searchResultsRv.itemAnimator = null

            recentSearchAdapter = SearchResultHolder(this, recentSearchList)
            val recentSearchRv = listBinding.recentSearchRv as RecyclerView
            recentSearchRv.layoutManager = LinearLayoutManager(this)
            recentSearchRv.adapter = recentSearchAdapter

            val searchSuggestionRv = listBinding.searchSuggestionRv as RecyclerView
            searchSuggestionRv.adapter = suggestionsAdapter
            // getDimension followed by toInt truncates, while the grid uses getDimensionPixelSize,
            // which rounds; for 7.6 px the suggestions list gets 7 and the grid gets 8.
            val spacing = resources.getDimension(2131166837).toInt()
            searchSuggestionRv.addItemDecoration(EdgeSpacingDecoration(spacing, 0))
        }

        // Load recent suggestions
        val type = object : TypeToken<ArrayList<SearchSuggestionItem>>() {}.type
        val gson = Gson()
        val prefs = PreferencesHolder.prefs
        // If prefs is null or the key is missing, a null string is passed and Gson returns null,
        // which the next line turns into an empty list.
        val list = gson.fromJson<ArrayList<SearchSuggestionItem>>(
            prefs?.getString("search_suggestions", null), type
        )
        searchSuggestions = list ?: ArrayList()
        // An empty query loads the store's products as soon as the screen opens.
        requestSearch("")

        val toolbarBinding = binding
        if (toolbarBinding != null) {
            val toolbar = toolbarBinding.toolbarView as ActionToolbar
            val hint = getString(2131952724)
            val editorActionListener = SearchEditorActionListener(this, 1)
            val textWatcher = MultiTextWatcher(2, toolbarBinding, this)
            // The toolbar is passed only for layout params; the view is added to searchContainer
            // by hand, and it stays detached when toolbar.binding is null.
            val editorView = LayoutInflater.from(toolbar.context).inflate(2131558544, toolbar, false)
            val toolbarViews = toolbar.binding
            if (toolbarViews != null) {
                val container: ViewGroup? = toolbarViews.searchContainer as RelativeLayout?
                container?.addView(editorView)
            }
            val editText: EditText? = editorView.findViewById<EditText>(2131363108)
            toolbar.searchEditText = editText
            // The text is cleared before the watcher is attached, so this change does not reach
            // MultiTextWatcher.
            editText?.setText("")
            toolbar.searchEditText?.hint = hint
            editorView.findViewById<ImageView>(2131362974).setOnClickListener(ClearTextListener(toolbar, 0))
            toolbar.searchEditText?.setOnEditorActionListener(editorActionListener)
            toolbar.searchEditText?.addTextChangedListener(textWatcher)
            toolbar.searchEditText?.requestFocus()

            var checkboxView: ImageView? = null
            val checkboxViews = toolbar.binding
            if (checkboxViews != null) {
                checkboxView = checkboxViews.checkboxView as ImageView?
            }
            // Stays unset, and nothing is hidden, when toolbar.binding is null.
            checkboxView?.visibility = View.GONE

            toolbar.setOnBackPressListener(SearchClickListener(this, 0))
            toolbar.setOnBasketClickListener(SearchClickListener(this, 1))

            // Click and item-change listeners are set only when the results adapter exists.
            val productAdapter = resultsAdapter
            if (productAdapter != null) {
                productAdapter.onItemClick = ProductItemListener(this, 2)
            }
            if (productAdapter != null) {
                productAdapter.onItemChangeListener = ProductItemListener(this, 0)
            }

            recentSearchAdapter?.run {
                onClick = SearchHolder(this@SearchActivity)
            }

            val keyboardCallback = SearchKeyboardListener(toolbarBinding, this)
            // Keyboard visibility is detected through layout changes (the library refuses adjustNothing windows)
            // and the listener goes with the activity.
            KeyboardVisibilityEvent.setEventListener(this, keyboardCallback)

            val suggestions = suggestionsAdapter
            if (suggestions != null) {
                suggestions.onItemClickListener = SearchHolder(this)
            }
        }
        // Shows the stored cart count once the toolbar is wired.
        updateCartBadge()
    }

    /** A recent-search tap (ClickRouter 26) fills the search box, with the cursor at its end. */
    fun updateSearchText(keyword: String) {
        val editText = (binding?.toolbarView as ActionToolbar?)?.searchEditText
        // setText also fires the MultiTextWatcher attached in onCreateContent.
        editText?.setText(keyword)
        editText?.setSelection(keyword.length)
    }

    /**
     * Does nothing when binding is null; the keyboard is hidden even for an empty query, which
     * then returns before any tracking.
     */
    fun performSearch(rawQuery: String) {
        binding?.also {
            val toolbar = it.toolbarView as ActionToolbar
            TextHelpers.hideKeyboard(this@SearchActivity, toolbar)

            if (rawQuery.length == 0) return

            //Track
            val storeName2: String? = storeName
            val cityName2: String? = cityName
            val storeId2: Int = storeId
            val cityId2: Int = cityId
            // put can throw JSONException; the catch keeps the keys already added, and the event
            // is still sent.
            val json = JSONObject()
            try {
                json.put("Retailer", storeName2)
                json.put("StoreID", storeId2)
                json.put("CityID", cityId2)
                json.put("CityName", cityName2)
                json.put("Search Term", rawQuery)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AnalyticsTracker.sendEvent(json, "Search")

            // The second event carries the same values under different key names.
            val bundle = Bundle()
            bundle.putInt("Store_Id", storeId2)
            bundle.putString("Retailer", storeName2)
            bundle.putString("city", cityName2)
            bundle.putInt("cityId", cityId2)
            bundle.putString("search_term", rawQuery)
            AnalyticsManager.firebaseAnalytics?.logEvent("search", bundle)
            isInitialLoad = false

            // The overlay is hidden, loading shown and the lists cleared before the request, so
            // older results are gone before new ones arrive.
            it.searchOverlay.visibility = View.GONE
            showLoading()
            clearResults()
            toolbar.setSearchViewText(rawQuery)
            lastQuery = rawQuery

            // When cleaning yields null, no request is sent, but the lists have already been
            // cleared.
            val query = TextHelpers.getCleanedQuery(rawQuery)
            if (query != null) {
                // With selection 5 the view model gets 5; with -1 it gets null.
                if (trackItemsSelection != -1) {
                    viewModel.searchProducts(query, branchId, trackItemsSelection)
                } else {
                    viewModel.searchProducts(query, branchId, null)
                }
            }
        }
    }

    fun requestSearch(rawQuery: String) {
        // isTrackingItems true gives null; false with selection 5 gives 5; false with -1 gives
        // null.
        val songbirdEnabled = if (isTrackingItems) null else trackItemsSelection.takeIf { it != -1 }
        isSearchPending = false
        lastQuery = rawQuery
        viewModel.loadStoreProducts(
            false,
            branchId,
            rawQuery,
            songbirdEnabled
        )
    }

    /**
     * Only the empty string is skipped: whitespace and repeated text are added again. The
     * in-memory list keeps growing while the saved JSON holds at most four items.
     */
    fun addSearchSuggestion(text: String) {
        if (!text.isEmpty()) {
            val newItem = SearchSuggestionItem(text, 3, false)
            searchSuggestions.add(newItem)
            val recentSuggestions = getRecentSuggestions()
            val recentSuggestionsJson = Gson().toJson(recentSuggestions)
            val prefs = PreferencesHolder.prefs
            if (prefs != null) {
                val editor = prefs.edit()
                editor.putString("search_suggestions", recentSuggestionsJson)
                editor.apply()
            }
        }
    }

    /**
     * searchResults is cleared too, but no adapter here is notified for it.
     */
    fun clearResults() {
        searchResults.clear()
        productList.clear()
        suggestionList.clear()
        resultsAdapter?.notifyDataSetChanged()
        suggestionsAdapter?.notifyDataSetChanged()
    }

    /**
     * A missing key reads as "0"; a null prefs makes count null and the !! throws, and non-numeric
     * text makes parseInt throw NumberFormatException.
     */
    fun updateCartBadge() {
        binding?.run {
            val badge = toolbarView as ActionToolbar?
            if (badge != null) {
                val count = PreferencesHolder.prefs?.getString("tag_user_cart_items_count", "0")
                badge.setCartCount(Integer.parseInt(count!!))
            }
        }
    }

    /**
     * "3" becomes "2"; "0" stays 0 and is written again; a stored "-2" becomes -3, fails the check
     * and is not written.
     */
    fun decrementCartCount() {
        val countText = PreferencesHolder.prefs?.getString("tag_user_cart_items_count", "0")
        var count = Integer.parseInt(countText!!)
        if (count != 0) count--
        if (count >= 0) {
            val value = count.toString()
            val prefs = PreferencesHolder.prefs
            if (prefs != null) {
                val editor = prefs.edit()
                editor.putString("tag_user_cart_items_count", value)
                editor.apply()
            }
        }
        updateCartBadge()
    }

    // Keeps only the four most recent suggestions
    fun getRecentSuggestions(): java.util.ArrayList<SearchSuggestionItem> {
        return if (searchSuggestions.size > 4) {
            // The copy is a new list; for six items it holds positions 2 to 5.
            val last4 = java.util.ArrayList(searchSuggestions.subList(searchSuggestions.size - 4, searchSuggestions.size))
            last4
        } else {
            // With four or fewer items the field itself is returned, so changes the caller makes
            // also change searchSuggestions.
            searchSuggestions
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
