/*
 * Turns each ApiResult the search screen receives into UI changes on the SearchActivity it holds.
 * Depending on the result, it dismisses the loading state, toasts server messages, rebuilds the
 * suggestion list, fills the product grid and offer tabs, or forwards errors to handleError. One
 * instance handles one payload shape, chosen by kind, and onChanged casts its argument to that
 * shape without checking. Every branch ignores a null status and any status other than SUCCESS or
 * ERROR. Several branches also rewrite lists owned by the activity, such as recentSearchList,
 * productList and suggestionList, and then refresh the activity's adapters.
 */
package app.search

import eu.garlatra.customer.views.customviews.ActionToolbar
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer

import com.google.gson.Gson

import app.analytics2.AnalyticsManager
import java.util.Collections as CollectionSorter
import app.result.ApiResult
import prefs.PreferencesHolder
import app.replay2.SortComparator
import app.ui.TextHelpers

import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.AddToLiveOrder
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.SearchSuggestion
import eu.garlatra.customer.domain.models.SearchSuggestionItem
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

// Handles the results of the search screen's requests; kind selects which request is observed.
class SearchObserver(val activity: SearchActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (this.kind) {

        // Kind 0 expects an AddCartResponse result, and it handles SUCCESS and ERROR the same way
        // as the final else branch does for AddToLiveOrder.
        0 -> {
            val apiResult = t as ApiResult<AddCartResponse>
            val data = apiResult.data
            val status = apiResult.status
            if (status != null) {
                if (status == Status.SUCCESS) {
                    activity.dismissLoading()
                    // "success".equals is false for a null message, so a missing body falls to the
                    // inner null check and shows nothing. Only a non-null message other than
                    // "success" is toasted.
                    if (!"success".equals(data?.message)) {
                        if (data?.message != null) {
                            var message = data.message
                            // When offline, the server text is replaced by the no-internet string
                            // before it is toasted.
                            if (!TextHelpers.isNetworkConnected(activity)) {
                                message = activity.getString(R.string.no_internet_connection_to_show)
                            }
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                        }
                    }
                } else if (status == Status.ERROR) {
                    // On error, the selected product's local cart state is reset: its quantity
                    // becomes 0, the cart count is lowered by one, the product is dropped from
                    // productsNotify, and the results grid is redrawn before handleError runs.
                    activity.dismissLoading()
                    val product = activity.selectedProduct
                    if (product != null) {
                        product.quantity = 0
                    }
                    activity.decrementCartCount()
                    activity.productsNotify.removeProductForNotify(activity.selectedProduct)
                    activity.resultsAdapter?.notifyDataSetChanged()
                    // handleError receives the result's code, then its title, then its message.
                    val name = apiResult.code
                    val code = apiResult.title
                    val title = apiResult.message
                    activity.handleError(name, code, title)
                    return
                }
            }
        }

        // Kind 1 reads no payload. On success it only redraws the results grid. On error it
        // reaches handleError only when the code is 401; any other error just dismisses loading.
        1 -> {
            val apiResult = t as ApiResult<*>
            val status = apiResult.status
            if (status != null) {
                if (status == Status.SUCCESS) {
                    activity.dismissLoading()
                    activity.resultsAdapter?.notifyDataSetChanged()
                } else if (status == Status.ERROR) {
                    activity.dismissLoading()
                    val name = apiResult.code
                    val code = apiResult.title
                    val title = apiResult.message
                    if (name == 401) {
                        activity.handleError(name, code, title)
                    }
                }
            }
        }

        // Kind 2 expects a plain Response. A message equal to the saved_to_db string is treated as
        // a save confirmation and updates the cached user record. Any other non-null message is
        // toasted, and every error goes to handleError whatever its code.
        2 -> {
            val apiResult = t as ApiResult<Response>
            val data = apiResult.data
            val status = apiResult.status
            if (status != null) {
                if (status == Status.SUCCESS) {
                    activity.dismissLoading()
                    if (activity.getString(R.string.saved_to_db) == data?.message) {
                        // activity.searchText is stored as the cached user's dateOfBirth by
                        // parsing the JSON under user_data_consumer, setting the field and writing
                        // the whole User back.
                        val mobile = activity.searchText
                        val gson = Gson()
                        val json = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                        // With no prefs or no stored entry, json is null, so Gson yields null and
                        // the write below is skipped.
                        val user = gson.fromJson(json, User::class.java) as User?
                        if (user != null) {
                            user.dateOfBirth = mobile
                            val userJson = Gson().toJson(user)
                            PreferencesHolder.prefs?.edit()?.putString("user_data_consumer", userJson)?.apply()
                        }
                        // Returns without a toast, so the save confirmation itself is never shown.
                        return
                    } else if (data?.message != null) {
                        var message = data.message
                        if (!TextHelpers.isNetworkConnected(activity)) {
                            message = activity.getString(R.string.no_internet_connection_to_show)
                        }
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                    }
                } else if (status == Status.ERROR) {
                    activity.dismissLoading()
                    activity.handleError(apiResult.code, apiResult.title, apiResult.message)
                }
            }
        }

        // Kind 3 expects a SearchSuggestion result and, on success, rebuilds the activity's
        // recentSearchList in place after clearing it.
        3 -> {
            val apiResult = t as ApiResult<SearchSuggestion>
            val data = apiResult.data
            val status = apiResult.status
            if (status != null) {
                if (status == Status.SUCCESS) {
                    activity.dismissLoading()
                    val suggestionItems = activity.recentSearchList
                    suggestionItems.clear()
                    if (activity.searchSuggestions.isNotEmpty()) {
                        // Example: with an empty lastQuery, non-empty searchSuggestions,
                        // getRecentSuggestions returning 2 rows, 3 search terms and no search
                        // pending, the list becomes a header, 2 recent rows, the all-matching
                        // header, 3 term rows and the feedback row, 8 rows in all. With lastQuery
                        // "ab", the same result gives only the 3 term rows.
                        if (activity.lastQuery.isEmpty()) {
                            var stringValue = activity.getString(R.string.recent_searches)
                            suggestionItems.add(SearchSuggestionItem(stringValue, 1))
                            suggestionItems.addAll(activity.getRecentSuggestions())
                        }
                    }
                    if (!data?.searchTerms.isNullOrEmpty()) {
                        val searchTerms = data!!.searchTerms
                        searchTerms!!.let {
                            // The list was just cleared, so a size above 0 means the recent
                            // section was added. The all-matching header therefore only separates
                            // terms from recent rows; without recent rows, the terms start the
                            // list with no header.
                            if (it.isNotEmpty() && suggestionItems.size > 0 && activity.lastQuery.isEmpty()) {
                                var stringValue = activity.getString(R.string.all_matching_results)
                                suggestionItems.add(SearchSuggestionItem(stringValue, 1))
                            }
                            for (item in it) {
                                suggestionItems.add(SearchSuggestionItem(item, 2))
                            }
                            // The feedback row is the only row built with true as its third
                            // argument. It follows the terms, and only when no search is pending
                            // and the query is empty.
                            if (!activity.isSearchPending && activity.lastQuery.isEmpty()) {
                                var stringValue = activity.getString(R.string.title_feedback)
                                suggestionItems.add(SearchSuggestionItem(stringValue, 1, true))
                            }
                            val adapter = activity.recentSearchAdapter
                            if (adapter != null) {
                                // extra is set before the refresh so the redrawn rows see the
                                // current lastQuery.
                                adapter.extra = activity.lastQuery
                                adapter.notifyDataSetChanged()
                            }
                            val extraLimitMessage = data.extraLimitMessage
                            // isTrackingItems is set first, so hiding the toolbar content and the
                            // delayed toast happen at most once while the flag stays true. A
                            // trackItemsSelection of -1 skips this step entirely.
                            if (activity.trackItemsSelection != -1 && !activity.isTrackingItems) {
                                activity.isTrackingItems = true
                                (activity.binding?.toolbarView as ActionToolbar?)?.binding?.contentView?.setVisibility(View.GONE)
                                if (extraLimitMessage != null) {
                                    // The extraLimitMessage toast is posted 800 ms later on the
                                    // current thread's Looper rather than shown at once.
                                    Handler().postDelayed({ Toast.makeText(activity, extraLimitMessage, Toast.LENGTH_LONG).show() }, 800)
                                }
                            }
                        }
                    }
                    // This refresh also covers results with no terms, where the cleared list, or
                    // only its recent section, still has to be redrawn.
                    activity.recentSearchAdapter?.notifyDataSetChanged()
                    return
                } else if (status == Status.ERROR) {
                    activity.dismissLoading()
                    val name = apiResult.code
                    val code = apiResult.title
                    val title = apiResult.message
                    if (name == 401) {
                        // As in kind 1, only a 401 error reaches handleError.
                        activity.handleError(name, code, title)
                    }
                }
            }
        }

        // Kind 4 expects a list of categories, each with optional products. With a null binding,
        // success does nothing beyond dismissing loading.
        4 -> {
            val apiResult = t as ApiResult<List<CategoryProductsAndSubCategories>?>
            val data = apiResult.data
            val status = apiResult.status
            if (status != null) {
                if (status == Status.SUCCESS) {
                    activity.dismissLoading()
                    val binding = activity.binding
                    binding?.let {
                        // A null or empty list first shows the no-result view. A non-null list,
                        // even an empty one, hides it again at once and continues, leaving the
                        // final visibility to the filteredList check below.
                        if (data.isNullOrEmpty()) {
                            it.activitySearchNoResultView.visibility = View.VISIBLE
                        }
                        if (data != null) {
                            it.activitySearchNoResultView.visibility = View.GONE
                            // Products from every category are appended to productList and
                            // productsFiltered. Neither list is cleared here, so anything already
                            // in them stays and counts in the checks below.
                            val productList = activity.productList
                            val filteredList = activity.productsFiltered
                            for (item in data) {
                                val products = item.products
                                if (products != null) {
                                    productList.addAll(products)
                                    filteredList.addAll(products)
                                }
                            }
                            // Offers are gathered from includedIn of every product in productList,
                            // including products added before this result. They are deduplicated
                            // with contains, so each equal offer appears once in suggestionList.
                            var offersList = activity.suggestionList

                            for (item in productList) {
                                val includedIn = item.includedIn
                                if (includedIn != null) {
                                    for (offer in includedIn) {
                                        if (!offersList.contains(offer)) {
                                            offersList.add(offer)
                                        }
                                    }
                                }
                            }
                            // The offer view shows only for two or more distinct offers. With
                            // exactly one, the view is hidden and the list is cleared. With three,
                            // the view shows and the list is sorted by SortComparator.
                            if (offersList.size > 1) {
                                (it.extraObject as View).visibility = View.VISIBLE
                            } else {
                                (it.extraObject as View).visibility = View.GONE
                                offersList.clear()
                            }
                            if (offersList.size > 1) {
                                CollectionSorter.sort(offersList, SortComparator(17))
                            }
                            // An empty filteredList shows the no-result view with lastQuery,
                            // reveals the title and logs the search with fb_success 0. Otherwise
                            // the search is logged with fb_success 1. Both cases send the branch
                            // id as a string in fb_content_type and lastQuery in fb_search_string.
                            if (filteredList.size == 0) {
                                val noSearchResultsView = it.activitySearchNoResultView
                                noSearchResultsView.setMessage(activity.lastQuery)
                                noSearchResultsView.visibility = View.VISIBLE
                                it.titleView.visibility = View.VISIBLE
                                val id = "" + activity.branchId
                                val query = activity.lastQuery
                                val bundle = Bundle()
                                bundle.putString("fb_content_type", id)
                                bundle.putString("fb_search_string", query)
                                bundle.putInt("fb_success", 0)

                                val fbAnalytics = AnalyticsManager.analyticsHelper
                                // When AnalyticsManager has no analyticsHelper, the event is
                                // skipped with no other effect.
                                if (fbAnalytics != null) {
                                    fbAnalytics.logEvent("fb_mobile_search", bundle)
                                }
                            } else {
                                // Only the first filtered product is checked. If it is featured,
                                // the adapter header is set to the other-results text; otherwise
                                // the header is left as it was.
                                if (filteredList[0].isFeatured) {
                                    activity.resultsAdapter?.header = activity.getString(R.string.other_results_with_similar_products)
                                }
                                it.titleView.visibility = View.GONE
                                val id = "" + activity.branchId
                                val query = activity.lastQuery
                                val bundle = Bundle()
                                bundle.putString("fb_content_type", id)
                                bundle.putString("fb_search_string", query)
                                bundle.putInt("fb_success", 1)

                                val fbAnalytics = AnalyticsManager.analyticsHelper
                                if (fbAnalytics != null) {
                                    fbAnalytics.logEvent("fb_mobile_search", bundle)
                                }
                            }
                            // Both adapters are refreshed and the grid scrolls to position 0.
                            // tabsView is then shown and isInitialLoad set, however many offers
                            // were found.
                            activity.resultsAdapter?.notifyDataSetChanged()
                            activity.categoriesAdapter?.notifyDataSetChanged()
                            val layoutManager = it.searchResultsRv.layoutManager
                            layoutManager?.scrollToPosition(0)
                            (it.tabsView as View).visibility = View.VISIBLE
                            activity.isInitialLoad = true
                            return
                        }
                    }
                    return
                } else if (status == Status.ERROR) {
                    activity.dismissLoading()
                    val name = apiResult.code
                    val code = apiResult.title
                    val title = apiResult.message
                    if (name == 401) {
                        activity.handleError(name, code, title)
                    }
                }
            }
        }

        else -> {
            // Every kind outside 0 to 4 expects an AddToLiveOrder result and is handled exactly
            // like kind 0, including the local reset of the selected product on error.
            val apiResult = t as ApiResult<AddToLiveOrder>
            val data = apiResult.data
            val status = apiResult.status
            if (status != null) {
                if (status == Status.SUCCESS) {
                    activity.dismissLoading()
                    if (!"success".equals(data?.message)) {
                        if (data?.message != null) {
                            var message = data.message
                            if (!TextHelpers.isNetworkConnected(activity)) {
                                message = activity.getString(R.string.no_internet_connection_to_show)
                            }
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                        }
                    }
                } else if (status == Status.ERROR) {
                    activity.dismissLoading()
                    val product = activity.selectedProduct
                    if (product != null) {
                        product.quantity = 0
                    }
                    activity.decrementCartCount()
                    activity.productsNotify.removeProductForNotify(activity.selectedProduct)
                    activity.resultsAdapter?.notifyDataSetChanged()
                    val name = apiResult.code
                    val code = apiResult.title
                    val title = apiResult.message
                    activity.handleError(name, code, title)
                    return
                }
            }
        }
    }
}
}
