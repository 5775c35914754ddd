package app.search

import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

/**
 * The search screen a tapped suggestion or recent search belongs to; the row's text is searched.
 */
class SearchHolder(val activity: SearchActivity) {
    fun onSearchItemClick(text: String) {
        activity.performSearch(text)
    }
}
