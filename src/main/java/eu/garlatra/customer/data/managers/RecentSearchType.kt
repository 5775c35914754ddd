/*
 * Captures ArrayList<SearchSuggestionItem>, so Gson builds SearchSuggestionItem objects instead of
 * maps.
 */
package eu.garlatra.customer.data.managers

import com.google.gson.reflect.TypeToken

import eu.garlatra.customer.domain.models.SearchSuggestionItem

import java.util.ArrayList

class RecentSearchType : TypeToken<ArrayList<SearchSuggestionItem>>()
