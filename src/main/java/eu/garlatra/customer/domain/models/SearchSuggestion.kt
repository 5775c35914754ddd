/*
 * Holds a search message, an optional limit message and optional terms.
 */
package eu.garlatra.customer.domain.models

class SearchSuggestion(
    val message: String,
    val extraLimitMessage: String?,
    val searchTerms: List<String>?,
)
