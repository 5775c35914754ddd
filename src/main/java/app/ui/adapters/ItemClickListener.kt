/*
 * Handles a click by branching on an integer kind fixed at construction, casting the stored target
 * and payload to the types that kind expects, so pairing a kind with the wrong objects throws
 * ClassCastException only when the click happens. Depending on the kind, a click asks the
 * repository for an existing order product, toggles category filter chips and rebuilds the
 * filtered search results, opens product details from a store, search or cart screen, opens store
 * details, or marks one saved payment card as chosen. The stored row position is used differently
 * in each kind: as a list index, a selected id, an extra passed to the next screen, or a payment
 * index.
 */
package app.ui.adapters

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import chat.ChatRunnable
import app.fragment.CartFragment
import app.giftcard2.GiftCardCheckoutFragment
import authorization.ProductItemListener
import app.message.MessageRecord
import prefs.PreferencesHolder
import account.observers.ActionDispatcher as ActionListenerHolder
import app.search.SearchHolder
import app.ui.adapters.MultiTypeAdapter as SearchSuggestionAdapter
import app.storage.UserStorage
import app.navigation.MenuAdapter as StoreListItem
import app.storelocator.StoreListHolder
import ui.cart.StateForwarder
import app.observers.ViewUtils
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.QuanomexStore
import eu.garlatra.customer.domain.models.ExistingProducts
import eu.garlatra.customer.domain.models.IncludeInCategory
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import kotlin.jvm.internal.Ref

/**
 * One instance is created per clickable row element, and everything it needs is captured in its
 * four fields, so the click itself carries no data.
 */
class ItemClickListener : View.OnClickListener {

    /**
     * Selects the branch in onClick, and only 2, 3, 4, 5, 7 and 8 have branches.
     */
    val type: Int
    val position: Int
    val target: Any
    val payload: Any

    // Constructor 1
    constructor(adapter: RecyclerView.Adapter<*>, payload: Any, position: Int, type: Int) {
        // Takes the adapter, payload and position in a different order from the second
        // constructor, but fills the same four fields, so both produce equivalent listeners.
        this.type = type
        this.target = adapter
        this.payload = payload
        this.position = position
    }

    // Constructor 2
    constructor(target: Any, position: Int, payload: Any, type: Int) {
        this.type = type
        this.target = target
        this.position = position
        this.payload = payload
    }

    /**
     * The clicked view argument is ignored, and the result depends only on the captured fields and
     * on the current state of the screens they reach.
     */
    override fun onClick(view: View?) {

        // Types 2 to 8 have fixed meanings; any other value does nothing (kinds 1 and 6 and the carousel
        // branch are kept aside in ItemClickListenerUnusedParts.kt / ItemClickListenerLibraryParts.kt).
        when (type) {

            // Existing Order Product
            2 -> {

                val adapter = target as ProductListAdapter
                val product = payload as ExistingProducts

                // When the adapter has no holder, the click does nothing: no loading indicator is
                // shown and no request is sent.
                adapter.holder?.apply {

                    // Get the variable from parent activity
                    val act = activity
                    // Loading shows before the request; the result comes back through
                    // StateForwarder with code 3 (the removal's observer) and is expected to hide it.
                    act.showLoading()

                    // The row position is stored on the activity before the request is issued.
                    act.selectedId = position
                    act.getViewModel().apply {
                        // The lookup is keyed by order, branch and product id, and its outcome is
                        // delivered to the view model through a StateForwarder tagged with code 3
                        // rather than returned here.
                        repository.productById(
                            act.orderId,
                            act.branchId,
                            product.id,
                            StateForwarder(this, 3)
                        )
                    }

                    // Runs right after the request call, so the product id is registered with 0
                    // regardless of how the request later turns out.
                    act.productsNotify.addProductForNotify(product.id, 0)
                }
            }

            // Apply Category Filter
            3 -> {

                val adapter = target as SearchSuggestionAdapter
                val currentSuggestion = payload as IncludeInCategory

                (adapter.options as SearchHolder?)?.apply {

                    // Get the variable from parent activity
                    val act = activity
                    val suggestionsList: MutableList<IncludeInCategory> =
                        act.suggestionList
                    val searchResultsList: MutableList<Product> =
                        act.searchResults
                    val filterResultsList: MutableList<Product> =
                        act.productList
                    // The selection state is read from the activity's list at the row position
                    // rather than from currentSuggestion, so both must refer to the same entry.
                    val isSelected = suggestionsList[position].isSelected

                    // Tapping a selected chip clears only that chip. Tapping an unselected chip of
                    // categoryType 1 or 2 adds it to the current selection, while any other type
                    // first clears every selected chip not of type 1 or 2. Example: selected {A
                    // type 1, B type 3}, tap C type 4, B is cleared and A kept, giving {A, C}.
                    if (isSelected) {
                        suggestionsList[position].isSelected = false
                    } else {
                        if (currentSuggestion.categoryType == 2 || currentSuggestion.categoryType == 1) {
                            // nothing to do here
                        } else {
                            for (suggestion in suggestionsList) {
                                if (suggestion.categoryType == 2 || suggestion.categoryType == 1) {
                                } else {
                                    suggestion.isSelected = false
                                }
                            }
                        }
                        suggestionsList[position].isSelected = true
                    }

                    act.suggestionsAdapter?.notifyDataSetChanged()

                    // The filtered list is rebuilt from scratch on every click, so its previous
                    // contents never survive a change of selection.
                    filterResultsList.clear()

                    val tempList: MutableList<IncludeInCategory> =
                        ArrayList()

                    for (suggestion in suggestionsList) {
                        if (suggestion.isSelected) {
                            tempList.add(suggestion)
                        }
                    }

                    // With no chip selected the filter is lifted and every search result is shown.
                    if (tempList.size > 0) {

                        for (product in searchResultsList) {
                            // Because the list was just cleared, this check only skips a product
                            // that appears more than once in the search results.
                            if (!filterResultsList.contains(product)) {

                                val includedData: List<IncludeInCategory>? =
                                    product.includedIn
                                var counter = 0
                                // Products with a null or empty includedIn list are never kept
                                // while at least one chip is selected.
                                if (includedData != null && !includedData.isEmpty() && tempList.isNotEmpty()) {
                                    for (item in tempList) {
                                        for (data in includedData) {
                                            if (data.categoryName == item.categoryName) {
                                                counter++
                                            }
                                        }
                                    }
                                    // A product is kept only when the count of name matches equals
                                    // the number of selected chips. Example: selected [Dairy,
                                    // Organic]; a product in [Dairy, Organic, Snacks] gives 2 and
                                    // is kept, while one in [Dairy] gives 1 and is dropped.
                                    if (counter == tempList.size) {
                                        filterResultsList.add(product)
                                    }
                                }
                            }
                        }
                    } else {
                        filterResultsList.addAll(searchResultsList)
                    }

                    // Refreshed only after the list is fully rebuilt, so the results view never
                    // shows a partial filter.
                    act.resultsAdapter?.notifyDataSetChanged()
                }
            }

            // Open Product Details
            4 -> {
                val options = target as DateHolderState
                val product = payload as Product

                val owner = options.clickListener
                // Without a click listener on the options object the click is ignored.
                if (owner != null) {

                    val listener = owner as ProductItemListener

                    // Get the variable from parent activity
                    val act = listener.host

                    // Modes 0 and 1 both hand the product and position to the StoreActivity, while
                    // every other mode treats the host as a SearchActivity and builds the details
                    // extras itself.
                    when (listener.mode) {
                        0 -> (act as StoreActivity).openProductDetails(
                            product,
                            position
                        )

                        1 -> (act as StoreActivity).openProductDetails(
                            product,
                            position
                        )

                        else -> {
                            val searchActivity = act as SearchActivity

                            val bundle = Bundle()

                            bundle.putInt("tag_product_id", product.id)
                            bundle.putInt("tag_product_count", product.quantity)
                            bundle.putInt("tag_branch_id", searchActivity.branchId)
                            bundle.putInt("tag_product_position", position)

                            bundle.putString(
                                "tag_product_instructions",
                                product.instructions
                            )
                            bundle.putString("tag_city_name", searchActivity.cityName)
                            bundle.putInt("tag_city_id", searchActivity.cityId)
                            bundle.putString("tag_store_name", searchActivity.storeName)
                            bundle.putInt("tag_store_id", searchActivity.storeId)
                            bundle.putString("tag_opened_from", "Search")
                            val trackItemsSelection = searchActivity.trackItemsSelection
                            // The track items key is added only when a selection exists, so the
                            // details screen finds it absent rather than holding -1.
                            if (trackItemsSelection != -1) {
                                bundle.putInt(
                                    "tag_opened_for_track_items",
                                    trackItemsSelection
                                )
                            }

                            val intent = Intent(
                                searchActivity,
                                ProductDetailsActivity::class.java
                            )

                            intent.putExtras(bundle)
                            // If the activity has no result launcher nothing is launched, yet the
                            // fade transition below is still applied.
                            searchActivity.resultLauncher?.launch(
                                intent,
                                null
                            )
                            searchActivity.overridePendingTransition(
                                R.anim.fade_in,
                                R.anim.fade_out
                            )
                        }
                    }

                }
            }

            // Open Product Details
            5 -> {

                val adapter = target as CategoryAdapter
                val product = payload as Product

                val actionListener = adapter.actionListener

                // Without an action listener on the adapter the click is ignored.
                if (actionListener != null) {

                    val actionHolder = actionListener as ActionListenerHolder

                    // Get the variable from parent activity
                    val act = actionHolder.target

                    // Mode 0 treats the target as a StoreActivity and marks the source as View
                    // More, while any other mode treats it as a CartFragment and takes branch,
                    // city and store from the fragment.
                    when (actionHolder.mode) {
                        0 -> {
                            val bundle = Bundle()
                            bundle.putInt(
                                "tag_product_id",
                                product.id
                            )
                            bundle.putInt(
                                "tag_product_count",
                                product.quantity
                            )
                            val storeActivity = act as StoreActivity
                            bundle.putInt(
                                "tag_branch_id",
                                storeActivity.branchId
                            )
                            bundle.putInt(
                                "tag_product_position",
                                position
                            )
                            bundle.putString(
                                "tag_product_instructions",
                                product.instructions
                            )
                            bundle.putString(
                                "tag_city_name",
                                storeActivity.cityName
                            )
                            bundle.putInt(
                                "tag_city_id",
                                storeActivity.cityId
                            )
                            bundle.putString(
                                "tag_store_name",
                                storeActivity.storeName
                            )
                            bundle.putInt(
                                "tag_store_id",
                                storeActivity.storeId
                            )
                            bundle.putString(
                                "tag_opened_from",
                                "View More"
                            )

                            val intent = Intent(
                                storeActivity,
                                ProductDetailsActivity::class.java
                            )

                            intent.putExtras(bundle)
                            storeActivity.productDetailsLauncher?.launch(
                                intent,
                                null
                            )
                            storeActivity.overridePendingTransition(
                                R.anim.fade_in,
                                R.anim.fade_out
                            )
                        }

                        else -> {

                            val bundle = Bundle()
                            bundle.putInt(
                                "tag_product_id",
                                product.id
                            )
                            bundle.putInt(
                                "tag_product_count",
                                product.quantity
                            )
                            val fragment = act as CartFragment
                            bundle.putInt(
                                "tag_branch_id",
                                fragment.branchId
                            )
                            bundle.putInt(
                                "tag_product_position",
                                position
                            )
                            bundle.putString(
                                "tag_product_instructions",
                                product.instructions
                            )
                            bundle.putString(
                                "tag_city_name",
                                fragment.cityName
                            )
                            bundle.putInt(
                                "tag_city_id",
                                fragment.cityId
                            )
                            bundle.putString(
                                "tag_store_name",
                                fragment.storeName
                            )
                            bundle.putInt(
                                "tag_store_id",
                                fragment.storeId
                            )

                            // The source label follows the fragment's host: Retailer under
                            // MainActivity, View More under StoreActivity, and no label at all
                            // under any other host.
                            if (fragment.hostActivity() is MainActivity) {
                                bundle.putString(
                                    "tag_opened_from",
                                    "Retailer"
                                )
                            } else if (fragment.hostActivity() is StoreActivity) {
                                bundle.putString(
                                    "tag_opened_from",
                                    "View More"
                                )
                            }

                            val intent = Intent(
                                fragment.hostActivity(),
                                ProductDetailsActivity::class.java
                            )

                            intent.putExtras(bundle)

                            val host = fragment.hostActivity()

                            // Each host type keeps its own launcher, so the one matching the host
                            // is used, and a host of another type launches nothing.
                            if (host is MainActivity) {
                                (fragment.hostActivity() as MainActivity).activityLauncher?.launch(
                                    intent,
                                    null
                                )
                            } else if (host is StoreActivity) {
                                (fragment.hostActivity() as StoreActivity).productDetailsLauncher?.launch(
                                    intent,
                                    null
                                )
                            }

                            // Applied whichever launcher ran, or even if neither did.
                            fragment.hostActivity().overridePendingTransition(
                                R.anim.fade_in,
                                R.anim.fade_out
                            )
                        }
                    }

                }
            }

            // Store Details
            7 -> {

                val holder = target as StoreListItem
                val dStore = payload as QuanomexStore

                (holder.listener as StoreListHolder?)?.let {
                    // The position is passed shifted by one, so the first row passes 1.
                    it.fragment.openStoreDetails(
                        dStore,
                        position + 1
                    )
                }
            }

            // Select Payment Card
            8 -> {

                val fragment = target as GiftCardCheckoutFragment
                val imageView = payload as ImageView

                // Every saved card icon is reset first and the tapped icon is set afterwards, so
                // it ends up checked even when it is one of the saved cards and exactly that one
                // shows as selected.
                for (iv in fragment.savedCards) {
                    iv.setImageResource(R.drawable.ic_checkbox_unselected)
                }
                // The index is stored before updatePaymentButtons runs, so that call sees the
                // newly chosen card.
                fragment.selectedPaymentIndex = position
                imageView.setImageResource(R.drawable.ic_checkbox_selected)
                fragment.updatePaymentButtons()
            }
        }
    }
}
