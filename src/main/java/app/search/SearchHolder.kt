package app.search

import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

/**
 * What the search screen's lists (the suggestions in MultiTypeAdapter, the recent searches in
 * SearchResultHolder) hand their row clicks to: the search screen.
 */
class SearchHolder(val activity: SearchActivity)
